/*
 * Fills the session manager field of a BaseActivity after the activity already exists, which is
 * Dagger member injection for objects it does not construct. The provider is kept, and a
 * SessionManager is requested from it on each injectMembers call. The static setter can also be
 * called by injectors for subclasses.
 */
package ru.qualedex.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.qualedex.session.SessionManager;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public BaseActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SessionManager> sessionManagerProvider) {
    return new BaseActivity_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
