/*
 * Sets the ViewModelProvider.Factory field of an AddressSearchActivity. The stored provider is
 * asked for a factory only when injectMembers runs, and the result is assigned through the static
 * setter. A caller holding a factory can use that setter directly and skip the provider.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchActivity_MembersInjector implements MembersInjector<AddressSearchActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddressSearchActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddressSearchActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddressSearchActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddressSearchActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddressSearchActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
