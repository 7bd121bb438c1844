/*
 * Builds and holds the app's object graph from one Application and injects it into activities. The
 * builder takes the Application, and initialize chains memoizing providers for the database, DAOs,
 * session manager, Retrofit builders, shared preferences, Moshi, request options and Glide. The
 * inner main component reuses those providers and adds its own API services, repositories, five
 * ViewModels keyed by class, a view model factory over that map, and five fragment factories.
 * Callers build through builder().application(app).build(), then call inject or
 * mainComponent().create() and its inject methods. Every provider is lazy: nothing is constructed
 * until the first get() that needs it.
 */
package ru.qualedex.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.qualedex.api.main.QualeDexAddressSearchService;
import ru.qualedex.api.main.QualeDexMainService;
import ru.qualedex.api.main.QualeDexToursService;
import ru.qualedex.di.main.MainComponent;
import ru.qualedex.di.main.MainFragmentsModule_ProvideCertificatesFragmentFactoryFactory;
import ru.qualedex.di.main.MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory;
import ru.qualedex.di.main.MainFragmentsModule_ProvideFavoritesFragmentFactoryFactory;
import ru.qualedex.di.main.MainFragmentsModule_ProvideProfileFragmentFactoryFactory;
import ru.qualedex.di.main.MainFragmentsModule_ProvideToursFragmentFactoryFactory;
import ru.qualedex.di.main.MainModule_ProvideAddressSearchRepositoryFactory;
import ru.qualedex.di.main.MainModule_ProvideCertificatesRepositoryFactory;
import ru.qualedex.di.main.MainModule_ProvideExperiencesRepositoryFactory;
import ru.qualedex.di.main.MainModule_ProvideFavoritesRepositoryFactory;
import ru.qualedex.di.main.MainModule_ProvideQualeDexAddressSearchServiceFactory;
import ru.qualedex.di.main.MainModule_ProvideQualeDexMainServiceFactory;
import ru.qualedex.di.main.MainModule_ProvideQualeDexToursServiceFactory;
import ru.qualedex.di.main.MainModule_ProvideProfileRepositoryFactory;
import ru.qualedex.di.main.MainModule_ProvideToursRepositoryFactory;
import ru.qualedex.persistence.AccountPropertiesDao;
import ru.qualedex.persistence.AppDatabase;
import ru.qualedex.persistence.AuthTokenDao;
import ru.qualedex.repository.main.AddressSearchRepository;
import ru.qualedex.repository.main.CertificatesRepository;
import ru.qualedex.repository.main.ExperiencesRepository;
import ru.qualedex.repository.main.FavoritesRepository;
import ru.qualedex.repository.main.ProfileRepository;
import ru.qualedex.repository.main.ToursRepository;
import ru.qualedex.session.SessionManager;
import ru.qualedex.session.SessionManager_Factory;
import ru.qualedex.ui.BaseActivity;
import ru.qualedex.ui.BaseActivity_MembersInjector;
import ru.qualedex.ui.main.MainActivity;
import ru.qualedex.ui.main.MainActivity_MembersInjector;
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity;
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity_MembersInjector;
import ru.qualedex.ui.main.certificates.ClaimGiftActivity;
import ru.qualedex.ui.main.certificates.ClaimGiftActivity_MembersInjector;
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel;
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel_Factory;
import ru.qualedex.ui.main.experiences.AdditionalGoodsActivity;
import ru.qualedex.ui.main.experiences.AdditionalGoodsActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.AddressSearchActivity;
import ru.qualedex.ui.main.experiences.AddressSearchActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity;
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.ExperienceSetsActivity;
import ru.qualedex.ui.main.experiences.ExperienceSetsActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.SearchActivity;
import ru.qualedex.ui.main.experiences.SearchActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.SetDetailsActivity;
import ru.qualedex.ui.main.experiences.SetDetailsActivity_MembersInjector;
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel;
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel_Factory;
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel;
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel_Factory;
import ru.qualedex.ui.main.profile.ChatWebViewActivity;
import ru.qualedex.ui.main.profile.ChatWebViewActivity_MembersInjector;
import ru.qualedex.ui.main.profile.ContactsProfileActivity;
import ru.qualedex.ui.main.profile.EditProfileActivity;
import ru.qualedex.ui.main.profile.EditProfileActivity_MembersInjector;
import ru.qualedex.ui.main.profile.HowItWorksProfileActivity;
import ru.qualedex.ui.main.profile.LogInActivity;
import ru.qualedex.ui.main.profile.LogInActivity_MembersInjector;
import ru.qualedex.ui.main.profile.RegisterActivity;
import ru.qualedex.ui.main.profile.RegisterActivity_MembersInjector;
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel;
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel_Factory;
import ru.qualedex.ui.main.tours.ToursSearchResultsActivity;
import ru.qualedex.ui.main.tours.ToursSearchResultsActivity_MembersInjector;
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel;
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel_Factory;
import ru.qualedex.viewmodels.MainViewModelFactory;
import ru.qualedex.viewmodels.MainViewModelFactory_Factory;

/**
 * Root component. The Application handed to the builder is its only outside input, and initialize
 * assigns each provider field below exactly once.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application itself, so every provider that needs a Context or Application reads
   * through this one field.
   */
  private Provider<Application> applicationProvider;

  /**
   * Memoized database; both DAO providers take it as input, so the two DAOs come from the same
   * database instance.
   */
  private Provider<AppDatabase> provideAppDbProvider;

  private Provider<AuthTokenDao> provideAuthTokenDaoProvider;

  /**
   * One SessionManager for the whole process: getSessionManager, BaseActivity injection and every
   * main component all read this same provider.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * The main, address-search and tours services are each built from their own builder provider, so
   * configuring one builder does not affect the others.
   */
  private Provider<Retrofit.Builder> provideMainRetrofitBuilderProvider;

  private Provider<Retrofit.Builder> provideAddressSearchRetrofitBuilderProvider;

  private Provider<AccountPropertiesDao> provideAccountPropertiesDaoProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Depends on provideSharedPreferencesProvider, so the first request for the editor also creates
   * the preferences.
   */
  private Provider<SharedPreferences.Editor> provideSharedPrefsEditorProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<Retrofit.Builder> provideToursRetrofitBuilderProvider;

  private Provider<RequestOptions> provideRequestOptionsProvider;

  /**
   * Depends on the Application and the request options provider, so Glide and the fragment
   * factories receive the same RequestOptions object.
   */
  private Provider<RequestManager> provideGlideInstanceProvider;

  /**
   * Private, so the only path in is Builder.build, which has already checked that an Application
   * was supplied.
   */
  private DaggerAppComponent(Application applicationParam) {
    initialize(applicationParam);
  }

  /**
   * Entry point; the returned builder must receive application() before build() or build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call captures provider fields assigned above it. Moving
   * a line below a field it uses would hand the factory a null provider, which fails only on its
   * first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck makes the first get() build the database and every later get() return that same
    // object, so the database and everything derived from it act as singletons for this component.
    this.provideAppDbProvider =
        DoubleCheck.provider(AppModule_ProvideAppDbFactory.create(applicationProvider));
    this.provideAuthTokenDaoProvider =
        DoubleCheck.provider(AppModule_ProvideAuthTokenDaoFactory.create(provideAppDbProvider));
    // A first get() here cascades: it creates the database, then the auth token DAO, then the
    // SessionManager, and caches all three.
    this.sessionManagerProvider =
        DoubleCheck.provider(
            SessionManager_Factory.create(provideAuthTokenDaoProvider, applicationProvider));
    // The three Retrofit builder providers take no inputs, so their position in this sequence is
    // free as long as they come before their users in the main component.
    this.provideMainRetrofitBuilderProvider =
        DoubleCheck.provider(AppModule_ProvideMainRetrofitBuilderFactory.create());
    this.provideAccountPropertiesDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideAccountPropertiesDaoFactory.create(provideAppDbProvider));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(applicationProvider));
    // Chained on the preferences provider, so preferences and editor are created together and
    // later calls reuse both.
    this.provideSharedPrefsEditorProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPrefsEditorFactory.create(provideSharedPreferencesProvider));
    this.provideAddressSearchRetrofitBuilderProvider =
        DoubleCheck.provider(AppModule_ProvideAddressSearchRetrofitBuilderFactory.create());
    // The single Moshi instance is later passed to all five ViewModels.
    this.provideMoshiProvider = DoubleCheck.provider(AppModule_ProvideMoshiFactory.create());
    this.provideToursRetrofitBuilderProvider =
        DoubleCheck.provider(AppModule_ProvideToursRetrofitBuilderFactory.create());
    this.provideRequestOptionsProvider =
        DoubleCheck.provider(AppModule_ProvideRequestOptionsFactory.create());
    // Needs provideRequestOptionsProvider already assigned, which is why the request options line
    // comes first.
    this.provideGlideInstanceProvider =
        DoubleCheck.provider(
            AppModule_ProvideGlideInstanceFactory.create(
                applicationProvider, provideRequestOptionsProvider));
  }

  /**
   * Returns the cached SessionManager, the same object injected into activities; the first call
   * builds it together with its database chain.
   */
  @Override
  public SessionManager getSessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public MainComponent.Factory mainComponent() {
    return new MainComponentFactory();
  }

  /**
   * BaseActivity gets only its session manager; the main component repeats this same call for
   * MainActivity before adding its fragment factories.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * Holds the Application until build(). A null argument is rejected in the setter, and a setter
   * that was never called is rejected in build.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws a NullPointerException at once on null, so a bad argument fails here
      // rather than inside some provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws an IllegalStateException when application() was never called, since the field is
      // still null.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Non-static inner class, so the subcomponents it creates can read the outer component's
   * provider fields directly.
   */
  private final class MainComponentFactory implements MainComponent.Factory {
    @Override
    public MainComponent create() {
      // Each call makes a fresh MainComponentImpl with its own caches. Two activities injected
      // from different instances get different repositories and ViewModels but share the same
      // SessionManager and database.
      return new MainComponentImpl();
    }
  }

  /**
   * Subcomponent whose DoubleCheck providers cache per instance, layered on the outer component's
   * shared providers.
   */
  private final class MainComponentImpl implements MainComponent {
    /**
     * Built from the main Retrofit builder and then shared by the experiences, certificates,
     * favorites and profile repositories.
     */
    private Provider<QualeDexMainService> provideQualeDexMainServiceProvider;

    private Provider<ExperiencesRepository> provideExperiencesRepositoryProvider;

    /**
     * Uses the separate address-search Retrofit builder and feeds only the address search
     * repository.
     */
    private Provider<QualeDexAddressSearchService>
        provideQualeDexAddressSearchServiceProvider;

    private Provider<AddressSearchRepository> provideAddressSearchRepositoryProvider;

    private Provider<ExperiencesViewModel> experiencesViewModelProvider;

    private Provider<QualeDexToursService> provideQualeDexToursServiceProvider;

    private Provider<ToursRepository> provideToursRepositoryProvider;

    private Provider<ToursViewModel> toursViewModelProvider;

    private Provider<CertificatesRepository> provideCertificatesRepositoryProvider;

    private Provider<CertificatesViewModel> certificatesViewModelProvider;

    private Provider<FavoritesRepository> provideFavoritesRepositoryProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<ProfileRepository> provideProfileRepositoryProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    /**
     * Maps each ViewModel class to the provider that creates it; MainViewModelFactory receives the
     * whole map.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<MainViewModelFactory> mainViewModelFactoryProvider;

    private Provider<FragmentFactory> provideExperiencesFragmentFactoryProvider;

    private Provider<FragmentFactory> provideToursFragmentFactoryProvider;

    private Provider<FragmentFactory> provideCertificatesFragmentFactoryProvider;

    private Provider<FragmentFactory> provideFavoritesFragmentFactoryProvider;

    private Provider<FragmentFactory> provideProfileFragmentFactoryProvider;

    /**
     * Constructor runs initialize immediately, but the providers inside stay lazy until first use.
     */
    private MainComponentImpl() {
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The same ordering rule as the outer initialize applies: services come before repositories,
      // repositories before ViewModels, ViewModels before the map, and the map before the
      // factories that consume it.
      this.provideQualeDexMainServiceProvider =
          DoubleCheck.provider(
              MainModule_ProvideQualeDexMainServiceFactory.create(
                  provideMainRetrofitBuilderProvider));
      // The experiences, tours, certificates, favorites and profile repositories all take the same
      // Application, DAO, session manager and editor inputs and differ only in which service they
      // receive.
      this.provideExperiencesRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideExperiencesRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexMainServiceProvider,
                  provideAccountPropertiesDaoProvider,
                  sessionManagerProvider,
                  provideSharedPrefsEditorProvider));
      this.provideQualeDexAddressSearchServiceProvider =
              DoubleCheck.provider(
                      MainModule_ProvideQualeDexAddressSearchServiceFactory.create(
                              provideAddressSearchRetrofitBuilderProvider));
     this.provideAddressSearchRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideAddressSearchRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexAddressSearchServiceProvider,
                  provideSharedPrefsEditorProvider));
      // The only ViewModel that takes two repositories (experiences and address search) and no
      // session manager.
      this.experiencesViewModelProvider =
          DoubleCheck.provider(
              ExperiencesViewModel_Factory.create(
                  provideExperiencesRepositoryProvider,
                  provideAddressSearchRepositoryProvider,
                  provideMoshiProvider));
      // Tours use their own service, built from the tours Retrofit builder rather than the main
      // one.
      this.provideQualeDexToursServiceProvider =
          DoubleCheck.provider(
              MainModule_ProvideQualeDexToursServiceFactory.create(
                  provideToursRetrofitBuilderProvider));
      this.provideToursRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideToursRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexToursServiceProvider,
                  provideAccountPropertiesDaoProvider,
                  sessionManagerProvider,
                  provideSharedPrefsEditorProvider));
      // The ViewModel is wrapped in DoubleCheck too, so within one main component every request
      // for ToursViewModel yields the same object.
      this.toursViewModelProvider =
          DoubleCheck.provider(
              ToursViewModel_Factory.create(
                  sessionManagerProvider, provideToursRepositoryProvider, provideMoshiProvider));
      this.provideCertificatesRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideCertificatesRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexMainServiceProvider,
                  provideAccountPropertiesDaoProvider,
                  sessionManagerProvider,
                  provideSharedPrefsEditorProvider));
      // Takes only its repository and Moshi; unlike the favorites, profile and tours ViewModels it
      // receives no session manager.
      this.certificatesViewModelProvider =
          DoubleCheck.provider(
              CertificatesViewModel_Factory.create(
                  provideCertificatesRepositoryProvider, provideMoshiProvider));
      this.provideFavoritesRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideFavoritesRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexMainServiceProvider,
                  provideAccountPropertiesDaoProvider,
                  sessionManagerProvider,
                  provideSharedPrefsEditorProvider));
      this.favoritesViewModelProvider =
          DoubleCheck.provider(
              FavoritesViewModel_Factory.create(
                  sessionManagerProvider, provideFavoritesRepositoryProvider, provideMoshiProvider));
      this.provideProfileRepositoryProvider =
          DoubleCheck.provider(
              MainModule_ProvideProfileRepositoryFactory.create(
                  applicationProvider,
                  provideQualeDexMainServiceProvider,
                  provideAccountPropertiesDaoProvider,
                  sessionManagerProvider,
                  provideSharedPrefsEditorProvider));
      this.profileViewModelProvider =
          DoubleCheck.provider(
              ProfileViewModel_Factory.create(
                  sessionManagerProvider, provideProfileRepositoryProvider, provideMoshiProvider));
      // builder(5) sizes the map for its five entries. The raw Provider casts are needed because a
      // Provider of ExperiencesViewModel is not a Provider of ViewModel under Java generics. For
      // example, looking up ToursViewModel.class returns toursViewModelProvider, and two lookups
      // return the same cached ToursViewModel. Only these five classes have entries, so a new
      // ViewModel must be added here as well.
      this.mapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
              .put(ExperiencesViewModel.class, (Provider) experiencesViewModelProvider)
              .put(ToursViewModel.class, (Provider) toursViewModelProvider)
              .put(CertificatesViewModel.class, (Provider) certificatesViewModelProvider)
              .put(FavoritesViewModel.class, (Provider) favoritesViewModelProvider)
              .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
              .build();
      // Cached, so every activity and fragment factory served by this main component receives the
      // same MainViewModelFactory.
      this.mainViewModelFactoryProvider =
          DoubleCheck.provider(
              MainViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // All five fragment factories receive the same view model factory, request options and Glide
      // instance; the raw cast matches the Provider type the factory's create method takes.
      this.provideExperiencesFragmentFactoryProvider =
          DoubleCheck.provider(
              MainFragmentsModule_ProvideExperiencesFragmentFactoryFactory.create(
                  (Provider) mainViewModelFactoryProvider,
                  provideRequestOptionsProvider,
                  provideGlideInstanceProvider));
      this.provideToursFragmentFactoryProvider =
          DoubleCheck.provider(
              MainFragmentsModule_ProvideToursFragmentFactoryFactory.create(
                  (Provider) mainViewModelFactoryProvider,
                  provideRequestOptionsProvider,
                  provideGlideInstanceProvider));
      this.provideCertificatesFragmentFactoryProvider =
          DoubleCheck.provider(
              MainFragmentsModule_ProvideCertificatesFragmentFactoryFactory.create(
                  (Provider) mainViewModelFactoryProvider,
                  provideRequestOptionsProvider,
                  provideGlideInstanceProvider));
      this.provideFavoritesFragmentFactoryProvider =
          DoubleCheck.provider(
              MainFragmentsModule_ProvideFavoritesFragmentFactoryFactory.create(
                  (Provider) mainViewModelFactoryProvider,
                  provideRequestOptionsProvider,
                  provideGlideInstanceProvider));
      this.provideProfileFragmentFactoryProvider =
          DoubleCheck.provider(
              MainFragmentsModule_ProvideProfileFragmentFactoryFactory.create(
                  (Provider) mainViewModelFactoryProvider,
                  provideRequestOptionsProvider,
                  provideGlideInstanceProvider));
    }

    /**
     * Each public inject method below delegates to a private helper that sets the members and
     * returns the same instance.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void injectIntoExperienceDetailsActivity(
        ExperienceDetailsActivity experienceDetailsActivity) {
      injectExperienceDetailsActivity(experienceDetailsActivity);
    }

    @Override
    public void injectIntoSearchActivity(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    @Override
    public void injectIntoSetDetailsActivity(SetDetailsActivity setDetailsActivity) {
      injectSetDetailsActivity(setDetailsActivity);
    }

    @Override
    public void injectIntoEditProfileActivity(EditProfileActivity editProfileActivity) {
      injectEditProfileActivity(editProfileActivity);
    }

    @Override
    public void injectIntoLogInActivity(LogInActivity logInActivity) {
      injectLogInActivity(logInActivity);
    }

    @Override
    public void injectIntoContactsProfileActivity(ContactsProfileActivity contactsProfileActivity) {
      // This component does not target types (ContactsProfileActivity)
    }

    @Override
    public void injectIntoWebViewActivity(ChatWebViewActivity webViewActivity) {
      injectChatWebViewActivity(webViewActivity);
    }

    @Override
    public void injectIntoHowItWorksProfileActivity(
        HowItWorksProfileActivity howItWorksProfileActivity) {
      // This component does not target types (HowItWorksProfileActivity)
    }

    @Override
    public void injectIntoRegisterActivity(RegisterActivity registerActivity) {
      injectRegisterActivity(registerActivity);
    }

    @Override
    public void injectIntoCertificateDetailsActivity(
        CertificateDetailsActivity certificateDetailsActivity) {
      injectCertificateDetailsActivity(certificateDetailsActivity);
    }

    @Override
    public void injectIntoExperienceSetsActivity(ExperienceSetsActivity experienceSetsActivity) {
      injectExperienceSetsActivity(experienceSetsActivity);
    }

    @Override
    public void injectIntoAdditionalGoodsActivity(
        AdditionalGoodsActivity additionalGoodsActivity) {
      injectAdditionalGoodsActivity(additionalGoodsActivity);
    }

    @Override
    public void injectIntoAddressSearchActivity(AddressSearchActivity addressSearchActivity) {
      injectAddressSearchActivity(addressSearchActivity);
      }

    @Override
    public void injectIntoToursSearchResultsActivity(ToursSearchResultsActivity toursSearchResultsActivity) {
      injectToursSearchResultsActivity(toursSearchResultsActivity);
    }

    @Override
    public void injectIntoClaimGiftActivity(ClaimGiftActivity claimGiftActivity) {
      injectClaimGiftActivity(claimGiftActivity);
    }

    /**
     * Sets the session manager declared on BaseActivity first, then the five fragment factories;
     * each get() returns the cached object, so reinjecting hands back the same factories.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(
          instance, sessionManagerProvider.get());
      MainActivity_MembersInjector.injectExperiencesFragmentFactory(
          instance, provideExperiencesFragmentFactoryProvider.get());
      MainActivity_MembersInjector.injectToursFragmentFactory(
          instance, provideToursFragmentFactoryProvider.get());
      MainActivity_MembersInjector.injectCertificatesFragmentFactory(
          instance, provideCertificatesFragmentFactoryProvider.get());
      MainActivity_MembersInjector.injectFavoritesFragmentFactory(
          instance, provideFavoritesFragmentFactoryProvider.get());
      MainActivity_MembersInjector.injectProfileFragmentFactory(
          instance, provideProfileFragmentFactoryProvider.get());
      return instance;
    }

    /**
     * Gets only the shared view model factory, so its ViewModels come from the same cached
     * instances the fragments use.
     */
    private ExperienceDetailsActivity injectExperienceDetailsActivity(
        ExperienceDetailsActivity instance) {
      ExperienceDetailsActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The editor it receives was derived from the same cached SharedPreferences it also receives,
     * so both refer to one preferences store.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      SearchActivity_MembersInjector.injectSharedPrefsEditor(
          instance, provideSharedPrefsEditorProvider.get());
      SearchActivity_MembersInjector.injectSharedPrefs(
          instance, provideSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Receives the session manager besides the view model factory; log-in and register do the
     * same.
     */
    private SetDetailsActivity injectSetDetailsActivity(SetDetailsActivity instance) {
      SetDetailsActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      SetDetailsActivity_MembersInjector.injectSessionManager(
          instance, sessionManagerProvider.get());
      return instance;
    }

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      EditProfileActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    private LogInActivity injectLogInActivity(LogInActivity instance) {
      LogInActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      LogInActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * Gets the view model factory only.
     */
    private ChatWebViewActivity injectChatWebViewActivity(ChatWebViewActivity instance) {
      ChatWebViewActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Same two members as log-in, from the same cached providers.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      RegisterActivity_MembersInjector.injectSessionManager(
          instance, sessionManagerProvider.get());
      return instance;
    }

    private CertificateDetailsActivity injectCertificateDetailsActivity(
        CertificateDetailsActivity instance) {
      CertificateDetailsActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Like certificate details and the remaining helpers below, sets only the view model factory.
     */
    private ExperienceSetsActivity injectExperienceSetsActivity(ExperienceSetsActivity instance) {
      ExperienceSetsActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    private AdditionalGoodsActivity injectAdditionalGoodsActivity(
        AdditionalGoodsActivity instance) {
      AdditionalGoodsActivity_MembersInjector.injectViewModelFactory(
          instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Through the view model factory, ExperiencesViewModel reaches the address search repository,
     * which is the only path to the address-search service.
     */
    private AddressSearchActivity injectAddressSearchActivity(AddressSearchActivity instance) {
      AddressSearchActivity_MembersInjector.injectViewModelFactory(instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Any ToursViewModel it obtains through the factory is the one instance cached by this main
     * component.
     */
    private ToursSearchResultsActivity injectToursSearchResultsActivity(ToursSearchResultsActivity instance) {
      ToursSearchResultsActivity_MembersInjector.injectViewModelFactory(instance, mainViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Gets only the view model factory; ViewModels it requests come from the five-entry map above.
     */
    private ClaimGiftActivity injectClaimGiftActivity(ClaimGiftActivity instance) {
      ClaimGiftActivity_MembersInjector.injectViewModelFactory(instance, mainViewModelFactoryProvider.get());
      return instance;
    }
  }
}
