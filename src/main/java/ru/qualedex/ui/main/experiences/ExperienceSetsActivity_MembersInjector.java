/*
 * Sets the ViewModelProvider.Factory field of an ExperienceSetsActivity. The provider given at
 * construction is kept until injectMembers runs. It then supplies a factory that the static setter
 * assigns to the field. The setter can be called directly when a factory is already at hand.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExperienceSetsActivity_MembersInjector implements MembersInjector<ExperienceSetsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ExperienceSetsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExperienceSetsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ExperienceSetsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExperienceSetsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExperienceSetsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
