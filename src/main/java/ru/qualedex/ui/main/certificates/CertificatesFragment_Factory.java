/*
 * Builds CertificatesFragment instances by constructor injection, passing a view model factory and
 * Glide's RequestManager and RequestOptions. The three providers are stored when the factory is
 * made. Each get() call asks every provider for a value and hands all three to newInstance, which
 * calls the fragment constructor. Every get() therefore yields a new fragment, while whether the
 * dependencies are shared depends on the providers.
 */
package ru.qualedex.ui.main.certificates;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificatesFragment_Factory implements Factory<CertificatesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public CertificatesFragment_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public CertificatesFragment get() {
    // Java evaluates the arguments left to right, so the view model factory is fetched first and
    // request options last. They are passed in the order of the fragment constructor's parameters.
    return newInstance(viewModelFactoryProvider.get(), requestManagerProvider.get(), requestOptionsProvider.get());
  }

  public static CertificatesFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    return new CertificatesFragment_Factory(viewModelFactoryProvider, requestManagerProvider, requestOptionsProvider);
  }

  /**
   * Static so a caller that already holds the three dependencies can build a fragment without
   * providers. get() builds through this method as well.
   */
  public static CertificatesFragment newInstance(ViewModelProvider.Factory viewModelFactory,
      RequestManager requestManager, RequestOptions requestOptions) {
    return new CertificatesFragment(viewModelFactory, requestManager, requestOptions);
  }
}
