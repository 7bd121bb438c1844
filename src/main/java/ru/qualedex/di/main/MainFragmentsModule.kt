/*
 * Supplies one FragmentFactory for each of the experiences, tours, certificates, favorites and
 * profile fragment groups, built from the view model factory, RequestManager and RequestOptions.
 * All five share the FragmentFactory return type, so the Named qualifier is the only thing that
 * tells them apart, and a consumer must ask for the same name to get the matching factory. Each is
 * MainScope scoped, so one factory object is built per MainComponent and reused by every injection
 * from it.
 */
package ru.qualedex.di.main

import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import dagger.Provides
import javax.inject.Named
import kotlin.jvm.JvmStatic
import ru.qualedex.fragments.main.certificates.CertificatesFragmentFactory
import ru.qualedex.fragments.main.experiences.ExperiencesFragmentFactory
import ru.qualedex.fragments.main.favorites.FavoritesFragmentFactory
import ru.qualedex.fragments.main.profile.ProfileFragmentFactory
import ru.qualedex.fragments.main.tours.ToursFragmentFactory

@dagger.Module
object MainFragmentsModule {

    /**
     * Passes requestManager before requestOptions, the reverse of this method's parameter order;
     * the other four providers do the same.
     */
    @JvmStatic
    @Provides
    @MainScope
    @Named("ExperiencesFragmentFactory")
    fun provideExperiencesFragmentFactory(viewModelFactory: ViewModelProvider.Factory, requestOptions: RequestOptions,
                                          requestManager: RequestManager): FragmentFactory =
        ExperiencesFragmentFactory(viewModelFactory, requestManager, requestOptions)

    @JvmStatic
    @Provides
    @MainScope
    @Named("ToursFragmentFactory")
    fun provideToursFragmentFactory(viewModelFactory: ViewModelProvider.Factory, requestOptions: RequestOptions,
                                    requestManager: RequestManager): FragmentFactory =
        ToursFragmentFactory(viewModelFactory, requestManager, requestOptions)

    @JvmStatic
    @Provides
    @MainScope
    @Named("CertificatesFragmentFactory")
    fun provideCertificatesFragmentFactory(viewModelFactory: ViewModelProvider.Factory,
                                           requestOptions: RequestOptions, requestManager: RequestManager):
            FragmentFactory = CertificatesFragmentFactory(viewModelFactory, requestManager, requestOptions)

    @JvmStatic
    @Provides
    @MainScope
    @Named("FavoritesFragmentFactory")
    fun provideFavoritesFragmentFactory(viewModelFactory: ViewModelProvider.Factory,
                                        requestOptions: RequestOptions, requestManager: RequestManager):
            FragmentFactory = FavoritesFragmentFactory(viewModelFactory, requestManager, requestOptions)

    /**
     * viewModelFactory is the MainScope MainViewModelFactory bound in MainViewModelModule, so all
     * five fragment factories share that one instance.
     */
    @JvmStatic
    @Provides
    @MainScope
    @Named("ProfileFragmentFactory")
    fun provideProfileFragmentFactory(viewModelFactory: ViewModelProvider.Factory,
                                      requestOptions: RequestOptions, requestManager: RequestManager):
            FragmentFactory = ProfileFragmentFactory(viewModelFactory, requestManager, requestOptions)
}
