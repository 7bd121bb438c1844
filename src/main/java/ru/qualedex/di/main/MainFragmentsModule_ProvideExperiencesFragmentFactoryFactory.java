/*
 * Supplies the FragmentFactory for the experiences screen. It gathers a ViewModelProvider.Factory,
 * RequestOptions and RequestManager from their providers and passes them to
 * MainFragmentsModule.provideExperiencesFragmentFactory. The providers are queried afresh on each
 * get call. The result is checked so a null from the module becomes an exception.
 */
package ru.qualedex.di.main;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory implements Factory<FragmentFactory> {
  /**
   * Only provider references are kept here; the actual objects are fetched later inside get.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.requestOptionsProvider = requestOptionsProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public FragmentFactory get() {
    // Each call asks all three providers again in argument order and builds a new FragmentFactory
    // from their current values.
    return provideExperiencesFragmentFactory(viewModelFactoryProvider.get(), requestOptionsProvider.get(), requestManagerProvider.get());
  }

  public static MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestOptions> requestOptionsProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory(viewModelFactoryProvider, requestOptionsProvider, requestManagerProvider);
  }

  /**
   * Callable without providers when the three dependencies are already available; it still rejects
   * a null result.
   */
  public static FragmentFactory provideExperiencesFragmentFactory(
      ViewModelProvider.Factory viewModelFactory, RequestOptions requestOptions,
      RequestManager requestManager) {
    return Preconditions.checkNotNullFromProvides(MainFragmentsModule.provideExperiencesFragmentFactory(viewModelFactory, requestOptions, requestManager));
  }
}
