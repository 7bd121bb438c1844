/*
 * Supplies AccountPropertiesDao objects for injection. Each get call pulls an AppDatabase from
 * dbProvider and passes it to AppModule.provideAccountPropertiesDao. The static method lets
 * callers skip the provider. checkNotNullFromProvides turns a null result into an exception
 * instead of handing it on.
 */
package ru.qualedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.persistence.AccountPropertiesDao;
import ru.qualedex.persistence.AppDatabase;

public final class AppModule_ProvideAccountPropertiesDaoFactory implements Factory<AccountPropertiesDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideAccountPropertiesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AccountPropertiesDao get() {
    return provideAccountPropertiesDao(dbProvider.get());
  }

  public static AppModule_ProvideAccountPropertiesDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideAccountPropertiesDaoFactory(dbProvider);
  }

  public static AccountPropertiesDao provideAccountPropertiesDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAccountPropertiesDao(db));
  }
}
