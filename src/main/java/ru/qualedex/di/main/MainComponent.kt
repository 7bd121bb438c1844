/*
 * Defines the Dagger subcomponent for the main part of the app. A parent graph creates it through
 * the no-argument Factory, and each screen activity then passes itself to its matching inject
 * method to have its fields filled. All three listed modules contribute bindings. Every binding
 * marked MainScope lives once per MainComponent instance, so activities injected from the same
 * instance share repositories, services, fragment factories and the view model factory.
 */
package ru.qualedex.di.main

import dagger.Subcomponent
import ru.qualedex.ui.main.MainActivity
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.certificates.ClaimGiftActivity
import ru.qualedex.ui.main.experiences.AdditionalGoodsActivity
import ru.qualedex.ui.main.experiences.AddressSearchActivity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.ExperienceSetsActivity
import ru.qualedex.ui.main.experiences.SearchActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.profile.ContactsProfileActivity
import ru.qualedex.ui.main.profile.EditProfileActivity
import ru.qualedex.ui.main.profile.HowItWorksProfileActivity
import ru.qualedex.ui.main.profile.LogInActivity
import ru.qualedex.ui.main.profile.RegisterActivity
import ru.qualedex.ui.main.tours.ToursSearchResultsActivity

/**
 * Ties this component to MainScope, so a scoped binding is created on first request and reused for
 * as long as this component object lives. A second component gets fresh instances.
 */
@MainScope
@Subcomponent(modules = [MainModule::class, MainViewModelModule::class,
    MainFragmentsModule::class])
interface MainComponent {

    /**
     * Each method injects members for the exact type named in its parameter. A subclass passed
     * here only receives the fields that this type declares.
     */
    fun inject(mainActivity: MainActivity)
    fun injectIntoAdditionalGoodsActivity(additionalGoodsActivity: AdditionalGoodsActivity)
    fun injectIntoAddressSearchActivity(addressSearchActivity: AddressSearchActivity)
    fun injectIntoCertificateDetailsActivity(certificateDetailsActivity: CertificateDetailsActivity)
    fun injectIntoClaimGiftActivity(claimGiftActivity: ClaimGiftActivity)
    fun injectIntoContactsProfileActivity(contactsProfileActivity: ContactsProfileActivity)
    fun injectIntoEditProfileActivity(editProfileActivity: EditProfileActivity)
    fun injectIntoExperienceDetailsActivity(experienceDetailsActivity: ExperienceDetailsActivity)
    fun injectIntoExperienceSetsActivity(experienceSetsActivity: ExperienceSetsActivity)
    fun injectIntoHowItWorksProfileActivity(howItWorksProfileActivity:
                                            HowItWorksProfileActivity)
    fun injectIntoLogInActivity(logInActivity: LogInActivity)
    fun injectIntoRegisterActivity(registerActivity: RegisterActivity)
    fun injectIntoSearchActivity(searchActivity: SearchActivity)
    fun injectIntoSetDetailsActivity(setDetailsActivity: SetDetailsActivity)
    fun injectIntoToursSearchResultsActivity(toursSearchResultsActivity: ToursSearchResultsActivity)
    fun injectIntoWebViewActivity(webViewActivity: ChatWebViewActivity)

    @Subcomponent.Factory
    interface Factory {

        // Takes no arguments, so every dependency comes from the listed modules or the enclosing
        // graph.
        fun create(): MainComponent
    }
}
