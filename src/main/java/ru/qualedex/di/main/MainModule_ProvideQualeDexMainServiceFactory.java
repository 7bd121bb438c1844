/*
 * Yields the QualeDexMainService for the dependency graph: each get() resolves a Retrofit.Builder
 * and passes it to MainModule, and a null result fails at once.
 */
package ru.qualedex.di.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.qualedex.api.main.QualeDexMainService;

/**
 * Dagger factory that creates the QualeDexMainService from the main Retrofit builder.
 */
public final class MainModule_ProvideQualeDexMainServiceFactory implements Factory<QualeDexMainService> {
  /**
   * Which builder arrives here depends on the binding passed to create; this class only forwards
   * it.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public MainModule_ProvideQualeDexMainServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public QualeDexMainService get() {
    return provideQualeDexMainService(retrofitBuilderProvider.get());
  }

  public static MainModule_ProvideQualeDexMainServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new MainModule_ProvideQualeDexMainServiceFactory(retrofitBuilderProvider);
  }

  public static QualeDexMainService provideQualeDexMainService(Retrofit.Builder retrofitBuilder) {
    // A null from MainModule makes checkNotNullFromProvides throw NullPointerException, so no
    // consumer is handed a null service.
    return Preconditions.checkNotNullFromProvides(MainModule.provideQualeDexMainService(retrofitBuilder));
  }
}
