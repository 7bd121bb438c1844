/*
 * Provides ProfileFragmentFactory objects to Dagger from a ViewModelProvider.Factory, a Glide
 * RequestManager and Glide RequestOptions. create keeps the providers as given. get resolves them
 * on each call and passes the results to newInstance. newInstance simply invokes the constructor.
 */
package ru.qualedex.fragments.main.profile;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFragmentFactory_Factory implements Factory<ProfileFragmentFactory> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public ProfileFragmentFactory_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public ProfileFragmentFactory get() {
    // All three providers are consulted per call, so every call yields a new
    // ProfileFragmentFactory.
    return newInstance(viewModelFactoryProvider.get(), requestManagerProvider.get(), requestOptionsProvider.get());
  }

  public static ProfileFragmentFactory_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    // Construction is cheap because the providers stay unresolved here.
    return new ProfileFragmentFactory_Factory(viewModelFactoryProvider, requestManagerProvider, requestOptionsProvider);
  }

  /**
   * Order is fixed by the constructor: view model factory, request manager, request options.
   */
  public static ProfileFragmentFactory newInstance(ViewModelProvider.Factory viewModelFactory,
      RequestManager requestManager, RequestOptions requestOptions) {
    return new ProfileFragmentFactory(viewModelFactory, requestManager, requestOptions);
  }
}
