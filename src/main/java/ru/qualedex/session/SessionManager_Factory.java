/*
 * Dagger's factory for SessionManager. create stores the two providers, and each call to get asks
 * both providers for a value and builds a new SessionManager. Caching for a scope such as
 * @Singleton is done by the component around this factory, not here.
 */
package ru.qualedex.session;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.persistence.AuthTokenDao;

/**
 * Creates SessionManager from the auth token DAO and the Application.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<AuthTokenDao> authTokenDaoProvider;

  private final Provider<Application> applicationProvider;

  public SessionManager_Factory(Provider<AuthTokenDao> authTokenDaoProvider,
      Provider<Application> applicationProvider) {
    this.authTokenDaoProvider = authTokenDaoProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionManager get() {
    return newInstance(authTokenDaoProvider.get(), applicationProvider.get());
  }

  public static SessionManager_Factory create(Provider<AuthTokenDao> authTokenDaoProvider,
      Provider<Application> applicationProvider) {
    return new SessionManager_Factory(authTokenDaoProvider, applicationProvider);
  }

  /**
   * Builds the instance directly from arguments the caller already holds, without going through
   * the providers.
   */
  public static SessionManager newInstance(AuthTokenDao authTokenDao, Application application) {
    return new SessionManager(authTokenDao, application);
  }
}
