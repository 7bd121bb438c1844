/*
 * Sets the ViewModelProvider.Factory field of a ClaimGiftActivity. The provider given to create or
 * the constructor is only stored until injectMembers runs. At that point a factory is requested
 * from it and assigned through the static setter, which can also be called directly.
 */
package ru.qualedex.ui.main.certificates;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClaimGiftActivity_MembersInjector implements MembersInjector<ClaimGiftActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ClaimGiftActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ClaimGiftActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ClaimGiftActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClaimGiftActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ClaimGiftActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
