/*
 * Builds a FavoritesRepository for the dependency graph from five dependencies held as providers.
 * The constructor and create only keep the providers, so nothing is resolved until get(). get()
 * pulls a value from every provider and passes them in a fixed order to the static
 * provideFavoritesRepository. That method delegates to MainModule.provideFavoritesRepository and
 * refuses a null result, so both entry points apply the same check.
 */
package ru.qualedex.di.main;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.api.main.QualeDexMainService;
import ru.qualedex.persistence.AccountPropertiesDao;
import ru.qualedex.repository.main.FavoritesRepository;
import ru.qualedex.session.SessionManager;

/**
 * Dagger factory for the FavoritesRepository, built from the application, the QualeDexMainService,
 * the account properties DAO, the session manager and a SharedPreferences editor.
 */
public final class MainModule_ProvideFavoritesRepositoryFactory implements Factory<FavoritesRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<QualeDexMainService> qualeDexMainServiceProvider;

  private final Provider<AccountPropertiesDao> accountPropertiesDaoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Only an editor is injected here, never the SharedPreferences object itself.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public MainModule_ProvideFavoritesRepositoryFactory(Provider<Application> applicationProvider,
      Provider<QualeDexMainService> qualeDexMainServiceProvider,
      Provider<AccountPropertiesDao> accountPropertiesDaoProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.applicationProvider = applicationProvider;
    this.qualeDexMainServiceProvider = qualeDexMainServiceProvider;
    this.accountPropertiesDaoProvider = accountPropertiesDaoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public FavoritesRepository get() {
    // All five providers are asked again on each call, in parameter order; if one throws, later
    // ones are skipped and no repository is made.
    return provideFavoritesRepository(applicationProvider.get(), qualeDexMainServiceProvider.get(), accountPropertiesDaoProvider.get(), sessionManagerProvider.get(), editorProvider.get());
  }

  /**
   * Gives the same result as the constructor, so a caller can build the factory without naming the
   * constructor.
   */
  public static MainModule_ProvideFavoritesRepositoryFactory create(Provider<Application> applicationProvider,
      Provider<QualeDexMainService> qualeDexMainServiceProvider,
      Provider<AccountPropertiesDao> accountPropertiesDaoProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new MainModule_ProvideFavoritesRepositoryFactory(applicationProvider, qualeDexMainServiceProvider, accountPropertiesDaoProvider, sessionManagerProvider, editorProvider);
  }

  public static FavoritesRepository provideFavoritesRepository(Application application,
      QualeDexMainService qualeDexMainService,
      AccountPropertiesDao accountPropertiesDao,
      SessionManager sessionManager,
      SharedPreferences.Editor editor) {
    // When MainModule returns null, checkNotNullFromProvides throws NullPointerException, so a
    // consumer never receives a null repository.
    return Preconditions.checkNotNullFromProvides(MainModule.provideFavoritesRepository(application, qualeDexMainService, accountPropertiesDao, sessionManager, editor));
  }
}
