/*
 * Creates CertificatesViewModel objects from a CertificatesRepository and a Moshi instance. get()
 * asks both stored providers for a value and passes them to newInstance, which calls the view
 * model constructor. Each get() yields a new view model. The repository and Moshi are whatever the
 * providers return, shared or not.
 */
package ru.qualedex.ui.main.certificates.viewmodels;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.qualedex.repository.main.CertificatesRepository;

public final class CertificatesViewModel_Factory implements Factory<CertificatesViewModel> {
  private final Provider<CertificatesRepository> certificatesRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public CertificatesViewModel_Factory(
      Provider<CertificatesRepository> certificatesRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.certificatesRepositoryProvider = certificatesRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CertificatesViewModel get() {
    return newInstance(certificatesRepositoryProvider.get(), moshiProvider.get());
  }

  public static CertificatesViewModel_Factory create(
      Provider<CertificatesRepository> certificatesRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new CertificatesViewModel_Factory(certificatesRepositoryProvider, moshiProvider);
  }

  /**
   * Static so a caller holding the repository and Moshi can build the view model directly. get()
   * builds through this method too.
   */
  public static CertificatesViewModel newInstance(CertificatesRepository certificatesRepository,
      Moshi moshi) {
    return new CertificatesViewModel(certificatesRepository, moshi);
  }
}
