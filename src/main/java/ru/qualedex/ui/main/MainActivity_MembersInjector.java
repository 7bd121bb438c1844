/*
 * Fills the fields of a MainActivity: the session manager from its BaseActivity part and five
 * FragmentFactory fields, each tied to its own @Named qualifier. Both create and the constructor
 * only store the six providers. injectMembers then takes one value from each provider in a fixed
 * order and assigns it to its field at once. Nothing is cached here, so whether repeated
 * injections share instances depends only on the providers passed in. The static setters let a
 * caller assign an already-built value without a provider.
 */
package ru.qualedex.ui.main;

import androidx.fragment.app.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.qualedex.session.SessionManager;
import ru.qualedex.ui.BaseActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FragmentFactory> experiencesFragmentFactoryProvider;

  private final Provider<FragmentFactory> toursFragmentFactoryProvider;

  private final Provider<FragmentFactory> certificatesFragmentFactoryProvider;

  private final Provider<FragmentFactory> favoritesFragmentFactoryProvider;

  private final Provider<FragmentFactory> profileFragmentFactoryProvider;

  /**
   * All five factory providers have the same type, so the compiler cannot catch two swapped
   * arguments. Swapping them would put the wrong factory into a field with no error.
   */
  public MainActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentFactory> experiencesFragmentFactoryProvider,
      Provider<FragmentFactory> toursFragmentFactoryProvider,
      Provider<FragmentFactory> certificatesFragmentFactoryProvider,
      Provider<FragmentFactory> favoritesFragmentFactoryProvider,
      Provider<FragmentFactory> profileFragmentFactoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.experiencesFragmentFactoryProvider = experiencesFragmentFactoryProvider;
    this.toursFragmentFactoryProvider = toursFragmentFactoryProvider;
    this.certificatesFragmentFactoryProvider = certificatesFragmentFactoryProvider;
    this.favoritesFragmentFactoryProvider = favoritesFragmentFactoryProvider;
    this.profileFragmentFactoryProvider = profileFragmentFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentFactory> experiencesFragmentFactoryProvider,
      Provider<FragmentFactory> toursFragmentFactoryProvider,
      Provider<FragmentFactory> certificatesFragmentFactoryProvider,
      Provider<FragmentFactory> favoritesFragmentFactoryProvider,
      Provider<FragmentFactory> profileFragmentFactoryProvider) {
    return new MainActivity_MembersInjector(sessionManagerProvider, experiencesFragmentFactoryProvider, toursFragmentFactoryProvider, certificatesFragmentFactoryProvider, favoritesFragmentFactoryProvider, profileFragmentFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited sessionManager field is set through the base injector's static setter.
    // MainActivity therefore gets the same base injection as any BaseActivity, and it happens
    // before its own fields are filled.
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Each of these calls asks a different provider. An exception from any provider stops
    // injection partway, leaving the fields that follow it unset.
    injectExperiencesFragmentFactory(instance, experiencesFragmentFactoryProvider.get());
    injectToursFragmentFactory(instance, toursFragmentFactoryProvider.get());
    injectCertificatesFragmentFactory(instance, certificatesFragmentFactoryProvider.get());
    injectFavoritesFragmentFactory(instance, favoritesFragmentFactoryProvider.get());
    injectProfileFragmentFactory(instance, profileFragmentFactoryProvider.get());
  }

  @Named("ExperiencesFragmentFactory")
  public static void injectExperiencesFragmentFactory(MainActivity instance,
      FragmentFactory experiencesFragmentFactory) {
    instance.experiencesFragmentFactory = experiencesFragmentFactory;
  }

  @Named("ToursFragmentFactory")
  public static void injectToursFragmentFactory(MainActivity instance,
      FragmentFactory toursFragmentFactory) {
    instance.toursFragmentFactory = toursFragmentFactory;
  }

  @Named("CertificatesFragmentFactory")
  public static void injectCertificatesFragmentFactory(MainActivity instance,
      FragmentFactory certificatesFragmentFactory) {
    instance.certificatesFragmentFactory = certificatesFragmentFactory;
  }

  @Named("FavoritesFragmentFactory")
  public static void injectFavoritesFragmentFactory(MainActivity instance,
      FragmentFactory favoritesFragmentFactory) {
    instance.favoritesFragmentFactory = favoritesFragmentFactory;
  }

  @Named("ProfileFragmentFactory")
  public static void injectProfileFragmentFactory(MainActivity instance,
      FragmentFactory profileFragmentFactory) {
    instance.profileFragmentFactory = profileFragmentFactory;
  }
}
