/*
 * Supplies the Retrofit.Builder for tours by delegating to AppModule.provideToursRetrofitBuilder
 * and rejecting a null result. It takes no inputs, so every create call returns one shared
 * factory.
 */
package ru.qualedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvideToursRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  @Override
  public Retrofit.Builder get() {
    return provideToursRetrofitBuilder();
  }

  public static AppModule_ProvideToursRetrofitBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit.Builder provideToursRetrofitBuilder() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideToursRetrofitBuilder());
  }

  /**
   * The shared instance is built lazily when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideToursRetrofitBuilderFactory INSTANCE = new AppModule_ProvideToursRetrofitBuilderFactory();
  }
}
