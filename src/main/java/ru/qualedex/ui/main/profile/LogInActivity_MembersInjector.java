/*
 * Fills LogInActivity's viewModelFactory and sessionManager fields from two Dagger providers.
 * create and the constructor only store the providers, and nothing is resolved until injectMembers
 * runs. It fetches one value from each provider and passes it to the matching static setter. The
 * setters write the fields directly, so those fields must stay visible within this package.
 */
package ru.qualedex.ui.main.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.qualedex.session.SessionManager;

/**
 * Sets the @Inject fields of LogInActivity: viewModelFactory and sessionManager.
 */
public final class LogInActivity_MembersInjector implements MembersInjector<LogInActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LogInActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<LogInActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new LogInActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(LogInActivity instance) {
    // The factory is set before the session manager, and each provider is asked once per injected
    // activity.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectViewModelFactory(LogInActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Can be called on its own with a prepared instance, bypassing the provider.
   */
  public static void injectSessionManager(LogInActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
