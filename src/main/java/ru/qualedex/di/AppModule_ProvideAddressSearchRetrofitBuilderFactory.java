/*
 * Supplies the Retrofit.Builder used for address search by delegating to
 * AppModule.provideAddressSearchRetrofitBuilder and rejecting a null result. It needs no inputs,
 * so create returns one shared factory instance.
 */
package ru.qualedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvideAddressSearchRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  @Override
  public Retrofit.Builder get() {
    return provideAddressSearchRetrofitBuilder();
  }

  public static AppModule_ProvideAddressSearchRetrofitBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit.Builder provideAddressSearchRetrofitBuilder() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAddressSearchRetrofitBuilder());
  }

  /**
   * The holder class builds the single instance on first use of create, and JVM class
   * initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAddressSearchRetrofitBuilderFactory INSTANCE = new AppModule_ProvideAddressSearchRetrofitBuilderFactory();
  }
}
