/*
 * Builds a ToursRepository for the dependency graph from five dependencies held as providers.
 * Unlike the other repositories in this package, it takes the QualeDexToursService instead of the
 * main service. Construction only stores the providers. get() resolves them and passes the values,
 * in a fixed order, to the static provideToursRepository, which delegates to
 * MainModule.provideToursRepository and rejects null.
 */
package ru.qualedex.di.main;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.api.main.QualeDexToursService;
import ru.qualedex.persistence.AccountPropertiesDao;
import ru.qualedex.repository.main.ToursRepository;
import ru.qualedex.session.SessionManager;

/**
 * Dagger factory for the ToursRepository, built from the application, the QualeDexToursService, the
 * account properties DAO, the session manager and a SharedPreferences editor.
 */
public final class MainModule_ProvideToursRepositoryFactory implements Factory<ToursRepository> {
  private final Provider<Application> applicationProvider;

  /**
   * This is the tours service, not QualeDexMainService, so a binding for the tours service must
   * exist wherever this factory is used.
   */
  private final Provider<QualeDexToursService> qualeDexToursServiceProvider;

  private final Provider<AccountPropertiesDao> accountPropertiesDaoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  public MainModule_ProvideToursRepositoryFactory(Provider<Application> applicationProvider,
      Provider<QualeDexToursService> qualeDexToursServiceProvider,
      Provider<AccountPropertiesDao> accountPropertiesDaoProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.applicationProvider = applicationProvider;
    this.qualeDexToursServiceProvider = qualeDexToursServiceProvider;
    this.accountPropertiesDaoProvider = accountPropertiesDaoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public ToursRepository get() {
    // Every call resolves the five providers afresh, left to right; any exception stops the call
    // before the repository is built.
    return provideToursRepository(applicationProvider.get(), qualeDexToursServiceProvider.get(), accountPropertiesDaoProvider.get(), sessionManagerProvider.get(), editorProvider.get());
  }

  /**
   * Gives the same result as the constructor, so a caller can build the factory without naming the
   * constructor.
   */
  public static MainModule_ProvideToursRepositoryFactory create(Provider<Application> applicationProvider,
      Provider<QualeDexToursService> qualeDexToursServiceProvider,
      Provider<AccountPropertiesDao> accountPropertiesDaoProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new MainModule_ProvideToursRepositoryFactory(applicationProvider, qualeDexToursServiceProvider, accountPropertiesDaoProvider, sessionManagerProvider, editorProvider);
  }

  public static ToursRepository provideToursRepository(Application application,
      QualeDexToursService qualeDexToursService,
      AccountPropertiesDao accountPropertiesDao,
      SessionManager sessionManager,
      SharedPreferences.Editor editor) {
    // A null from the module triggers a NullPointerException from checkNotNullFromProvides right
    // here.
    return Preconditions.checkNotNullFromProvides(MainModule.provideToursRepository(application, qualeDexToursService, accountPropertiesDao, sessionManager, editor));
  }
}
