/*
 * Sets the view model factory on a ToursSearchResultsActivity. injectMembers asks the provider for
 * a factory each time it runs and hands it to the static injectViewModelFactory, which writes the
 * field.
 */
package ru.qualedex.ui.main.tours;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ToursSearchResultsActivity: viewModelFactory.
 */
public final class ToursSearchResultsActivity_MembersInjector implements MembersInjector<ToursSearchResultsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ToursSearchResultsActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ToursSearchResultsActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ToursSearchResultsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ToursSearchResultsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ToursSearchResultsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, without reflection, so viewModelFactory in the activity
    // cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
