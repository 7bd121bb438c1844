/*
 * Sets the ViewModelProvider.Factory field of a CertificateDetailsActivity. Both create and the
 * constructor only store the provider. A factory is fetched from it each time injectMembers runs.
 * The static injectViewModelFactory lets a caller assign a factory it already holds, without going
 * through a provider.
 */
package ru.qualedex.ui.main.certificates;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificateDetailsActivity_MembersInjector implements MembersInjector<CertificateDetailsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CertificateDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CertificateDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CertificateDetailsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CertificateDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CertificateDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
