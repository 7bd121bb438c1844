/*
 * Shows the user's profile screen, switching between a login panel and a profile panel depending
 * on the stored auth token, and sends each button to another screen or a browser tab.
 * onViewCreated reads the token, photo URL and city from TinyDB, normalizes and stores the city,
 * sets up views, listeners and observers, and only then asks ProfileViewModel for the profile. The
 * ProfileViewModel observer handles refresh requests and loaded profiles. A loaded profile is
 * saved to TinyDB and drawn on screen, and if its city differs from the selected one, an update
 * event is sent back. City settings from ExperiencesViewModel are cached for the info buttons, and
 * logOut empties the stored credentials and shows the login panel again.
 */
package ru.qualedex.ui.main.profile

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import ru.qualedex.R
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.FragmentProfileBinding
import ru.qualedex.databinding.LayoutInfoOptionsDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.models.Profile
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.certificates.viewmodels.setCertificatesData
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.util.TinyDB

/**
 * Built by injection within MainScope. The injected RequestManager loads the avatar, and the
 * factory builds all three view models.
 */
@MainScope
class ProfileFragment @Inject constructor(
    viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    var requestOptions: RequestOptions
) : BaseProfileFragment(viewModelFactory) {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var tinyDB: TinyDB
    /**
     * The token and photo URL are re-read from TinyDB on every refresh and every loaded profile,
     * so values written by other screens are picked up.
     */
    private var userAuthToken: String? = null
    private var userProfile: Profile? = null
    private var userPhotoUrl: String? = null

    /**
     * Stays null until ExperiencesViewModel delivers settings with a non-null cityId; until then
     * the how-it-works, contacts and other buttons do nothing.
     */
    private var citySettings: CitySettings? = null

    private var selectedCity = "krasnoyarsk"

    /**
     * Each view model is scoped to this fragment and built with the same injected factory.
     */
    private val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(layoutInflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tinyDB = TinyDB(requireContext())

        userAuthToken = tinyDB.getString("userAuthToken")

        userPhotoUrl = tinyDB.getString("userPhotoUrl")

        // A stored "Красноярск" is mapped to the slug "krasnoyarsk", any other non-empty value is
        // kept as is, and the result is written back so later reads get the normalized value.
        val savedCity = tinyDB.getString("selectedCity")
        if (!savedCity.isNullOrEmpty()) {
            selectedCity = if (savedCity == "Красноярск") {
                "krasnoyarsk"
            } else {
                savedCity
            }
            tinyDB.putString("selectedCity", selectedCity)
        } else {
            // A missing or empty city falls back to the default and is stored, so TinyDB always
            // holds a city after this point.
            selectedCity = "krasnoyarsk"
            tinyDB.putString("selectedCity", selectedCity)
        }

        // The token and photo URL must be read before initViews, because it uses them to pick the
        // visible panel and the avatar.
        initViews()

        setOnClickListeners()

        subscribeObservers()

        // The profile is requested only for a non-empty token; a null or empty token leaves the
        // login panel showing.
        userAuthToken?.let {
            if (it.isNotEmpty()) {
                profileViewModel.setStateEvent(
                    ProfileStateEvent.ProfileEvent(
                        authentication = it, cityId = selectedCity
                    )
                )
            }
        }
    }

    private fun subscribeObservers() {
        // The same view state can carry a refresh request, a loaded profile or both, and each part
        // is handled and then reset.
        profileViewModel.viewState.observe(viewLifecycleOwner) {
            it?.let { viewState ->
                viewState.refreshProfileFields?.let { refreshProfileFields ->
                    if (refreshProfileFields.isRefreshing) {
                        // get data
                        userAuthToken = tinyDB.getString("userAuthToken")

                        userPhotoUrl = tinyDB.getString("userPhotoUrl")

                        val authToken = userAuthToken!!

                        // With a non-empty token, the views and the profile request are redone and
                        // a certificates refresh is flagged; an empty token means the session is
                        // gone.
                        if (authToken.isNotEmpty()) {
                            initViews()

                            profileViewModel.cancelActiveJobs()

                            profileViewModel.setStateEvent(
                                ProfileStateEvent.ProfileEvent(
                                    authentication = authToken, cityId = selectedCity
                                )
                            )

                            // certificates refresh
                            certificatesViewModel.setRefreshCertificatesData(true)
                        } else {
                            logOut()
                        }

                        // Resetting the flag stops a re-delivered view state, such as the last
                        // value LiveData sends to a new observer, from starting the refresh again.
                        refreshProfileFields.isRefreshing = false
                    }
                }

                viewState.profileFields?.let { profileFields ->
                    profileFields.profile?.let {
                        // Set UserProfile
                        userProfile = it

                        // The profile is kept in TinyDB as well as in the field, under the same
                        // key that navEditProfile writes.
                        tinyDB.putObject("userProfile", it)

                        // Set views
                        userAuthToken = tinyDB.getString("userAuthToken")

                        userPhotoUrl = tinyDB.getString("userPhotoUrl")

                        val authToken = userAuthToken!!

                        if (authToken.isNotEmpty()) {
                            initViews()

                            // certificates refresh
                            certificatesViewModel.setRefreshCertificatesData(true)

                            // Send the selected city to the server if the profile has another one
                            if (userProfile?.cityId != selectedCity) {
                                // Birth, gender and name are copied from the loaded profile, and
                                // avatarUrl is sent empty. For example, cityId "moscow" with
                                // selectedCity "krasnoyarsk" sends this request with cityId
                                // "krasnoyarsk".
                                val userBirth = userProfile?.birth
                                val userSex = userProfile?.gender
                                // A profile with a null name is sent with an empty name.
                                val userName = userProfile?.name ?: ""

                                // This local request object shadows the userProfile field only
                                // inside this block; the field is still used at updateViews below.
                                val userProfile = UserProfile(
                                    birth = userBirth, avatarUrl = "", gender = userSex, name = userName
                                )

                                profileViewModel.setStateEvent(
                                    ProfileStateEvent.CreateUpdateUserEvent(
                                        authentication = authToken,
                                        userProfileRequest = userProfile,
                                        cityId = selectedCity
                                    )
                                )
                            }
                        } else {
                            logOut()
                        }

                        // Runs in both branches, so the name and bonus are filled in even right
                        // after logOut.
                        updateViews(userProfile!!)

                        // clear data
                        profileFields.profile = null
                    }
                }
            }
        }

        // Messages are cleared as soon as they arrive and are not shown to the user.
        profileViewModel.stateMessage.observe(viewLifecycleOwner) {
            it?.let {
                profileViewModel.clearStateMessage()
            }
        }

        experiencesViewModel.viewState.observe(viewLifecycleOwner) {
            it?.let { viewState ->
                viewState.citySettingsFields.citySettings?.let {
                    // Settings without a cityId are ignored, so any previously cached settings are
                    // kept.
                    if (it.cityId != null) {
                        citySettings = it
                    }
                }
            }
        }

        experiencesViewModel.stateMessage.observe(viewLifecycleOwner) {
            it?.let {
                experiencesViewModel.clearStateMessage()
            }
        }
    }

    /**
     * This only ever switches to the profile panel; switching back to the login panel is left to
     * logOut.
     */
    private fun initViews() {
        userAuthToken?.let {
            if (it.isNotEmpty()) {
                binding.loginContainer.visibility = View.GONE
                binding.mainContainer.visibility = View.VISIBLE
                binding.profileLogOutButton.visibility = View.VISIBLE
            }
        }

        binding.profileHowItWorksButton.profileButtonText.text =
            getString(R.string.profile_how_it_works_button_text)

        binding.profileContactsButton.profileButtonText.text =
            getString(R.string.profile_contacts_button_text)

        binding.profileOtherButton.profileButtonText.text = getString(R.string.profile_other_button_text)

        binding.profileEditButton.profileButtonText.text = getString(R.string.profile_edit_button_text)

        // Glide shows the default avatar while loading and also when the load fails.
        userPhotoUrl?.let {
            requestManager.load(it).placeholder(R.drawable.avatar).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).error(R.drawable.avatar)
                .centerCrop()
                .into(binding.profilePicture)
        }
    }

    private fun updateViews(userProfile: Profile) {
        // A null name leaves the name view as it was, and an empty name hides it.
        if (userProfile.name != null) {
            if (userProfile.name?.isNotEmpty()!!) {
                binding.profileName.text = userProfile.name
                binding.profileName.visibility = View.VISIBLE
            } else {
                binding.profileName.visibility = View.GONE
            }
        }

        // Locale.ENGLISH makes the grouping separator a comma, which is then replaced. For
        // example, a bonus of 1234567 becomes "1,234,567" and then "1 234 567".
        val userBonusFormatted = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(
            userProfile.bonus
        )
        // Convert commas to spaces
        val userBonusWithSpaces = userBonusFormatted.replace(",", " ")
        binding.profileBonusAmountText.text = getString(R.string.profile_bonuses_amount, userBonusWithSpaces)
    }

    private fun setOnClickListeners() {
        // Touch listener for log in button
        binding.profileLogInButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }

                MotionEvent.ACTION_UP -> {
                    v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()

                    navLogIn()
                }

                MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }
            true
        }

        // Click listener for edit button
        binding.profileEditButton.root.setOnClickListener {
            navEditProfile()
        }

        // Click listener for how it works button
        binding.profileHowItWorksButton.root.setOnClickListener {
            // The cached settings are stored under "citySettings" before the activity starts.
            citySettings?.let {
                tinyDB.putObject("citySettings", it)

                navHowItWorks()
            }
        }

        // Click listener for contacts button
        binding.profileContactsButton.root.setOnClickListener {
            citySettings?.let {
                tinyDB.putObject("citySettings", it)

                navContacts()
            }
        }

        // Click listener for other button
        binding.profileOtherButton.root.setOnClickListener {
            citySettings?.let {
                // Opens the legal URL from the about-us settings in a Custom Tab.
                val legalUrl = citySettings?.aboutUsScreen?.legalUrl

                navBrowser(legalUrl!!)
            }
        }

        // Click listener for log out button
        binding.profileLogOutButton.setOnClickListener {
            logOut()
        }

        // Click listener for info
        binding.profileBonusAmountContainer.setOnClickListener {
            showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        // A plain dialog with no title, a transparent window and a wrap-content size. It can be
        // closed only with its OK button or the back key, since outside touches are ignored.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Dialog)

        // Disable title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Setup binding
        val binding = LayoutInfoOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Handle button click
        binding.infoDialogOkButton.setOnClickListener {
            dialog.dismiss()
        }

        // Don't dismiss on outside touch
        dialog.setCanceledOnTouchOutside(false)

        // The window is asserted non-null before it is styled.
        val window: Window = dialog.window!!
        // Set background transparent
        window.setBackgroundDrawable(ColorDrawable(0))
        // Keep the soft keyboard hidden
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Set width and height to wrap content
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    // Navigation
    private fun navLogIn() {
        // Login slides in from the bottom while this screen stays still.
        val intent = Intent(requireActivity(), LogInActivity::class.java)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navBrowser(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    private fun navEditProfile() {
        val intent = Intent(requireActivity(), EditProfileActivity::class.java)

        // Writes the current profile, which is still null if none has loaded yet.
        tinyDB.putObject("userProfile", userProfile)

        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
    }

    private fun navHowItWorks() {
        val intent = Intent(
            requireActivity(), HowItWorksProfileActivity::class.java
        )

        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
    }

    private fun navContacts() {
        val intent = Intent(
            requireActivity(), ContactsProfileActivity::class.java
        )

        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
    }

    /**
     * The id and token are overwritten with empty strings, so later reads in onViewCreated and the
     * refresh path take the logged-out branch. The Firebase session and the certificate list are
     * cleared too, but userProfile and the photo URL are left as they are.
     */
    private fun logOut() {
        tinyDB.putString("userId", "")

        tinyDB.putString("userAuthToken", "")

        // Log out from firebase
        Firebase.auth.signOut()

        // Clear certificates
        certificatesViewModel.setCertificatesData(ArrayList())

        // This reverses the panel switch made by initViews.
        binding.loginContainer.visibility = View.VISIBLE
        binding.mainContainer.visibility = View.GONE
        binding.profileLogOutButton.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

}
