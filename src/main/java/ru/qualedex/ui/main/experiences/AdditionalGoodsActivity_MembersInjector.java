/*
 * Sets the ViewModelProvider.Factory field of an AdditionalGoodsActivity. The provider is only
 * stored by create and the constructor. A factory is drawn from it each time injectMembers runs
 * and assigned through the static setter, which callers may also use directly with their own
 * factory.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdditionalGoodsActivity_MembersInjector implements MembersInjector<AdditionalGoodsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AdditionalGoodsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AdditionalGoodsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AdditionalGoodsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AdditionalGoodsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AdditionalGoodsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
