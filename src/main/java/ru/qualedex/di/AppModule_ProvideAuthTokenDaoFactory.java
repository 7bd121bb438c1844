/*
 * Supplies AuthTokenDao objects for injection. Each get call takes an AppDatabase from dbProvider
 * and hands it to AppModule.provideAuthTokenDao. The static method can be called with a database
 * already in hand. A null DAO from the module raises an exception rather than being returned.
 */
package ru.qualedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.persistence.AppDatabase;
import ru.qualedex.persistence.AuthTokenDao;

public final class AppModule_ProvideAuthTokenDaoFactory implements Factory<AuthTokenDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideAuthTokenDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AuthTokenDao get() {
    return provideAuthTokenDao(dbProvider.get());
  }

  public static AppModule_ProvideAuthTokenDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideAuthTokenDaoFactory(dbProvider);
  }

  public static AuthTokenDao provideAuthTokenDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAuthTokenDao(db));
  }
}
