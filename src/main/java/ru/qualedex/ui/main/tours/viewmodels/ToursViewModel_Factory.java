/*
 * Builds a ToursViewModel for the dependency graph. get pulls the session manager, the tours
 * repository and the Moshi instance from their providers, in that order, and passes them to
 * newInstance. Each get therefore constructs a fresh view model; any reuse comes from how the
 * graph scopes this factory.
 */
package ru.qualedex.ui.main.tours.viewmodels;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.repository.main.ToursRepository;
import ru.qualedex.session.SessionManager;

/**
 * Creates ToursViewModel from the session manager, its repository and a Moshi instance.
 */
public final class ToursViewModel_Factory implements Factory<ToursViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ToursRepository> toursRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public ToursViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<ToursRepository> toursRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.toursRepositoryProvider = toursRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ToursViewModel get() {
    // The providers are read on every call and never cached here.
    return newInstance(sessionManagerProvider.get(), toursRepositoryProvider.get(), moshiProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get runs.
   */
  public static ToursViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<ToursRepository> toursRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new ToursViewModel_Factory(sessionManagerProvider, toursRepositoryProvider, moshiProvider);
  }

  public static ToursViewModel newInstance(SessionManager sessionManager,
      ToursRepository toursRepository,
      Moshi moshi) {
    return new ToursViewModel(sessionManager, toursRepository, moshi);
  }
}
