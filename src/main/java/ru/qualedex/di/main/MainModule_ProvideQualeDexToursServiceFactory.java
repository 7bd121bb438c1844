/*
 * Yields the QualeDexToursService for the dependency graph: get() asks its provider for a
 * Retrofit.Builder, hands it to MainModule, and rejects a null result.
 */
package ru.qualedex.di.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.qualedex.api.main.QualeDexToursService;

/**
 * Dagger factory that creates the QualeDexToursService from the tours Retrofit builder.
 */
public final class MainModule_ProvideQualeDexToursServiceFactory implements Factory<QualeDexToursService> {
  /**
   * Which builder arrives here depends on the binding passed to create; this class only forwards
   * it.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public MainModule_ProvideQualeDexToursServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public QualeDexToursService get() {
    return provideQualeDexToursService(retrofitBuilderProvider.get());
  }

  public static MainModule_ProvideQualeDexToursServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new MainModule_ProvideQualeDexToursServiceFactory(retrofitBuilderProvider);
  }

  public static QualeDexToursService provideQualeDexToursService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws NullPointerException on a null from the module, so the
    // failure appears here rather than in a consumer.
    return Preconditions.checkNotNullFromProvides(MainModule.provideQualeDexToursService(retrofitBuilder));
  }
}
