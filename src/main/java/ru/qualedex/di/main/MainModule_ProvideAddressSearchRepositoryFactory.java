/*
 * Supplies the AddressSearchRepository by combining the Application, the address search service
 * and a SharedPreferences.Editor through MainModule.provideAddressSearchRepository. All three
 * inputs come from providers read on each get call, so the repository is built from their current
 * values. A null repository from the module makes checkNotNullFromProvides throw.
 */
package ru.qualedex.di.main;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.qualedex.api.main.QualeDexAddressSearchService;
import ru.qualedex.repository.main.AddressSearchRepository;

public final class MainModule_ProvideAddressSearchRepositoryFactory implements Factory<AddressSearchRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<QualeDexAddressSearchService> qualeDexAddressSearchServiceProvider;

  /**
   * Only a provider of the editor is stored; the Editor itself is obtained when get runs.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public MainModule_ProvideAddressSearchRepositoryFactory(
      Provider<Application> applicationProvider,
      Provider<QualeDexAddressSearchService> qualeDexAddressSearchServiceProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.applicationProvider = applicationProvider;
    this.qualeDexAddressSearchServiceProvider = qualeDexAddressSearchServiceProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public AddressSearchRepository get() {
    // Resolves the application first, then the service, then the editor, following Java's
    // left-to-right argument evaluation.
    return provideAddressSearchRepository(applicationProvider.get(), qualeDexAddressSearchServiceProvider.get(), editorProvider.get());
  }

  public static MainModule_ProvideAddressSearchRepositoryFactory create(
      Provider<Application> applicationProvider,
      Provider<QualeDexAddressSearchService> qualeDexAddressSearchServiceProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new MainModule_ProvideAddressSearchRepositoryFactory(applicationProvider, qualeDexAddressSearchServiceProvider, editorProvider);
  }

  /**
   * Static form for callers that already hold the three objects; it rejects a null repository the
   * same way get does.
   */
  public static AddressSearchRepository provideAddressSearchRepository(Application application,
      QualeDexAddressSearchService qualeDexAddressSearchService, SharedPreferences.Editor editor) {
    return Preconditions.checkNotNullFromProvides(MainModule.provideAddressSearchRepository(application, qualeDexAddressSearchService, editor));
  }
}
