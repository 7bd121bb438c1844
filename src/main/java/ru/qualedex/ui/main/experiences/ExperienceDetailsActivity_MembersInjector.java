/*
 * Sets the ViewModelProvider.Factory field of an ExperienceDetailsActivity. Both create and the
 * constructor only keep the provider. A factory is fetched from it on each injectMembers call and
 * written to the field by the static setter, which can also be called alone with a factory the
 * caller already has.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExperienceDetailsActivity_MembersInjector implements MembersInjector<ExperienceDetailsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ExperienceDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExperienceDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ExperienceDetailsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExperienceDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExperienceDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
