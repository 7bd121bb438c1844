/*
 * Stateless Dagger factory: get() and the static provideMoshi both call AppModule.provideMoshi and
 * reject a null result.
 */
package ru.qualedex.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the plain Moshi instance.
 */
public final class AppModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static AppModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideMoshi());
  }

  /**
   * The holder class loads on the first create() call, so the single shared factory is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideMoshiFactory INSTANCE = new AppModule_ProvideMoshiFactory();
  }
}
