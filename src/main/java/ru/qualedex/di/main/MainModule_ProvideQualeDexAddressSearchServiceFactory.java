/*
 * Yields the address search service for the dependency graph: get() resolves a Retrofit.Builder
 * and forwards it to MainModule, and a null result fails at once.
 */
package ru.qualedex.di.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.qualedex.api.main.QualeDexAddressSearchService;

/**
 * Dagger factory that creates the QualeDexAddressSearchService from the address search Retrofit builder.
 */
public final class MainModule_ProvideQualeDexAddressSearchServiceFactory implements Factory<QualeDexAddressSearchService> {
  /**
   * Which builder arrives here depends on the binding passed to create; this class only forwards
   * it.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public MainModule_ProvideQualeDexAddressSearchServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public QualeDexAddressSearchService get() {
    return provideQualeDexAddressSearchService(retrofitBuilderProvider.get());
  }

  public static MainModule_ProvideQualeDexAddressSearchServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new MainModule_ProvideQualeDexAddressSearchServiceFactory(retrofitBuilderProvider);
  }

  public static QualeDexAddressSearchService provideQualeDexAddressSearchService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers never receive a null service.
    return Preconditions.checkNotNullFromProvides(MainModule.provideQualeDexAddressSearchService(retrofitBuilder));
  }
}
