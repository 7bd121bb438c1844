/*
 * Builds ExperiencesFragment instances by constructor injection from a view model factory and
 * Glide's RequestManager and RequestOptions. Creation only stores the three providers. Each get()
 * call draws one value from each provider and hands them to newInstance, which calls the fragment
 * constructor. The result is a new fragment per call, while sharing of the dependencies depends on
 * the providers.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperiencesFragment_Factory implements Factory<ExperiencesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public ExperiencesFragment_Factory(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public ExperiencesFragment get() {
    // Providers are queried left to right, and the values are passed in the order of the fragment
    // constructor's parameters.
    return newInstance(viewModelFactoryProvider.get(), requestManagerProvider.get(), requestOptionsProvider.get());
  }

  public static ExperiencesFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    return new ExperiencesFragment_Factory(viewModelFactoryProvider, requestManagerProvider, requestOptionsProvider);
  }

  /**
   * Static so a caller with the dependencies already built can create the fragment directly. get()
   * relies on it as well.
   */
  public static ExperiencesFragment newInstance(ViewModelProvider.Factory viewModelFactory,
      RequestManager requestManager, RequestOptions requestOptions) {
    return new ExperiencesFragment(viewModelFactory, requestManager, requestOptions);
  }
}
