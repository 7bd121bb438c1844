/*
 * Dagger factory that hands the Application from its provider to AppModule.provideAppDb on every
 * get(). The static create builds a factory around a provider, and the static provideAppDb lets
 * callers skip the factory.
 */
package ru.qualedex.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.persistence.AppDatabase;

/**
 * Dagger factory that builds the Room database from the Application.
 */
public final class AppModule_ProvideAppDbFactory implements Factory<AppDatabase> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideAppDbFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDb(appProvider.get());
  }

  public static AppModule_ProvideAppDbFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideAppDbFactory(appProvider);
  }

  public static AppDatabase provideAppDb(Application app) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppDb(app));
  }
}
