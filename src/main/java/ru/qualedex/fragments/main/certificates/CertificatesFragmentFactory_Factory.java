/*
 * Builds CertificatesFragmentFactory objects from three injected dependencies: a
 * ViewModelProvider.Factory, a Glide RequestManager and Glide RequestOptions. create only stores
 * the three providers. get resolves them at call time and passes the values to newInstance.
 * newInstance can also be called directly with ready objects.
 */
package ru.qualedex.fragments.main.certificates;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificatesFragmentFactory_Factory implements Factory<CertificatesFragmentFactory> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public CertificatesFragmentFactory_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public CertificatesFragmentFactory get() {
    // Each call asks every provider again and returns a new factory object; whether the three
    // dependencies are shared between calls depends only on how the providers are scoped.
    return newInstance(viewModelFactoryProvider.get(), requestManagerProvider.get(), requestOptionsProvider.get());
  }

  public static CertificatesFragmentFactory_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    // No provider is resolved here, so building the Dagger Factory never triggers creation of its
    // dependencies.
    return new CertificatesFragmentFactory_Factory(viewModelFactoryProvider, requestManagerProvider, requestOptionsProvider);
  }

  /**
   * Argument order matches the CertificatesFragmentFactory constructor: view model factory,
   * request manager, request options.
   */
  public static CertificatesFragmentFactory newInstance(ViewModelProvider.Factory viewModelFactory,
      RequestManager requestManager, RequestOptions requestOptions) {
    return new CertificatesFragmentFactory(viewModelFactory, requestManager, requestOptions);
  }
}
