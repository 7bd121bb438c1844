/*
 * Builds a CertificatesRepository for the dependency graph from five dependencies held as
 * providers. The constructor and create only store the providers, and nothing is resolved until
 * get() runs. get() pulls one value from each provider and passes them, in a fixed order, to the
 * static provideCertificatesRepository. That method delegates to
 * MainModule.provideCertificatesRepository and rejects a null result, so both entry points apply
 * the same check.
 */
package ru.qualedex.di.main;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.api.main.QualeDexMainService;
import ru.qualedex.persistence.AccountPropertiesDao;
import ru.qualedex.repository.main.CertificatesRepository;
import ru.qualedex.session.SessionManager;

/**
 * Dagger factory for the CertificatesRepository, built from the application, the
 * QualeDexMainService, the account properties DAO, the session manager and a SharedPreferences
 * editor.
 */
public final class MainModule_ProvideCertificatesRepositoryFactory implements Factory<CertificatesRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<QualeDexMainService> qualeDexMainServiceProvider;

  private final Provider<AccountPropertiesDao> accountPropertiesDaoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The editor arrives through its own provider, so this class never reaches into
   * SharedPreferences itself.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public MainModule_ProvideCertificatesRepositoryFactory(Provider<Application> applicationProvider,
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
  public CertificatesRepository get() {
    // Providers are resolved left to right in parameter order on each call; if one throws, the
    // rest are never asked and no repository is built.
    return provideCertificatesRepository(applicationProvider.get(), qualeDexMainServiceProvider.get(), accountPropertiesDaoProvider.get(), sessionManagerProvider.get(), editorProvider.get());
  }

  /**
   * Gives the same result as the constructor, so a caller can build the factory without naming the
   * constructor.
   */
  public static MainModule_ProvideCertificatesRepositoryFactory create(Provider<Application> applicationProvider,
      Provider<QualeDexMainService> qualeDexMainServiceProvider,
      Provider<AccountPropertiesDao> accountPropertiesDaoProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new MainModule_ProvideCertificatesRepositoryFactory(applicationProvider, qualeDexMainServiceProvider, accountPropertiesDaoProvider, sessionManagerProvider, editorProvider);
  }

  public static CertificatesRepository provideCertificatesRepository(Application application,
      QualeDexMainService qualeDexMainService,
      AccountPropertiesDao accountPropertiesDao,
      SessionManager sessionManager,
      SharedPreferences.Editor editor) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so the
    // failure shows here rather than later in a consumer.
    return Preconditions.checkNotNullFromProvides(MainModule.provideCertificatesRepository(application, qualeDexMainService, accountPropertiesDao, sessionManager, editor));
  }
}
