/*
 * Supplies the main Retrofit.Builder by delegating to AppModule.provideMainRetrofitBuilder and
 * throwing if it returns null. It has no dependencies, so create hands back one shared instance.
 */
package ru.qualedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvideMainRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  @Override
  public Retrofit.Builder get() {
    return provideMainRetrofitBuilder();
  }

  public static AppModule_ProvideMainRetrofitBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit.Builder provideMainRetrofitBuilder() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideMainRetrofitBuilder());
  }

  /**
   * Lazily holds the single factory instance, built under JVM class-initialization rules the first
   * time create runs.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideMainRetrofitBuilderFactory INSTANCE = new AppModule_ProvideMainRetrofitBuilderFactory();
  }
}
