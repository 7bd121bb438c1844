/*
 * Fills a SetDetailsActivity with a view model factory and a SessionManager, each taken from its
 * own stored provider. injectMembers fetches the factory first and then the session manager,
 * assigning each value right away. Its own setter writes the sessionManager field directly rather
 * than going through BaseActivity_MembersInjector. Both static setters let a caller assign values
 * it already holds, without providers.
 */
package ru.qualedex.ui.main.experiences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.qualedex.session.SessionManager;

public final class SetDetailsActivity_MembersInjector implements MembersInjector<SetDetailsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SetDetailsActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<SetDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SetDetailsActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(SetDetailsActivity instance) {
    // If the factory provider throws, the session manager is never requested and its field stays
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectViewModelFactory(SetDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSessionManager(SetDetailsActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
