/*
 * Builds FavoritesViewModel through Dagger's Factory interface. Each get call resolves the session
 * manager, repository and Moshi providers and passes the results to the constructor in that order.
 */
package ru.qualedex.ui.main.favorites.viewmodels;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.repository.main.FavoritesRepository;
import ru.qualedex.session.SessionManager;

/**
 * Creates FavoritesViewModel from the session manager, its repository and a Moshi instance.
 */
public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public FavoritesViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return newInstance(sessionManagerProvider.get(), favoritesRepositoryProvider.get(), moshiProvider.get());
  }

  public static FavoritesViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new FavoritesViewModel_Factory(sessionManagerProvider, favoritesRepositoryProvider, moshiProvider);
  }

  /**
   * Calls the constructor directly with ready instances and skips the providers.
   */
  public static FavoritesViewModel newInstance(SessionManager sessionManager,
      FavoritesRepository favoritesRepository,
      Moshi moshi) {
    return new FavoritesViewModel(sessionManager, favoritesRepository, moshi);
  }
}
