/*
 * Builds ExperienceSetsFragment instances by constructor injection from a view model factory and
 * Glide's RequestManager and RequestOptions. The three providers are stored at creation. Each
 * get() call fetches one value from each of them and passes the values to newInstance, which calls
 * the fragment constructor. Every call gives a new fragment, while sharing of the dependencies is
 * decided by the providers.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperienceSetsFragment_Factory implements Factory<ExperienceSetsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public ExperienceSetsFragment_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public ExperienceSetsFragment get() {
    // Arguments are fetched left to right: view model factory, then request manager, then request
    // options. They match the constructor's parameter order.
    return newInstance(viewModelFactoryProvider.get(), requestManagerProvider.get(), requestOptionsProvider.get());
  }

  public static ExperienceSetsFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    return new ExperienceSetsFragment_Factory(viewModelFactoryProvider, requestManagerProvider, requestOptionsProvider);
  }

  /**
   * Static so a fragment can be built from values already in hand, without providers. get() uses
   * it too.
   */
  public static ExperienceSetsFragment newInstance(ViewModelProvider.Factory viewModelFactory,
      RequestManager requestManager, RequestOptions requestOptions) {
    return new ExperienceSetsFragment(viewModelFactory, requestManager, requestOptions);
  }
}
