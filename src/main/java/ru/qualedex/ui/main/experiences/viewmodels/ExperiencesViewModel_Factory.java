/*
 * Builds ExperiencesViewModel through Dagger's Factory interface. The three providers are kept
 * from construction. Each get call pulls both repositories and a Moshi from them and passes the
 * three to the constructor.
 */
package ru.qualedex.ui.main.experiences.viewmodels;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.repository.main.AddressSearchRepository;
import ru.qualedex.repository.main.ExperiencesRepository;

/**
 * Creates ExperiencesViewModel from its two repositories and a Moshi instance.
 */
public final class ExperiencesViewModel_Factory implements Factory<ExperiencesViewModel> {
  private final Provider<ExperiencesRepository> experiencesRepositoryProvider;

  private final Provider<AddressSearchRepository> addressSearchRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public ExperiencesViewModel_Factory(Provider<ExperiencesRepository> experiencesRepositoryProvider,
      Provider<AddressSearchRepository> addressSearchRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.experiencesRepositoryProvider = experiencesRepositoryProvider;
    this.addressSearchRepositoryProvider = addressSearchRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ExperiencesViewModel get() {
    return newInstance(experiencesRepositoryProvider.get(), addressSearchRepositoryProvider.get(), moshiProvider.get());
  }

  /**
   * Wraps the given providers in a new factory without resolving any of them yet.
   */
  public static ExperiencesViewModel_Factory create(Provider<ExperiencesRepository> experiencesRepositoryProvider,
      Provider<AddressSearchRepository> addressSearchRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new ExperiencesViewModel_Factory(experiencesRepositoryProvider, addressSearchRepositoryProvider, moshiProvider);
  }

  /**
   * Calls the constructor directly with ready instances and skips the providers.
   */
  public static ExperiencesViewModel newInstance(ExperiencesRepository experiencesRepository,
      AddressSearchRepository addressSearchRepository,
      Moshi moshi) {
    return new ExperiencesViewModel(experiencesRepository, addressSearchRepository, moshi);
  }
}
