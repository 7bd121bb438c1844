/*
 * Drives the main feed screen. At start it settles the city and stores a blank profile, then
 * starts a gift-link peek, an update check, a profile fetch and push registration. It then builds
 * a scrolling list of activities under a row of filter buttons and a city picker; the list is
 * headed by a sets placeholder and an optional banner. Control moves through view-model state
 * events. One view-state observer reads each one-shot field and then nulls or resets it, and
 * through those fields it chains the update check, the feed banner, the single banner and finally
 * loadContent, which asks for the sets and the first page. The list, sets, banners, filter request
 * and filter buttons live in fields that outlast view recreation because the instance is retained,
 * and every filter or city change edits them and calls loadContent again.
 */
package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.ktx.auth
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

import koleton.Koleton
import koleton.api.hideSkeleton
import koleton.skeleton.RecyclerViewSkeleton

import ru.qualedex.R
import ru.qualedex.api.main.request.CheckGiftCertificate
import ru.qualedex.api.main.request.FCMToken
import ru.qualedex.api.main.request.IsUpdateMandatory
import ru.qualedex.databinding.FragmentExperiencesBinding
import ru.qualedex.databinding.LayoutAddedToFavoritesToastMessageBinding
import ru.qualedex.databinding.LayoutBottomDialogBinding
import ru.qualedex.databinding.LayoutCitySelectorDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Booking
import ru.qualedex.models.Certificate
import ru.qualedex.models.CityItem
import ru.qualedex.models.Filter
import ru.qualedex.models.FilterParameters
import ru.qualedex.models.Image
import ru.qualedex.models.Profile
import ru.qualedex.models.Rating
import ru.qualedex.models.Set
import ru.qualedex.ui.main.certificates.ClaimGiftActivity
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.activitiesLoadFirstPage
import ru.qualedex.ui.main.experiences.viewmodels.setIsSwitchToCertificatesNeededData
import ru.qualedex.ui.main.experiences.viewmodels.setIsToursUpdateNeededData
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.viewmodels.isUpdateNeededData
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.util.TinyDB

/**
 * Built through injection with a view-model factory and the Glide request manager and options. It
 * is the listener for every adapter it creates, so taps on feed items, filter buttons, filter
 * options, sets and cities all come back to this class.
 */
@MainScope
class ExperiencesFragment
@Inject
constructor(

    var viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    var requestOptions: RequestOptions
): BaseExperiencesFragment(viewModelFactory),
    ExperiencesListAdapter.ExperiencesInteraction,
    FilterListAdapter.FilterInteraction,
    FilterOptionsListAdapter.FilterOptionsInteraction,
    ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction,
    ExperiencesCityListAdapter.CitySelectorInteraction {

    // Key-value store shared with other screens: city id and name, tokens, the profile, search
    // sets, city settings and a gifted certificate. It is assigned in onViewCreated, so no handler
    // that uses it may run before that.
    private lateinit var tinyDB: TinyDB
    // Blocking dialog shown while a gift link is peeked; only the two certificates observers
    // dismiss it.
    var loadingDialog: Dialog? = null
    private var fidToken: String? = null
    // Set to true once an activities emission has been taken into the list, and set back to false
    // by loadContent.
    var isActivitiesDataRetrieved = false
    private var reassignActivitiesDataRetrieved = false
    // Created on the first view creation of this instance only, then attached again to each new
    // RecyclerView.
    private lateinit var experiencesRecyclerAdapter: ExperiencesListAdapter
    // Option lists for the filter sheets. loadContent requests them only while this is null, and
    // after that they are kept. They must have arrived before any option sheet opens, because each
    // sheet asserts them non-null.
    private var filterParameters: FilterParameters? = null
    private lateinit var filterRecyclerAdapter: FilterListAdapter
    private lateinit var filterOptionsRecyclerAdapter: FilterOptionsListAdapter
    // Sets for the current load. loadContent nulls this field, the sets observer fills it, and the
    // activities observer waits until it is non-null.
    private var experienceSets: List<Set>? = null
    // Banner item placed after the sets placeholder; it takes priority over singleFeedBanner.
    // While it is non-null, refreshes and city changes reload through the banner request instead
    // of calling loadContent directly.
    private var feedBanner: Activity? = null
    // Fallback banner built from the single-banner answer: an item with id -99 whose only image is
    // the banner image.
    private var singleFeedBanner: Activity? = null
    // Guards so the feed and filter adapters are built only on the first view creation of a
    // retained instance.
    var initFirstAdapter = false
    var initSecondAdapter = false
    // The filter option sheet that is open now. Each filter button replaces it, and it is
    // dismissed after a choice or a reset.
    private var bottomDialog: BottomSheetDialog? = null
    // The filter button row. It holds six base buttons with ids 0 to 5, plus a Show All button
    // with id -1 at index 0 whenever a filter is active, which shifts every base button one place
    // to the right in that state.
    private lateinit var filterButtons: ArrayList<Filter>
    // The feed as held by this fragment. Null means a fresh load is pending; otherwise it holds
    // the head items (sets placeholder, banner) followed by every page received so far.
    private var activitiesList: ArrayList<Activity>? = null
    // Filter sent with every load; a category field is null while that filter is off. Filter
    // choices change it in place, and Show All replaces it with a new one.
    var filterRequest = ru.qualedex.api.main.request.Filter(bonuses = null, price = null, whom = null, theme = null, reason = null, season = null, text = null)
    // Set to true only when a single banner has been built; a banner tap switches to tours only
    // then.
    private var canSwitchToTours = false
    // Feed binding, valid from onCreateView to onDestroyView; the non-null getter throws outside
    // that window.
    private var _binding: FragmentExperiencesBinding ?= null
    private val binding get() = _binding!!
    // Binding of the option sheet now open; each filter sheet replaces it.
    private var _filterBinding: LayoutBottomDialogBinding? = null
    private val filterBinding get() = _filterBinding
    // City id sent with every request. onViewCreated normalizes it from storage, and the city
    // picker changes it.
    var selectedCity = "krasnoyarsk"
    // Cities from the last non-empty city list answer; the picker opens only when this has
    // entries.
    private var cityList: ArrayList<CityItem>? = null
    private var citySelectorDialog: BottomSheetDialog? = null
    private lateinit var cityListRecyclerAdapter: ExperiencesCityListAdapter
    // Session token; null or empty means a guest. It is read from storage again before a favorite
    // toggle and in every loadContent.
    var userAuthToken: String? = null

    // With the instance retained, its lists, adapters and filter state survive configuration
    // changes and only the view is rebuilt, which is why the adapter and filter-button guards
    // exist.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    // Inflates the feed layout and keeps the binding until onDestroyView clears it.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentExperiencesBinding.inflate(layoutInflater, container, false).apply {
        _binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tinyDB = TinyDB(requireContext())
        // Every view creation overwrites the stored profile with an empty one; the profile
        // observer stores the real one later if a token exists.
        tinyDB.putObject("userProfile", Profile(null, null, null, null, null, null, null, null, null))

        val userCurrentCity = tinyDB.getString("selectedCity")

        // A stored value equal to the Cyrillic display name of that city becomes the id
        // krasnoyarsk, any other non-empty value is kept as an id, and an empty or missing value
        // falls back to krasnoyarsk. The result is written back, so later reads see an id.
        if (userCurrentCity != null && userCurrentCity.isNotEmpty()) {
            selectedCity = if(userCurrentCity == "Красноярск") {
                "krasnoyarsk"
            } else {
                userCurrentCity
            }

            tinyDB.putString("selectedCity", selectedCity)
        } else {
            selectedCity = "krasnoyarsk"
            tinyDB.putString("selectedCity", selectedCity)
        }

        userAuthToken = tinyDB.getString("userAuthToken")
        fidToken = tinyDB.getString("fidToken")

        // The order matters: the filter adapter must exist before initFilterButtons submits to it,
        // and the feed adapter must exist before the observers submit to it.
        setOnClickListeners()
        initExperiencesRecyclerView()
        initFilterRecyclerView()
        initFilterButtons()
        subscribeObservers()

        // A gift link that opened the app (AndroidManifest.xml) is peeked once; the certificates
        // observers below open the claim screen or tell the user it is their own.
        requireActivity().intent.data?.lastPathSegment?.let { sendUuid ->
            requireActivity().intent.data = null
            // The dialog cannot be cancelled, so the screen stays blocked until the certificate
            // observer or the certificates state message dismisses it.
            showLoadingDialog()
            certificatesViewModel.setStateEvent(CertificatesStateEvent.PeekGiftCertificateEvent(CheckGiftCertificate(sendUuid)))
        }

        // Starts the boot chain with a fixed app version string. The view-state observer then
        // either leaves for the update screen or asks for the banner and the city list, and the
        // banner answer leads to loadContent.
        viewModel.setStateEvent(ExperiencesStateEvent.IsUpdateMandatoryEvent(IsUpdateMandatory("1.0.9.79"), selectedCity))

        // Only signed-in users fetch the profile; the profile observer then saves it or signs out
        // a deleted account.
        userAuthToken?.let {
            if (it != "") {
                profileViewModel.setStateEvent(ProfileStateEvent.ProfileEvent(it, selectedCity))
            }
        }

        // Push registration takes two async steps, the installation id and then the messaging
        // token, and both are stored so a guest city change can send them again. If either task
        // fails nothing is sent. With a session token they go with the user token, otherwise as a
        // guest token, each with the current city.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { fid ->
            if (fid.isSuccessful) {

                tinyDB.putString("fidToken", fid.result)

                FirebaseMessaging.getInstance().token.addOnCompleteListener { fcm ->
                    if (fcm.isSuccessful) {
                        tinyDB.putString("fcmToken", fcm.result)

                        if (userAuthToken != null && userAuthToken != "") {
                            viewModel.setStateEvent(
                                ExperiencesStateEvent.SendFCMTokenEvent(
                                    userAuthToken!!,
                                    selectedCity,
                                    FCMToken(fcm.result, fid.result)
                                )
                            )
                        } else {
                            viewModel.setStateEvent(
                                ExperiencesStateEvent.SendGuestTokenEvent(
                                    FCMToken(fcm.result, fid.result),
                                    selectedCity
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // Each observer is bound to the view lifecycle, so its callbacks stop at onDestroyView and
    // binding access inside them stays valid. The view-state observer nulls or resets each
    // one-shot field once it has acted, so the same state object delivered again does not repeat
    // the action.
    private fun subscribeObservers() {
        viewModel.viewState.observe(viewLifecycleOwner, { experiencesViewState ->
            if (experiencesViewState != null) {

                val activities = experiencesViewState.activitiesFields.activities

                if (activities != null) {
                    // Each load cycle accepts one activities emission. loadContent() resets the
                    // flag, so stale view-state replays after resubscription are ignored. The page
                    // waits for this load's sets, which the head item carries.
                    if (!isActivitiesDataRetrieved && experienceSets != null) {

                        // An empty further page adds nothing; an empty fresh load still replaces
                        // the list with its head items.
                        if (activities.isEmpty() && activitiesList != null) {
                            // Only the skeleton is hidden; the held list and the adapter stay as
                            // they are.
                            binding.experiencesRecyclerView.hideSkeleton()
                        } else {
                            val activPager = activitiesList
                            // A null list means loadContent has just reset it, so the head is
                            // rebuilt. Otherwise the emission is a further page and is appended to
                            // the held list.
                            if (activPager == null) {
                                activitiesList = ArrayList()

                                if (experienceSets != null && experienceSets!!.isNotEmpty()) {
                                    // Placeholder item that carries the sets block at the top of the feed
                                    activitiesList!!.add(
                                        Activity(
                                            "-1",
                                            "",
                                            ArrayList(),
                                            ArrayList(),
                                            ArrayList(),
                                            "",
                                            "",
                                            "", "",
                                            0.0,
                                            0.0, 0, 0,
                                            false,
                                            false, "", false, false,
                                            ArrayList(),
                                            ArrayList(),
                                            ArrayList(),
                                            Booking(
                                                false,
                                                0,
                                                0,
                                                ""
                                            ),
                                            Rating(0.0, 0, ArrayList()),
                                            false,
                                            experienceSets
                                        )
                                    )

                                    // The placeholder is also stored under searchSets;
                                    // onSeeMoreItemSelected writes the same key again from index 0
                                    // before opening the sets screen.
                                    tinyDB.putObject("searchSets", activitiesList!![0])
                                }

                                // At most one banner is added, right after the sets placeholder.
                                // For example, with sets, a feed banner and 10 activities: index 0
                                // is the sets, 1 the banner, and 2 to 11 the activities.
                                if (feedBanner != null) {
                                    activitiesList!!.add(feedBanner!!)
                                } else if (singleFeedBanner != null) {
                                    activitiesList!!.add(singleFeedBanner!!)
                                }
                                activitiesList!!.addAll(activities)

                                // The entry animation runs only when the head is rebuilt, not when
                                // pages are appended.
                                binding.experiencesRecyclerView.scheduleLayoutAnimation()

                            } else {
                                activPager.addAll(activities)
                            }

                            // A new copy is submitted each time, so the adapter gets a list
                            // separate from the one this fragment keeps appending to;
                            // notifyDataSetChanged then forces a full rebind.
                            val activitiesSubmittingList =
                                ArrayList<Activity>()

                            activitiesSubmittingList.addAll(activitiesList!!)

                            experiencesRecyclerAdapter.submitList(activitiesSubmittingList)
                            experiencesRecyclerAdapter.notifyDataSetChanged()

                            binding.experiencesRecyclerView.hideSkeleton()
                        }

                        // Nulling the field and setting the gate together keep this emission from
                        // being applied twice, for example when the same state fires again for its
                        // sets or banner fields.
                        experiencesViewState.activitiesFields.activities = null
                        isActivitiesDataRetrieved = true
                    }
                }

                val filterParams = experiencesViewState.filterParameters.filterParameters

                filterParams?.let {
                    // Filter parameters are accepted only once. Later values are ignored and left
                    // in the state, because the field is nulled only when they are accepted.
                    if(filterParameters == null) {
                        filterParameters = it
                        experiencesViewState.filterParameters.filterParameters = null
                    }
                }

                val setsData = experiencesViewState.setsWithFilterFields.sets

                // The activities block runs earlier in this same callback, so activities arriving
                // in the same emission as the sets are taken on a later emission, once
                // experienceSets is filled.
                setsData?.let {
                    experienceSets = it
                    experiencesViewState.setsWithFilterFields.sets = null
                }

                // Any view-state emission ends the pull-to-refresh spinner.
                binding.experiencesSwipeRefresh.isRefreshing = false

                val checkResultData = experiencesViewState.isUpdateMandatoryFields.isUpdateMandatory

                // True leaves for the update screen and finishes the activity. False continues the
                // boot with the feed banner and city list requests. The field is nulled, so the
                // check acts once.
                checkResultData?.let { isUpdateMandatory ->
                    if (isUpdateMandatory) {
                        navUpdateNeededActivity()
                    } else {
                        viewModel.setStateEvent(ExperiencesStateEvent.GetFeedBannerEvent(selectedCity))

                        viewModel.setStateEvent(ExperiencesStateEvent.CityListEvent(selectedCity))
                    }

                    experiencesViewState.isUpdateMandatoryFields.isUpdateMandatory = null
                }

                val cityListData = experiencesViewState.cityListFields.cityList

                cityListData?.let {
                    if (it.isNotEmpty()) {
                        cityList = ArrayList()
                        cityList!!.addAll(it)
                        // The selected city is read from storage again and matched by id to show
                        // and store its display name; if no city matches, the title stays as it
                        // was.
                        selectedCity = tinyDB.getString("selectedCity")
                        val searchCityInList = cityList!!.find { city -> city.cityId == selectedCity }
                        searchCityInList?.let {
                            binding.experiencesCityTitle.text = it.cityName
                            tinyDB.putString("selectedCityName", it.cityName)
                        }
                    }
                }

                // A reload request set from elsewhere. With a feed banner the reload goes through
                // the banner request, otherwise straight to loadContent. The flag is set back to
                // false rather than null, so it stays idle until something sets it to true again.
                experiencesViewState.isFeedUpdateNeededFields.isFeedUpdateNeeded?.let {
                    if (it) {
                        binding.experiencesRecyclerView.scheduleLayoutAnimation()

                        if (feedBanner != null) {
                            viewModel.setStateEvent(ExperiencesStateEvent.GetFeedBannerEvent(selectedCity))
                        } else {
                            loadContent(filterRequest)
                        }

                        experiencesViewState.isFeedUpdateNeededFields.isFeedUpdateNeeded = false
                    }
                }

                val citySettings = experiencesViewState.citySettingsFields.citySettings

                // City settings replace the stored copy on every emission that carries them; the
                // field is never cleared here.
                citySettings?.let {
                    tinyDB.putObject("citySettings", it)
                }

                val switchToCertificates =
                    experiencesViewState.isSwitchToCertificatesNeededFields.isSwitchToCertificatesNeeded

                // The switch happens once: the flag is set back to false through the view model
                // right after.
                switchToCertificates?.let {
                    if (it) {
                        uiCommunicationListener.switchToCertificatesScreen()
                        viewModel.setIsSwitchToCertificatesNeededData(false)
                    }
                }

                val feedBannerData = experiencesViewState.feedBannerFields.activity

                // isRunOnce marks a fresh banner answer. A banner is stored and starts the load.
                // No banner clears the field and asks for the single banner, and that answer
                // starts the load instead.
                if (experiencesViewState.feedBannerFields.isRunOnce) {
                    feedBannerData?.let {
                        feedBanner = it
                        loadContent(filterRequest)
                        experiencesViewState.feedBannerFields.activity = null
                    } ?: kotlin.run {
                        feedBanner = null
                        viewModel.setStateEvent(ExperiencesStateEvent.GetSingleBannerEvent)
                    }

                    experiencesViewState.feedBannerFields.isRunOnce = false
                }

                val singleBannerData = experiencesViewState.singleBannerFields.singleBanner

                if (experiencesViewState.singleBannerFields.isRunOnce) {
                    singleBannerData?.let {
                        // The single banner becomes an item with id -99, empty fields and the
                        // banner image as its only image. The head uses it only when there is no
                        // feed banner, and this is the only place that enables the switch to
                        // tours.
                        singleFeedBanner = Activity("-99", "", ArrayList(), ArrayList(), ArrayList(), "", "", "", "", 0.0,
                                0.0, 0, 0, false, false, "", false, false, ArrayList(), ArrayList(), ArrayList<Image>().also {
                                    it.add(singleBannerData.image)
                            }, Booking(
                                false,
                                0,
                                0,
                                "",
                                false
                                        ),
                            Rating(0.0, 0, ArrayList()), false, ArrayList())

                        loadContent(filterRequest)
                        canSwitchToTours = true
                        experiencesViewState.singleBannerFields.singleBanner = null
                    } ?: kotlin.run {
                        // No single banner either: the feed loads with no banner item.
                        singleFeedBanner = null
                        loadContent(filterRequest)
                    }

                    experiencesViewState.singleBannerFields.isRunOnce = false
                }

                val updatedActivity = experiencesViewState.updateFavoritesFields.updatedActivity

                // Copies a favorite flag changed elsewhere into the held list, matching by id and
                // stopping at the first match, then rebinds. It needs activitiesList to be built
                // already.
                updatedActivity?.let {
                    for (exp in activitiesList!!) {
                        if (exp.id == it.id) {
                            exp.isFavorite = it.isFavorite
                            break
                        }
                    }
                    experiencesRecyclerAdapter.submitList(activitiesList!!)
                    experiencesRecyclerAdapter.notifyDataSetChanged()
                    experiencesViewState.updateFavoritesFields.updatedActivity = null
                }

            }
        })

        // State messages are cleared without being shown; the profile and favorites observers
        // below do the same.
        viewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {

                viewModel.clearStateMessage()
            }
        })

        profileViewModel.viewState.observe(viewLifecycleOwner, { profileViewState ->
            if(profileViewState != null) {

                profileViewState.profileFields.profile?.let {
                    // isDeleted must be non-null. A deleted account clears the stored token and
                    // user id and signs out of Firebase. Only that branch clears the field, so a
                    // live profile is saved again on each later emission.
                    if(it.isDeleted!!) {
                        tinyDB.putString("userAuthToken", "")
                        tinyDB.putString("userId", "")
                        Firebase.auth.signOut()
                        profileViewState.profileFields.profile = null
                    } else {
                        tinyDB.putObject("userProfile", it)
                        tinyDB.putString("userId", it.id)
                    }
                }
            }
        })

        profileViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {

                profileViewModel.clearStateMessage()
            }
        })

        favoritesViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {

                favoritesViewModel.clearStateMessage()
            }
        })

        certificatesViewModel.viewState.observe(viewLifecycleOwner, { certificatesViewState ->

            if(certificatesViewState != null) {
                certificatesViewState.peekGiftCertificateFields.certificate?.let {
                    loadingDialog?.dismiss()

                    // A null or empty user id means a guest, who always goes to the claim screen.
                    // A signed-in user who already owns the certificate gets a toast instead.
                    val userId = tinyDB.getString("userId")

                    if (userId != null) {
                        if (userId != "") {
                            if (it.userId == userId) {
                                Toast.makeText(requireContext(), R.string.claim_gift_certificate_already_owned, Toast.LENGTH_LONG).show()
                            } else {
                                navClaimGiftDetails(it)
                            }
                        } else {
                            navClaimGiftDetails(it)
                        }
                    } else {
                        navClaimGiftDetails(it)
                    }

                    // Clearing the certificate keeps a later emission from opening the claim
                    // screen a second time.
                    certificatesViewState.peekGiftCertificateFields.certificate = null
                }
            }
        })

        certificatesViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {
                // A failed gift peek, whatever its message, ends the loading dialog.
                loadingDialog?.dismiss()

                certificatesViewModel.clearStateMessage()
            }
        })
    }

    private fun setOnClickListeners() {
        binding.apply {
            // Pull to refresh starts again from the banner request rather than loadContent. The
            // banner observer then reloads, and the next view-state emission stops the spinner.
            experiencesSwipeRefresh.setOnRefreshListener {
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                viewModel.setStateEvent(ExperiencesStateEvent.GetFeedBannerEvent(selectedCity))
            }

            experiencesPageSearchButton.setOnClickListener {
                navSearch()
            }

            // Press animation: the button shrinks to 90% over 200 ms on down and is restored on up
            // or cancel, and only ACTION_UP retries the load. Returning true consumes every event,
            // so a click listener on this button would never fire.
            noInternetConnectionBanner.noInternetConnectionBannerRetryButton.setOnTouchListener { button, motionEvent ->
                when(motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        button.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                    }

                    MotionEvent.ACTION_UP -> {
                        button.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                        loadContent(filterRequest)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        button.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    }
                }

                return@setOnTouchListener true
            }

            // The picker opens only after a non-empty city list has arrived.
            experiencesCityContainer.setOnClickListener {
                if(cityList != null && cityList!!.isNotEmpty()) {
                    showCitySelectorDialog()
                }
            }
        }
    }

    private fun initExperiencesRecyclerView() {
        binding.experiencesRecyclerView.apply {
            // This layout manager logs index errors during layout instead of letting them escape.
            layoutManager = WrapContentLinearLayoutManager(context)

            if(!initFirstAdapter) {
                experiencesRecyclerAdapter = ExperiencesListAdapter(
                    this@ExperiencesFragment,
                    this@ExperiencesFragment,
                    requestManager,
                    context
                )
                initFirstAdapter = true
            }
            // A new scroll listener is attached to each new RecyclerView, while the adapter stays
            // the same across view recreation.
            addOnScrollListener(
                ExperiencesScrollListener(
                    this,
                    this@ExperiencesFragment
                )
            )
            adapter = experiencesRecyclerAdapter
        }
    }

    private fun initFilterRecyclerView() {
        binding.filterRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            if(!initSecondAdapter) {
                filterRecyclerAdapter = FilterListAdapter(this@ExperiencesFragment, context)
                // Stable ids are set while the adapter is still unattached, which RecyclerView
                // requires; it throws if they are changed after observers are registered.
                filterRecyclerAdapter.setHasStableIds(true)
                initSecondAdapter = true

                binding.filterRecyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_filter_animation)
            }

            adapter = filterRecyclerAdapter
        }
    }

    // Needs _filterBinding inflated first. A new options adapter is built for every sheet and
    // replaces the previous one.
    private fun initFilterOptionsRecyclerView() {
        filterBinding!!.filterOptionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            filterOptionsRecyclerAdapter = FilterOptionsListAdapter(this@ExperiencesFragment)

            adapter = filterOptionsRecyclerAdapter
        }
    }

    // Starts a full reload with the given filter. Offline, it hides both lists and shows the retry
    // banner. Online, it shows the skeleton, resets the list, sets and acceptance gate, and asks
    // for the sets and the first page, and the observers rebuild the feed once both arrive. It
    // also asks for filter parameters until they are known, and for city settings every time.
    private fun loadContent(filterRequest: ru.qualedex.api.main.request.Filter) {
        if(isNetworkAvailable()) {
            binding.apply {
                experiencesRecyclerView.visibility = View.VISIBLE
                filterRecyclerView.visibility = View.VISIBLE
                noInternetConnectionBanner.root.visibility = View.GONE
            }

            if (reassignActivitiesDataRetrieved) {
                isActivitiesDataRetrieved = true
                reassignActivitiesDataRetrieved = false
            } else {
                // The skeleton covers the feed until the activities observer hides it.
                Koleton.skeletonLoader(binding.experiencesRecyclerView.context)
                    .load(
                        RecyclerViewSkeleton.Builder(
                            binding.experiencesRecyclerView.context,
                            R.layout.layout_experiences_skeleton
                        ).target(
                            binding.experiencesRecyclerView
                        ).build()
                    )

                // The feed animation is loaded once; later loads replay it through
                // scheduleLayoutAnimation.
                if (binding.experiencesRecyclerView.layoutAnimation == null) {
                    binding.experiencesRecyclerView.layoutAnimation =
                        AnimationUtils.loadLayoutAnimation(
                            context,
                            R.anim.layout_animation
                        )
                }
                // These three resets make the next accepted activities emission rebuild the head
                // instead of appending to the old feed.
                isActivitiesDataRetrieved = false
                activitiesList = null
                experienceSets = null

                // The token is read from storage again and asserted non-null; a guest's empty
                // string is passed as it is.
                userAuthToken = tinyDB.getString("userAuthToken")

                viewModel.setStateEvent(
                    ExperiencesStateEvent.SetsWithFilterEvent(
                        userAuthToken!!,
                        filterRequest,
                        selectedCity
                    )
                )

                viewModel.activitiesLoadFirstPage(
                    userAuthToken!!,
                    filterRequest,
                    selectedCity
                )

                // Scrolls back to the top so a new filter or city result starts at its head.
                binding.experiencesRecyclerView.smoothScrollToPosition(0)
            }

            if(filterParameters == null) {
                viewModel.setStateEvent(ExperiencesStateEvent.FilterParametersEvent(selectedCity))
            }

            viewModel.setStateEvent(ExperiencesStateEvent.CitySettingsEvent(selectedCity))
        } else {
            binding.apply {
                experiencesSwipeRefresh.isRefreshing = false
                filterRecyclerView.visibility = View.GONE
                experiencesRecyclerView.visibility = View.GONE
                noInternetConnectionBanner.root.visibility = View.VISIBLE
            }
        }
    }

    // Builds the six base buttons once per instance. Their ids 0 to 5 select the branches in
    // onFilterItemSelected, and resetFilterButtons relies on this order.
    private fun initFilterButtons() {
        if(!this::filterButtons.isInitialized) {
            filterButtons = ArrayList()
            filterButtons.add(
                Filter(
                    0,
                    resources.getString(R.string.filter_button_promotions_text),
                    null,
                    false
                )
            )
            filterButtons.add(
                Filter(
                    1,
                    resources.getString(R.string.filter_button_price_text),
                    null,
                    false
                )
            )
            filterButtons.add(
                Filter(
                    2,
                    resources.getString(R.string.filter_button_whom_text),
                    null,
                    false
                )
            )
            filterButtons.add(
                Filter(
                    3,
                    resources.getString(R.string.filter_button_theme_text),
                    null,
                    false
                )
            )
            filterButtons.add(
                Filter(
                    4,
                    resources.getString(R.string.filter_button_reason_text),
                    null,
                    false
                )
            )
            filterButtons.add(
                Filter(
                    5,
                    resources.getString(R.string.filter_button_season_text),
                    null,
                    false
                )
            )
            filterRecyclerAdapter.submitList(filterButtons)
        }
    }

    private fun showCitySelectorDialog() {
        // A new sheet and adapter are built on each open. The stored city, or krasnoyarsk when it
        // is empty, decides which entry is marked selected. The flags are set on the shared
        // cityList items, which onCityListItemSelected also edits.
        citySelectorDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val binding = LayoutCitySelectorDialogBinding.inflate(layoutInflater, null, false)
        citySelectorDialog!!.setContentView(binding.root)

        binding.citySelectorRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            cityListRecyclerAdapter = ExperiencesCityListAdapter(this@ExperiencesFragment, context)
            adapter = cityListRecyclerAdapter
        }

        selectedCity = tinyDB.getString("selectedCity")
        if(selectedCity.isEmpty()) {
            selectedCity = "krasnoyarsk"
        }

        val citiesList = cityList!!

        citiesList.forEach {
            it.isSelected = it.cityId == selectedCity
        }

        cityListRecyclerAdapter.submitList(citiesList)

        citySelectorDialog!!.show()
    }

    private fun showLoadingDialog() {
        // Full-screen, transparent and non-cancelable, so it works as a blocking spinner.
        this.loadingDialog = Dialog(requireContext(), android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view: LayoutLoadingBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog!!.setContentView(view.root)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)

        val window = loadingDialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog!!.show()
    }

    // The binding is dropped while the retained fields stay; the binding getter throws until
    // onCreateView runs again.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // The activity goes as an intent extra under activityItem, and the screen slides in from the
    // bottom.
    private fun navExperienceDetails(item: Activity) {
        val intent = Intent(requireContext(), ExperienceDetailsActivity::class.java)
        intent.putExtra("activityItem", item)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    private fun navSearch() {
        startActivity(Intent(requireContext(), SearchActivity::class.java))
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    private fun navSetDetails(item: Set) {
        val intent = Intent(requireContext(), SetDetailsActivity::class.java)
        intent.putExtra("setItem", item)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    // Custom-view toast across the full width at the bottom.
    private fun showAddToFavoritesToast() {
        val binding: LayoutAddedToFavoritesToastMessageBinding = LayoutAddedToFavoritesToastMessageBinding.inflate(layoutInflater)
        val toast = Toast(requireContext())
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = binding.root
        toast.show()
    }

    // Offline taps show the retry banner instead of navigating, and the sets placeholder (id -1)
    // never opens details.
    override fun onExperienceItemSelected(position: Int, item: Activity) {
        if(isNetworkAvailable()) {
            if(item.id != "-1") {
                navExperienceDetails(item)
            }
        } else {
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE
            binding.experiencesRecyclerView.visibility = View.GONE
            binding.filterRecyclerView.visibility = View.GONE
        }
    }

    // Only the single-banner branch enables this switch.
    override fun onBannerItemSelected() {
        if (canSwitchToTours) {
            uiCommunicationListener.switchToToursScreen()
        }
    }

    override fun onSeeMoreItemSelected() {
        // Needs a built list. Index 0 is the sets placeholder when the sets were non-empty,
        // otherwise the banner or the first activity.
        tinyDB.putObject("searchSets", activitiesList!![0])
        navExperienceSets()
    }

    // Optimistic toggle: the request is sent, the matching held item and the tapped item flip at
    // once, and 500 ms later favorites are flagged for an update. Guests with no stored token get
    // no action. Pending favorites jobs are cancelled before each request.
    override fun onFavoriteButtonClicked(position: Int, item: Activity) {
        if (userAuthToken == null || userAuthToken == "") {
            userAuthToken = tinyDB.getString("userAuthToken")
        }

        if (userAuthToken != null && userAuthToken != "") {
            if (item.isFavorite) {
                favoritesViewModel.cancelActiveJobs()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        item.id
                    )
                )

                for (exp in activitiesList!!) {
                    if (exp.id == item.id) {
                        exp.isFavorite = false
                        break
                    }
                }
                experiencesRecyclerAdapter.submitList(activitiesList!!)
                experiencesRecyclerAdapter.notifyDataSetChanged()
                item.isFavorite = false

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ favoritesViewModel.isUpdateNeededData(true) }, 500)
            } else {
                favoritesViewModel.cancelActiveJobs()
                showAddToFavoritesToast()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.AddToFavoritesEvent(
                        userAuthToken!!,
                        item.id
                    )
                )

                for (exp in activitiesList!!) {
                    if (exp.id == item.id) {
                        exp.isFavorite = true
                        break
                    }
                }
                experiencesRecyclerAdapter.submitList(activitiesList!!)
                experiencesRecyclerAdapter.notifyDataSetChanged()
                item.isFavorite = true

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ favoritesViewModel.isUpdateNeededData(true) }, 500)
            }
        }
    }

    // Slides in from the right, unlike the bottom slide used for the other screens.
    private fun navExperienceSets() {
        startActivity(Intent(requireActivity(), ExperienceSetsActivity::class.java))
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    // The host activity finishes after the update screen starts, so back navigation cannot return
    // to the feed.
    private fun navUpdateNeededActivity() {
        startActivity(Intent(requireActivity(), UpdateNeededActivity::class.java))
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
        requireActivity().finish()
    }

    // The certificate is passed through TinyDB under giftedCertificate rather than as an intent
    // extra.
    private fun navClaimGiftDetails(item: Certificate) {
        val intent = Intent(requireContext(), ClaimGiftActivity::class.java)
        tinyDB.putObject("giftedCertificate", item)
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    // Dispatches on the button id, not its position, because Show All shifts positions. Promotions
    // toggles at once and reloads, ids 1 to 5 open an option sheet, and -1 clears every filter.
    override fun onFilterItemSelected(position: Int, item: Filter) {

        when(item.id) {

            // Promotions
            0 -> {

                // Turning promotions off drops Show All when no other filter remains. Example:
                // only promotions is active and the row is Show All, Promotions, Price and so on;
                // once bonuses is cleared isFilterActive is false, index 0 is removed, and
                // Promotions is back at index 0.
                if(item.isActive) {
                    filterRequest.bonuses = null

                    filterButtons[position].isActive = false
                    if(!isFilterActive()) {
                        filterButtons.removeAt(0)
                    }

                    filterRecyclerAdapter.submitList(filterButtons)
                    filterRecyclerAdapter.notifyDataSetChanged()
                } else {
                    filterRequest.bonuses = true
                    filterButtons[position].isActive = true

                    // Show All is inserted only once, at the head, when the first filter turns on.
                    if(filterButtons[0].id != -1) {
                        filterButtons.add(
                            0,
                            Filter(
                                -1,
                                resources.getString(R.string.filter_button_show_all_text),
                                null,
                                false
                            )
                        )
                    }

                    filterRecyclerAdapter.submitList(filterButtons)
                    filterRecyclerAdapter.notifyDataSetChanged()
                }

                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
            }

            // Price
            1 -> {
                // Each sheet gets a new binding and dialog. The option items carry id -9 and a
                // type string that routes the choice in onFilterOptionsItemSelected.
                _filterBinding = null
                bottomDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

                _filterBinding = LayoutBottomDialogBinding.inflate(layoutInflater, null, false)
                bottomDialog?.setContentView(filterBinding!!.root)
                initFilterOptionsRecyclerView()

                filterBinding!!.filterOptionsTitle.text = getText(R.string.filter_price_options_title)

                val optionsList: ArrayList<Filter> = ArrayList()
                filterParameters!!.price.forEach {
                    optionsList.add(
                        Filter(
                            -9,
                            it,
                            "price",
                            false
                        )
                    )
                }

                filterOptionsRecyclerAdapter.submitList(optionsList)

                // Reset acts only if the button was active when the sheet opened: it clears the
                // price field, restores the default title, drops Show All if nothing else is
                // active, and reloads. Otherwise it only closes the sheet. The other category
                // sheets below follow the same rules for their own field.
                filterBinding!!.resetFilterButton.setOnClickListener {

                    if(item.isActive) {
                        filterRequest.price = null

                        filterButtons[position].isActive = false
                        filterButtons[position].title = getString(R.string.filter_button_price_text)
                        if(!isFilterActive()) {
                            filterButtons.removeAt(0)
                        }

                        filterRecyclerAdapter.submitList(filterButtons)
                        filterRecyclerAdapter.notifyDataSetChanged()

                        bottomDialog?.dismiss()

                        binding.experiencesRecyclerView.scheduleLayoutAnimation()
                        loadContent(filterRequest)
                    } else {
                        bottomDialog?.dismiss()
                    }
                }
                bottomDialog?.show()
            }

            // Whom
            2 -> {
                _filterBinding = null
                bottomDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

                _filterBinding = LayoutBottomDialogBinding.inflate(layoutInflater, null, false)
                bottomDialog?.setContentView(filterBinding!!.root)
                initFilterOptionsRecyclerView()

                filterBinding!!.filterOptionsTitle.text = getText(R.string.filter_whom_options_title)

                val optionsList: ArrayList<Filter> = ArrayList()
                filterParameters!!.whom.forEach {
                    optionsList.add(
                        Filter(
                            -9,
                            it,
                            "whom",
                            false
                        )
                    )
                }

                filterOptionsRecyclerAdapter.submitList(optionsList)

                filterBinding!!.resetFilterButton.setOnClickListener {
                    if(item.isActive) {
                        filterRequest.whom = null

                        filterButtons[position].isActive = false
                        filterButtons[position].title = getString(R.string.filter_button_whom_text)
                        if(!isFilterActive()) {
                            filterButtons.removeAt(0)
                        }

                        filterRecyclerAdapter.submitList(filterButtons)
                        filterRecyclerAdapter.notifyDataSetChanged()

                        bottomDialog?.dismiss()

                        binding.experiencesRecyclerView.scheduleLayoutAnimation()
                        loadContent(filterRequest)
                    } else {
                        bottomDialog?.dismiss()
                    }
                }
                bottomDialog?.show()
            }

            // Theme
            3 -> {
                _filterBinding = null
                bottomDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

                _filterBinding = LayoutBottomDialogBinding.inflate(layoutInflater, null, false)
                bottomDialog?.setContentView(filterBinding!!.root)
                initFilterOptionsRecyclerView()

                filterBinding!!.filterOptionsTitle.text = getText(R.string.filter_theme_options_title)

                val optionsList: ArrayList<Filter> = ArrayList()
                filterParameters!!.theme.forEach {
                    optionsList.add(
                        Filter(
                            -9,
                            it,
                            "theme",
                            false
                        )
                    )
                }

                filterOptionsRecyclerAdapter.submitList(optionsList)

                filterBinding!!.resetFilterButton.setOnClickListener {
                    if(item.isActive) {
                        filterRequest.theme = null

                        filterButtons[position].isActive = false
                        filterButtons[position].title = getString(R.string.filter_button_theme_text)
                        if(!isFilterActive()) {
                            filterButtons.removeAt(0)
                        }

                        filterRecyclerAdapter.submitList(filterButtons)
                        filterRecyclerAdapter.notifyDataSetChanged()

                        bottomDialog?.dismiss()

                        binding.experiencesRecyclerView.scheduleLayoutAnimation()
                        loadContent(filterRequest)
                    } else {
                        bottomDialog?.dismiss()
                    }
                }
                bottomDialog?.show()
            }

            // Reason
            4 -> {
                _filterBinding = null
                bottomDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

                _filterBinding = LayoutBottomDialogBinding.inflate(layoutInflater, null, false)
                bottomDialog?.setContentView(filterBinding!!.root)
                initFilterOptionsRecyclerView()

                filterBinding!!.filterOptionsTitle.text = getText(R.string.filter_reason_options_title)

                val optionsList: ArrayList<Filter> = ArrayList()
                filterParameters!!.reason.forEach {
                    optionsList.add(
                        Filter(
                            -9,
                            it,
                            "reason",
                            false
                        )
                    )
                }

                filterOptionsRecyclerAdapter.submitList(optionsList)

                filterBinding!!.resetFilterButton.setOnClickListener {
                    if(item.isActive) {
                        filterRequest.reason = null

                        filterButtons[position].isActive = false
                        filterButtons[position].title = getString(R.string.filter_button_reason_text)
                        if(!isFilterActive()) {
                            filterButtons.removeAt(0)
                        }

                        filterRecyclerAdapter.submitList(filterButtons)
                        filterRecyclerAdapter.notifyDataSetChanged()

                        bottomDialog?.dismiss()

                        binding.experiencesRecyclerView.scheduleLayoutAnimation()
                        loadContent(filterRequest)
                    } else {
                        bottomDialog?.dismiss()
                    }
                }
                bottomDialog?.show()
            }

            // Season
            5 -> {
                _filterBinding = null
                bottomDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

                _filterBinding = LayoutBottomDialogBinding.inflate(layoutInflater, null, false)
                bottomDialog?.setContentView(filterBinding!!.root)
                initFilterOptionsRecyclerView()

                filterBinding!!.filterOptionsTitle.text = getText(R.string.filter_season_options_title)

                val optionsList: ArrayList<Filter> = ArrayList()
                filterParameters!!.season.forEach {
                    optionsList.add(
                        Filter(
                            -9,
                            it,
                            "season",
                            false
                        )
                    )
                }

                filterOptionsRecyclerAdapter.submitList(optionsList)

                filterBinding!!.resetFilterButton.setOnClickListener {
                    if(item.isActive) {
                        filterRequest.season = null

                        filterButtons[position].isActive = false
                        filterButtons[position].title = getString(R.string.filter_button_season_text)
                        if(!isFilterActive()) {
                            filterButtons.removeAt(0)
                        }

                        filterRecyclerAdapter.submitList(filterButtons)
                        filterRecyclerAdapter.notifyDataSetChanged()

                        bottomDialog?.dismiss()

                        binding.experiencesRecyclerView.scheduleLayoutAnimation()
                        loadContent(filterRequest)
                    } else {
                        bottomDialog?.dismiss()
                    }
                }
                bottomDialog?.show()
            }

            // Show All button
            -1 -> {
                // Show All: a new empty request replaces the old one, every flag is cleared, Show
                // All at index 0 is removed, the six titles are restored, and the feed reloads.
                filterRequest = ru.qualedex.api.main.request.Filter(
                    bonuses = null,
                    price = null,
                    whom = null,
                    theme = null,
                    reason = null,
                    season = null,
                    text = null
                )

                for(f in filterButtons) {
                    f.isActive = false
                }
                filterButtons.removeAt(0)
                resetFilterButtons()
                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
            }
        }
    }

    // True when any category or the text field is set; this decides whether Show All sits at index
    // 0.
    private fun isFilterActive(): Boolean {
        return filterRequest.bonuses != null ||
                filterRequest.price != null ||
                filterRequest.reason != null ||
                filterRequest.season != null ||
                filterRequest.theme != null ||
                filterRequest.whom != null ||
                filterRequest.text != null
    }

    // Expects Show All to be removed already, so indexes 0 to 5 are the base buttons in their
    // build order.
    private fun resetFilterButtons() {
        filterButtons[0].title = resources.getString(R.string.filter_button_promotions_text)
        filterButtons[1].title = resources.getString(R.string.filter_button_price_text)
        filterButtons[2].title = resources.getString(R.string.filter_button_whom_text)
        filterButtons[3].title = resources.getString(R.string.filter_button_theme_text)
        filterButtons[4].title = resources.getString(R.string.filter_button_reason_text)
        filterButtons[5].title = resources.getString(R.string.filter_button_season_text)
    }

    // Reads the active network's connected state; a missing service or no active network counts as
    // offline.
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    // isFilterActive is read before the new value is stored, so it tells whether Show All already
    // sits at index 0. Example: a first price choice with nothing active writes index 1, and
    // inserting Show All then moves it to 2. A later whom choice finds a filter active and writes
    // index 3, the whom button's shifted slot.
    override fun onFilterOptionsItemSelected(position: Int, item: Filter) {

        when(item.type) {

            "price" -> {
                if(isFilterActive()) {
                    filterButtons[2].title = item.title
                    filterButtons[2].isActive = true
                } else {
                    filterButtons[1].title = item.title
                    filterButtons[1].isActive = true
                }

                if(filterButtons[0].id != -1) {
                    filterButtons.add(
                        0,
                        Filter(
                            -1,
                            resources.getString(R.string.filter_button_show_all_text),
                            null,
                            false
                        )
                    )
                }

                // The option title is used both as the request value and as the button title.
                filterRequest.price = item.title

                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
                bottomDialog?.dismiss()
            }

            "whom" -> {
                if(isFilterActive()) {
                    filterButtons[3].title = item.title
                    filterButtons[3].isActive = true
                } else {
                    filterButtons[2].title = item.title
                    filterButtons[2].isActive = true
                }

                if(filterButtons[0].id != -1) {
                    filterButtons.add(
                        0,
                        Filter(
                            -1,
                            resources.getString(R.string.filter_button_show_all_text),
                            null,
                            false
                        )
                    )
                }

                filterRequest.whom = item.title

                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
                bottomDialog?.dismiss()
            }

            "theme" -> {
                if(isFilterActive()) {
                    filterButtons[4].title = item.title
                    filterButtons[4].isActive = true
                } else {
                    filterButtons[3].title = item.title
                    filterButtons[3].isActive = true
                }

                if(filterButtons[0].id != -1) {
                    filterButtons.add(
                        0,
                        Filter(
                            -1,
                            resources.getString(R.string.filter_button_show_all_text),
                            null,
                            false
                        )
                    )
                }

                filterRequest.theme = item.title

                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
                bottomDialog?.dismiss()
            }

            "reason" -> {
                if(isFilterActive()) {
                    filterButtons[5].title = item.title
                    filterButtons[5].isActive = true
                } else {
                    filterButtons[4].title = item.title
                    filterButtons[4].isActive = true
                }

                if(filterButtons[0].id != -1) {
                    filterButtons.add(
                        0,
                        Filter(
                            -1,
                            resources.getString(R.string.filter_button_show_all_text),
                            null,
                            false
                        )
                    )
                }

                filterRequest.reason = item.title

                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
                bottomDialog?.dismiss()
            }

            "season" -> {
                if(isFilterActive()) {
                    // With Show All present, the season button is at index 6, the last of seven
                    // entries.
                    filterButtons[6].title = item.title
                    filterButtons[6].isActive = true
                } else {
                    filterButtons[5].title = item.title
                    filterButtons[5].isActive = true
                }

                if(filterButtons[0].id != -1) {
                    filterButtons.add(
                        0,
                        Filter(
                            -1,
                            resources.getString(R.string.filter_button_show_all_text),
                            null,
                            false
                        )
                    )
                }

                filterRequest.season = item.title

                filterRecyclerAdapter.submitList(filterButtons)
                filterRecyclerAdapter.notifyDataSetChanged()
                binding.experiencesRecyclerView.scheduleLayoutAnimation()
                loadContent(filterRequest)
                bottomDialog?.dismiss()
            }
        }
    }

    override fun onExperienceSetSmallItemSelected(position: Int, item: Set) {
        navSetDetails(item)
    }

    // An already selected city only closes the picker. A new choice stores the id and name, flags
    // a tours update, sends a guest's push tokens again, flags favorites after 500 ms, and reloads
    // through the banner request when a feed banner exists, otherwise directly.
    override fun onCityListItemSelected(position: Int, item: CityItem) {
        if(!item.isSelected) {
            val citiesList = cityList!!

            citiesList.forEach {
                it.isSelected = false
            }

            val searchSelectedCity = citiesList.find { it.cityId == item.cityId }

            searchSelectedCity?.let {
                it.isSelected = true
                selectedCity = item.cityId
                tinyDB.putString("selectedCity", selectedCity)
                tinyDB.putString("selectedCityName", item.cityName)
                viewModel.setIsToursUpdateNeededData(true)

                if(userAuthToken == null || userAuthToken == "") {
                    val fcm = tinyDB.getString("fcmToken")
                    val fid = tinyDB.getString("fidToken")

                    // The guest token is re-sent with the new city so notifications follow the
                    // selection.
                    viewModel.setStateEvent(
                        ExperiencesStateEvent.SendGuestTokenEvent(
                            FCMToken(fcm, fid), selectedCity)
                    )
                }

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ favoritesViewModel.isUpdateNeededData(true) }, 500)

                binding.experiencesCityTitle.text = item.cityName
                binding.experiencesRecyclerView.scheduleLayoutAnimation()

                if(feedBanner != null) {
                    viewModel.setStateEvent(ExperiencesStateEvent.GetFeedBannerEvent(selectedCity))
                } else {
                    loadContent(filterRequest)
                }
            }

        }


        citySelectorDialog?.dismiss()
    }

    // Catches index errors thrown while children are laid out and logs them, so that layout pass
    // ends early instead of crashing the screen when adapter data and view state disagree.
    private class WrapContentLinearLayoutManager(context: Context): LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.e("TAG", "IOOBE in RV")
            }
        }
    }
}
