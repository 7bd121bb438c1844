/*
 * Builds the network services and data repositories used by the main section. Three Retrofit
 * services are created from separately named Retrofit.Builder bindings. The six repositories are
 * then put together from one of those services plus the Application and SharedPreferences.Editor,
 * and, for all but address search, the AccountPropertiesDao and SessionManager. Every provider is
 * MainScope scoped, so within one MainComponent each service is built once, and every repository
 * that asks for the same service type receives that single object.
 */
package ru.qualedex.di.main

import android.app.Application
import android.content.SharedPreferences
import dagger.Provides
import javax.inject.Named
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import ru.qualedex.api.main.QualeDexAddressSearchService
import ru.qualedex.api.main.QualeDexMainService
import ru.qualedex.api.main.QualeDexToursService
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.repository.main.AddressSearchRepository
import ru.qualedex.repository.main.AddressSearchRepositoryImpl
import ru.qualedex.repository.main.CertificatesRepository
import ru.qualedex.repository.main.CertificatesRepositoryImpl
import ru.qualedex.repository.main.ExperiencesRepository
import ru.qualedex.repository.main.ExperiencesRepositoryImpl
import ru.qualedex.repository.main.FavoritesRepository
import ru.qualedex.repository.main.FavoritesRepositoryImpl
import ru.qualedex.repository.main.ProfileRepository
import ru.qualedex.repository.main.ProfileRepositoryImpl
import ru.qualedex.repository.main.ToursRepository
import ru.qualedex.repository.main.ToursRepositoryImpl
import ru.qualedex.session.SessionManager

/**
 * An object module with JvmStatic providers, so the generated code calls each provider as a static
 * method rather than through the object instance.
 */
@dagger.Module
object MainModule {

    /**
     * Calls build() on the MainBuilder builder and has Retrofit generate an implementation of the
     * interface. Because of the scope, this happens once per component, not on every injection.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideQualeDexMainService(@Named("MainBuilder") retrofitBuilder: Retrofit.Builder):
            QualeDexMainService = retrofitBuilder.build().create(QualeDexMainService::class.java)

    /**
     * Same pattern with the AddressSearchBuilder qualifier; the resulting service goes only to
     * AddressSearchRepository.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideQualeDexAddressSearchService(@Named("AddressSearchBuilder") retrofitBuilder: Retrofit.Builder):
            QualeDexAddressSearchService = retrofitBuilder.build().create(QualeDexAddressSearchService::class.java)

    /**
     * Built from the ToursBuilder qualifier and used only by ToursRepository.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideQualeDexToursService(@Named("ToursBuilder") retrofitBuilder: Retrofit.Builder):
            QualeDexToursService = retrofitBuilder.build().create(QualeDexToursService::class.java)

    /**
     * Experiences, certificates, favorites and profile repositories all receive the same scoped
     * QualeDexMainService instance. Only tours and address search use separate services.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideExperiencesRepository(application: Application, qualeDexMainService: QualeDexMainService,
                                     accountPropertiesDao: AccountPropertiesDao,
                                     sessionManager: SessionManager, editor: SharedPreferences.Editor):
            ExperiencesRepository = ExperiencesRepositoryImpl(application, qualeDexMainService, accountPropertiesDao,
        sessionManager, editor)

    /**
     * Same shape as the main-service repositories, except that it receives QualeDexToursService.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideToursRepository(application: Application, qualeDexToursService: QualeDexToursService,
                               accountPropertiesDao: AccountPropertiesDao, sessionManager: SessionManager, editor: SharedPreferences.Editor):
            ToursRepository = ToursRepositoryImpl(application, qualeDexToursService, accountPropertiesDao, sessionManager,
        editor)

    @JvmStatic
    @MainScope
    @Provides
    fun provideCertificatesRepository(application: Application, qualeDexMainService: QualeDexMainService,
                                      accountPropertiesDao: AccountPropertiesDao, sessionManager: SessionManager,
                                      editor: SharedPreferences.Editor): CertificatesRepository =
        CertificatesRepositoryImpl(application, qualeDexMainService, accountPropertiesDao, sessionManager, editor)

    @JvmStatic
    @MainScope
    @Provides
    fun provideFavoritesRepository(application: Application, qualeDexMainService: QualeDexMainService,
                                   accountPropertiesDao: AccountPropertiesDao, sessionManager: SessionManager,
                                   editor: SharedPreferences.Editor): FavoritesRepository =
        FavoritesRepositoryImpl(application, qualeDexMainService, accountPropertiesDao, sessionManager, editor)

    /**
     * In all five of these five-argument repository providers, application comes first and editor
     * last, matching the constructor order they call.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideProfileRepository(application: Application, qualeDexMainService: QualeDexMainService,
                                 accountPropertiesDao: AccountPropertiesDao, sessionManager: SessionManager,
                                 editor: SharedPreferences.Editor): ProfileRepository =
        ProfileRepositoryImpl(application, qualeDexMainService, accountPropertiesDao, sessionManager, editor)

    /**
     * Takes only three dependencies. No AccountPropertiesDao or SessionManager is passed, so this
     * repository is built without the account objects the other repositories receive.
     */
    @JvmStatic
    @MainScope
    @Provides
    fun provideAddressSearchRepository(application: Application, qualeDexAddressSearchService: QualeDexAddressSearchService,
                                       editor: SharedPreferences.Editor): AddressSearchRepository =
        AddressSearchRepositoryImpl(application, qualeDexAddressSearchService, editor)
}
