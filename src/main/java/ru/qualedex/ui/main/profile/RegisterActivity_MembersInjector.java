/*
 * Fills RegisterActivity's viewModelFactory and sessionManager fields in the same way as the
 * log-in screen's injector. The providers are only stored at construction. injectMembers resolves
 * one value from each and writes it through the matching static setter.
 */
package ru.qualedex.ui.main.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.qualedex.session.SessionManager;

/**
 * Sets the @Inject fields of RegisterActivity: viewModelFactory and sessionManager.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Both providers are kept as given, so a failure to build a dependency shows up only later, when
   * injectMembers calls get.
   */
  public RegisterActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RegisterActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Must run before the activity reads either field.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * This is a direct assignment, so the activity's field needs package or wider visibility.
   */
  public static void injectViewModelFactory(RegisterActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSessionManager(RegisterActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
