/*
 * Binds MainViewModelFactory as the ViewModelProvider.Factory for the main section. It also adds
 * five view models into a Dagger map, each keyed by the class given to MainViewModelKey, for the
 * factory to look up.
 */
package ru.qualedex.di.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.multibindings.IntoMap
import ru.qualedex.di.main.keys.MainViewModelKey
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel
import ru.qualedex.viewmodels.MainViewModelFactory

@dagger.Module
abstract class MainViewModelModule {

    /**
     * Every fragment factory in MainFragmentsModule receives this scoped binding, so they all
     * share one MainViewModelFactory.
     */
    @MainScope
    @Binds
    abstract fun provideViewModelFactory(factory: MainViewModelFactory): ViewModelProvider.Factory

    /**
     * A new main-section view model needs an entry like this one, with its own class as the key.
     * Being scoped, the bound instance is handed out unchanged each time within one component.
     */
    @MainViewModelKey(CertificatesViewModel::class)
    @MainScope
    @IntoMap
    @Binds
    abstract fun bindCertificatesViewModel(certificatesViewModel: CertificatesViewModel): ViewModel

    @MainViewModelKey(ExperiencesViewModel::class)
    @MainScope
    @IntoMap
    @Binds
    abstract fun bindExperiencesViewModel(experiencesViewModel: ExperiencesViewModel): ViewModel

    @MainViewModelKey(FavoritesViewModel::class)
    @MainScope
    @IntoMap
    @Binds
    abstract fun bindFavoritesViewModel(favoritesViewModel: FavoritesViewModel): ViewModel

    @MainViewModelKey(ProfileViewModel::class)
    @MainScope
    @IntoMap
    @Binds
    abstract fun bindProfileViewModel(profileViewModel: ProfileViewModel): ViewModel

    @MainViewModelKey(ToursViewModel::class)
    @MainScope
    @IntoMap
    @Binds
    abstract fun bindToursViewModel(toursViewModel: ToursViewModel): ViewModel
}
