/*
 * Builds ProfileViewModel instances from a session manager, a profile repository and a Moshi
 * instance. get resolves all three providers anew on every call and passes them to newInstance, so
 * each call yields a separate view model. newInstance on its own constructs one from values
 * already in hand, in the constructor's argument order.
 */
package ru.qualedex.ui.main.profile.viewmodels;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.repository.main.ProfileRepository;
import ru.qualedex.session.SessionManager;

/**
 * Creates ProfileViewModel from the session manager, its repository and a Moshi instance.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Only stores the providers; none is resolved until get runs.
   */
  public ProfileViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(sessionManagerProvider.get(), profileRepositoryProvider.get(), moshiProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new ProfileViewModel_Factory(sessionManagerProvider, profileRepositoryProvider, moshiProvider);
  }

  /**
   * Argument order must match ProfileViewModel's constructor: session manager, then repository,
   * then Moshi.
   */
  public static ProfileViewModel newInstance(SessionManager sessionManager,
      ProfileRepository profileRepository,
      Moshi moshi) {
    return new ProfileViewModel(sessionManager, profileRepository, moshi);
  }
}
