/*
 * Shows the results of a tour search described by a ToursSearchObject stored in TinyDB, and lets
 * the user narrow that search with a bottom-sheet filter dialog. At start it sends a
 * search-request event to ToursViewModel. The observer takes the request id that comes back, waits
 * three seconds, polls the search status every two seconds for eight seconds, and then loads the
 * first page of hotels; scrolling to the end of the list loads later pages. Filters are held in
 * three layers: committed values used for the request, temp copies that the filter dialog edits,
 * and a region copy that the nested region dialog edits. Apply commits the temp values, clears the
 * results and starts a new search.
 */
package ru.qualedex.ui.main.tours

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivityToursSearchResultsBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutSearchFiltersDialogBinding
import ru.qualedex.databinding.LayoutSearchFiltersRegionsDialogBinding
import ru.qualedex.databinding.LayoutToursSearchLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.ToursSearchObject
import ru.qualedex.models.TourvisorFilterSingleMeal
import ru.qualedex.models.TourvisorFilterSingleRegion
import ru.qualedex.models.TourvisorFilterSingleService
import ru.qualedex.models.TourvisorSearchResultsStatus
import ru.qualedex.models.TourvisorSingleHotel
import ru.qualedex.models.TourvisorSingleTour
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.tours.state.ToursStateEvent
import ru.qualedex.ui.main.tours.viewmodels.toursSearchLoadFirstPage
import ru.qualedex.ui.main.tours.viewmodels.toursSearchNextPage
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel
import ru.qualedex.util.TinyDB

/**
 * Receives taps from the results, meal, service and region list adapters through the four
 * interaction interfaces. Each adapter is built with this activity as its callback.
 */
@MainScope
class ToursSearchResultsActivity : AppCompatActivity(),
    ToursSearchResultsListAdapter.ToursSearchResultsInteraction,
    ToursSearchFiltersMealListAdapter.ToursSearchFiltersMealInteraction,
    ToursSearchFiltersServiceListAdapter.ToursSearchFiltersServiceInteraction,
    ToursSearchFiltersRegionListAdapter.ToursSearchFiltersRegionInteractions
{

    // Set in onCreate, before any other method touches views.
    lateinit var binding: ActivityToursSearchResultsBinding

    // Holds the stored search that the previous screen saved. navWebView also uses it to pass the
    // URL to the next screen.
    private lateinit var tinyDB: TinyDB

    // Built by setupGlide. Because initRecyclerView hands it to the results adapter, setupGlide
    // must run first.
    private lateinit var requestManager: RequestManager

    private lateinit var toursSearchResultsListAdapter: ToursSearchResultsListAdapter

    // The filter dialogs rebuild these adapters every time they open, so each field points at the
    // adapter of the dialog opened most recently.
    private lateinit var toursSearchFiltersMealListAdapter: ToursSearchFiltersMealListAdapter
    private lateinit var toursSearchFiltersServiceListAdapter: ToursSearchFiltersServiceListAdapter
    private lateinit var toursSearchFiltersRegionListAdapter: ToursSearchFiltersRegionListAdapter

    // Read from TinyDB in onCreate. Every request parameter and every header text comes from it.
    private lateinit var toursSearchObject: ToursSearchObject

    // Built in onCreate from the stored start and end dates. It is only read for the subtitle
    // text.
    private var dateSelection: DateSelection? = null
    // Formats the short month name in Russian for dateRangeDisplayText.
    private val rangeFormatter = DateTimeFormatter.ofPattern("MMM", Locale("ru"))

    // Holds the regions whose names match the text typed in the region dialog. It shares item
    // objects with searchFiltersRegionsList, so selecting an item here also marks it in the full
    // list. It is empty when no text is typed or when nothing matched.
    private val searchFiltersRegionsFilterList = arrayListOf<TourvisorFilterSingleRegion>()

    // Committed charter-only choice, sent in the request as "1" or "0". The temp copy is what the
    // filter dialog edits until Apply. Both start as true.
    private var isCharterOnly = true
    private var tempIsCharterOnly = true

    // Shown while the filter lists load. It closes when the lists arrive or when a state message
    // comes in.
    var loadingDialog: Dialog? = null

    // Id of the current search. Status polling and every page request need it.
    private var toursRequestId: String? = null
    private var isToursSearchDataRetrieved = false
    // Collects every page of hotels for the current search. Only Apply clears it, just before it
    // starts a new search.
    private val toursSearchResultsList = arrayListOf<TourvisorSingleHotel>()
    // Latest status seen by the observer. The price slider in the filter dialog is only set up
    // once this is non-null.
    private var searchStatus: TourvisorSearchResultsStatus? = null
    private var toursSearchLoadingDialog: Dialog? = null
    private var toursSearchLoadingDialogBinding: LayoutToursSearchLoadingBinding? = null

    // These stay null until the filter lists arrive. A non-null meal list lets the filters button
    // open the dialog without sending a new request.
    private var searchFiltersMealsList: ArrayList<TourvisorFilterSingleMeal>? = null
    private var searchFiltersServicesList: ArrayList<TourvisorFilterSingleService>? = null
    private var searchFiltersRegionsList: ArrayList<TourvisorFilterSingleRegion>? = null

    // Rebound each time the filter dialog opens. The region dialog's Save writes into it, so the
    // region dialog must be opened from an open filter dialog.
    private lateinit var searchFiltersBinding: LayoutSearchFiltersDialogBinding

    // Region ids in three layers: committed, edited in the filter dialog, and edited in the region
    // dialog. Save in the region dialog copies the last layer into the middle one, and Apply
    // copies the middle one into the first.
    private val hotelRegions = arrayListOf<String>()
    private val tempHotelRegions = arrayListOf<String>()
    private val dialogTempHotelRegions = arrayListOf<String>()

    // Null means any class. Otherwise it holds a star code from "2" to "5".
    private var hotelClass: String? = null
    private var tempHotelClass: String? = null

    // "-1" is the id of the added "any" meal item and means no meal filter.
    private var hotelMeal: String? = "-1"
    private var tempHotelMeal: String? = "-1"

    // "0" means any rating. The codes "2" to "5" map to the rating radio buttons.
    private var hotelRating: String = "0"
    private var tempHotelRating: String = "0"

    // Null means the user never set this bound, and the slider then shows 0 or 800000. Any
    // non-null bound counts as an active price filter.
    private var hotelPriceFrom: String? = null
    private var tempHotelPriceFrom: String? = null

    private var hotelPriceTo: String? = null
    private var tempHotelPriceTo: String? = null

    // Taken from the search status once, when the first results arrive. It is never overwritten
    // afterwards, because both values must still be null for the copy to happen.
    private var statusPermanentsPriceFrom: String? = null
    private var statusPermanentsPriceTo: String? = null

    private val hotelServices = arrayListOf<String>()
    private val tempHotelServices = arrayListOf<String>()

    // The pre-search timer waits before polling starts, and the search timer drives the polling.
    // Each is cancelled and cleared when its job ends early.
    private var preSearchCountDownTimer: CountDownTimer? = null
    private var searchCountDownTimer: CountDownTimer? = null

    // Injected at the start of onCreate. The lazy viewModels delegate first reads it when
    // subscribeObservers touches toursViewModel, so injection must come before that.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val toursViewModel: ToursViewModel by viewModels { viewModelFactory }


    // Injects first so the factory is set. Then it reads the stored search, which must exist and
    // hold valid dates, because LocalDate.of throws on input such as day 31 of month 4. Order
    // matters: initViews needs dateSelection, initRecyclerView needs requestManager from
    // setupGlide, and subscribeObservers runs before getToursSearchRequestId sends the first
    // request.
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoToursSearchResultsActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityToursSearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)
        toursSearchObject = tinyDB.getObject("ToursSearchObject", ToursSearchObject::class.java)

        val startDate = LocalDate.of(toursSearchObject.dateFromYear, toursSearchObject.dateFromMonth, toursSearchObject.dateFromDay)
        val endDate = LocalDate.of(toursSearchObject.dateToYear, toursSearchObject.dateToMonth, toursSearchObject.dateToDay)
        dateSelection = DateSelection(
            startDate, endDate,
        )

        setupGlide()
        initViews()
        setOnClickListeners()
        initRecyclerView()

        subscribeObservers()
        getToursSearchRequestId()

    }

    // Handles each view-state emission in four independent blocks: request id, results page,
    // search status and filter lists. A block acts only when its field is set, and it then sets
    // that field back to null. That way a later emission of the same state object does not act on
    // it a second time.
    private fun subscribeObservers() {
        toursViewModel.viewState.observe(this, { state ->
            state?.let {

                //Search request bundle
                if (state.getToursSearchRequestIdFields.toursSearchRequestId.isNullOrEmpty().not()) {
                    // A new id cancels any pending pre-search wait and starts a fresh three-second
                    // wait before polling.
                    toursRequestId = state.getToursSearchRequestIdFields.toursSearchRequestId
                    preSearchCountDownTimer?.cancel()
                    preSearchCountDownTimer = null
                    startRetrievingSearchResults(toursRequestId as String)
                    state.getToursSearchRequestIdFields.toursSearchRequestId = null
                }

                //Search results bundle
                if (state.getToursSearchResultsFields.toursSearchResults.isNullOrEmpty().not()) {

                    // Pages are appended, so the list grows with each page that arrives.
                    isToursSearchDataRetrieved = true

                    toursSearchResultsList.addAll(state.getToursSearchResultsFields.toursSearchResults as Collection<TourvisorSingleHotel>)

                    toursSearchResultsListAdapter.submitList(toursSearchResultsList)

                    // The first page that arrives closes the progress dialog, even if polling has
                    // not finished yet.
                    toursSearchLoadingDialog?.dismiss()

                    // Copies the status price bounds only the first time results arrive. The
                    // status comes from an earlier emission, so it may still be null then.
                    if (statusPermanentsPriceFrom == null && statusPermanentsPriceTo == null) {
                        statusPermanentsPriceFrom = searchStatus?.minPrice
                        statusPermanentsPriceTo = searchStatus?.maxPrice
                    }

                    // The filters button stays hidden until at least one page has arrived.
                    binding.toursSearchResultsFiltersButton.visibility = View.VISIBLE

                    state.getToursSearchResultsFields.toursSearchResults = null
                }

                // Status values are strings, so progress and hotel counts are compared as text,
                // for example "100" and "0".
                if (state.getToursSearchResultsFields.toursSearchResultsStatus != null) {

                    val newStatus = state.getToursSearchResultsFields.toursSearchResultsStatus as TourvisorSearchResultsStatus

                    //If ended with no results
                    if (newStatus.progress == "100" && newStatus.hotelsfound == "0") {
                        // The search finished with no hotels. It shows the empty message, stops
                        // polling and closes the progress dialog.
                        binding.toursSearchResultsEmptyListMessage.visibility = View.VISIBLE
                        binding.toursSearchResultsRecyclerView.visibility = View.GONE

                        searchCountDownTimer?.cancel()
                        searchCountDownTimer = null


                        toursSearchLoadingDialog?.dismiss()

                    } else if (newStatus.hotelsfound != "0") {

                        // The search is done, for example progress "100" with hotelsfound "12".
                        // Polling stops early, and the first page is requested now instead of when
                        // the timer runs out.
                        if (newStatus.progress == "100") {
                            searchCountDownTimer?.cancel()
                            searchCountDownTimer = null
                            toursRequestId?.let { requestId ->
                                toursViewModel.toursSearchLoadFirstPage(requestId)
                            }
                        }

                        // When hotels have been found, the list is shown again and the empty
                        // message is hidden.
                        binding.toursSearchResultsEmptyListMessage.visibility = View.GONE
                        binding.toursSearchResultsRecyclerView.visibility = View.VISIBLE

                        if (toursSearchLoadingDialog != null) {
                            // A partial progress such as "40" only updates the percentage shown in
                            // the loading dialog.
                            toursSearchLoadingDialogBinding?.progressText?.text = getString(R.string.tours_search_results_progress_text, newStatus.progress)
                        }

                    }

                    // Stored for every status, including the case where nothing was found.
                    searchStatus = newStatus

                    //Clear status result bundle
                    state.getToursSearchResultsFields.toursSearchResultsStatus = null
                }

                // The filter lists come back as one object. Each list is rebuilt only when its
                // part is non-empty, then the filter dialog opens and both loaders close.
                if (state.getToursFilterListsFields.filterLists != null) {

                    if (!state.getToursFilterListsFields.filterLists?.services?.service.isNullOrEmpty()) {
                        if (searchFiltersServicesList == null) searchFiltersServicesList = arrayListOf()
                        searchFiltersServicesList?.clear()

                        val newList = arrayListOf<TourvisorFilterSingleService>()

                        // Builds a list with a header item (id "-1", empty name, the group) before
                        // each run of services that share a group. For groups A, A, B the result
                        // is header A, a1, a2, header B, b1. A group that appears again after
                        // another group gets a second header.
                        var lastGroup = state.getToursFilterListsFields.filterLists?.services?.service?.get(0)?.group

                        //Header item for each group of services
                        val newListItem = TourvisorFilterSingleService(
                            "-1",
                            "",
                            state.getToursFilterListsFields.filterLists?.services?.service!![0].group
                        )
                        newList.add(newListItem)

                        state.getToursFilterListsFields.filterLists?.services?.service?.forEach { item ->
                            if (item.group == lastGroup) {
                                newList.add(item)
                            } else {
                                lastGroup = item.group
                                val listItem = TourvisorFilterSingleService(
                                    "-1",
                                    "",
                                    item.group
                                )
                                newList.add(listItem)
                                newList.add(item)
                            }
                        }

                        // The list is cleared and refilled rather than replaced, so the same list
                        // object stays in use.
                        searchFiltersServicesList?.addAll(newList)

                    }

                    if (!state.getToursFilterListsFields.filterLists?.meals?.meal.isNullOrEmpty()) {

                        if (searchFiltersMealsList == null) searchFiltersMealsList = arrayListOf()
                        searchFiltersMealsList?.clear()

                        // Puts an "any" item with id "-1" first, selected by default. Its id
                        // matches the default of hotelMeal.
                        searchFiltersMealsList?.add(
                            TourvisorFilterSingleMeal(
                                "-1",
                                "",
                                "",
                                "",
                                getString(R.string.tours_search_filters_dialog_meals_any),
                                true
                            )
                        )

                        searchFiltersMealsList?.addAll(state.getToursFilterListsFields.filterLists?.meals?.meal as Collection<TourvisorFilterSingleMeal>)

                    }

                    if (!state.getToursFilterListsFields.filterLists?.regions?.region.isNullOrEmpty()) {

                        if (searchFiltersRegionsList == null) searchFiltersRegionsList = arrayListOf()
                        searchFiltersRegionsList?.clear()

                        // Regions are copied as they arrive. Their isSelected flags are later set
                        // in place by the dialogs.
                        searchFiltersRegionsList?.addAll(state.getToursFilterListsFields.filterLists?.regions?.region as Collection<TourvisorFilterSingleRegion>)

                    }

                    // The first tap on the filters button sends the list request and shows
                    // loadingDialog; the dialog then opens here once the lists arrive.
                    showSearchFiltersDialog()

                    toursSearchLoadingDialog?.dismiss()

                    loadingDialog?.dismiss()
                    state.getToursFilterListsFields.filterLists = null

                }

            }
        })

        // Any state message is cleared, and both loading dialogs close. No message text is shown
        // here.
        toursViewModel.stateMessage.observe(this, { stateMessage ->

            stateMessage?.let {

                toursViewModel.clearStateMessage()

                loadingDialog?.dismiss()
                toursSearchLoadingDialog?.dismiss()

            }

        })
    }

    // Polls the status every two seconds over eight seconds. CountDownTimer fires onTick at the
    // start and then once per interval, which gives about four status requests. When the time runs
    // out, it loads the first page whatever the progress is. The observer cancels this timer
    // earlier once progress reaches "100".
    private fun startRetrievingSearchStatusResults(requestId: String) {

        searchCountDownTimer = object : CountDownTimer(8000L, 2000L) {

            override fun onTick(millisUntilFinished: Long) {
                toursViewModel.setStateEvent(ToursStateEvent.GetToursSearchStatusResultsEvent(requestId))
            }

            override fun onFinish() {
                toursViewModel.toursSearchLoadFirstPage(requestId)
            }

        }.start()

    }

    private fun startRetrievingSearchResults(requestId: String) {

        // Waits three seconds without ticking before polling starts. The observer cancels it if
        // another request id arrives first.
        preSearchCountDownTimer = object : CountDownTimer(3000L, 1000L) {

            override fun onTick(p0: Long) {}

            override fun onFinish() {
                startRetrievingSearchStatusResults(requestId)
            }

        }.start()

    }

    private fun initRecyclerView() {

        binding.toursSearchResultsRecyclerView.apply {
            // The adapter is built inside apply so it can take the RecyclerView's context. It uses
            // requestManager for images and this activity for taps.
            layoutManager = LinearLayoutManager(this.context)

            toursSearchResultsListAdapter = ToursSearchResultsListAdapter(
                this@ToursSearchResultsActivity,
                requestManager,
                this.context
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Requests the next page when the list cannot scroll further down and at least
                    // one item is fully visible, which happens at the end of the list. The check
                    // runs on every scroll callback, not once per page.
                    val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                    if (!recyclerView.canScrollVertically(1)
                        && lastVisibleItemPosition != RecyclerView.NO_POSITION
                    ) {
                        toursRequestId?.let { requestId ->
                            toursViewModel.toursSearchNextPage(requestId)
                        }
                    }


                }
            })

            // The adapter is set after the scroll listener is added.
            adapter = toursSearchResultsListAdapter
        }

    }

    private fun initViews() {

        binding.toursSearchResultsTitle.text = toursSearchObject.destinationCountry.name
        // The subtitle shows the date range and the nights range, for example "5 <month> – 20
        // <month>" with nights 7 to 10. The double-bang reads are safe here only because onCreate
        // builds dateSelection just before initViews runs.
        binding.toursSearchResultsSubTitle.text = getString(R.string.tours_search_results_sub_title, dateRangeDisplayText(dateSelection!!.startDate!!, dateSelection!!.endDate!!), toursSearchObject.nightsFrom.toString(), toursSearchObject.nightsTo.toString())

        // Counts adults and both groups of children, for example 2 + 1 + 1 = 4.
        val visitorsTotal = toursSearchObject.visitorsAdultsCount + toursSearchObject.visitorsKidsBeforeTwoCount + toursSearchObject.visitorsKidsFromTwoToFifteenCount

        binding.toursSearchResultsVisitorsToolbar.text = visitorsTotal.toString()

    }

    private fun setOnClickListeners() {

        binding.toursSearchResultsBackButton.setOnClickListener {
            // Goes through the overridden onBackPressed so the slide animation plays.
            onBackPressed()
        }

        binding.toursSearchResultsFiltersButton.setOnClickListener {
            // If the lists are already loaded, the dialog opens at once. Otherwise the blocking
            // loader is shown and the lists are requested for the destination country, and the
            // observer opens the dialog when they arrive.
            if (searchFiltersMealsList != null) {
                showSearchFiltersDialog()
            } else {
                showLoadingDialog()
                toursViewModel.setStateEvent(ToursStateEvent.GetToursFilterListsEvent(toursSearchObject.destinationCountry.id))
            }

        }

    }

    // Builds a fresh filter sheet each time it is called. Every temp value is first reset from its
    // committed value, so edits from a dialog closed without Apply are dropped. The listeners
    // change only temp values; the Apply button copies them back and starts a new search.
    @SuppressLint("SetTextI18n")
    private fun showSearchFiltersDialog() {

        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        searchFiltersBinding = LayoutSearchFiltersDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(searchFiltersBinding.root)

        //Setup hotel class
        if (tempHotelClass != hotelClass) tempHotelClass = hotelClass

        // Null checks the any-star button. A code outside "2" to "5" checks no button.
        when (tempHotelClass) {
            "5" -> searchFiltersBinding.toursSearchFiltersDialogFiveStarRadioButton.isChecked = true
            "4" -> searchFiltersBinding.toursSearchFiltersDialogFourPlusStarRadioButton.isChecked = true
            "3" -> searchFiltersBinding.toursSearchFiltersDialogThreePlusStarRadioButton.isChecked = true
            "2" -> searchFiltersBinding.toursSearchFiltersDialogTwoPlusStarRadioButton.isChecked = true
            null -> {
                searchFiltersBinding.toursSearchFiltersDialogAnyStarRadioButton.isChecked = true
            }
        }

        //Setup hotel rating
        if (tempHotelRating != hotelRating) tempHotelRating = hotelRating

        // Rating codes map to buttons as follows: "5" to 4.5+, "4" to 4+, "3" to 3.5+, "2" to 3+,
        // and "0" to any.
        when (tempHotelRating) {
            "5" -> searchFiltersBinding.toursSearchFiltersDialogFourFivePlusRatingRadioButton.isChecked = true
            "4" -> searchFiltersBinding.toursSearchFiltersDialogFourPlusRatingRadioButton.isChecked = true
            "3" -> searchFiltersBinding.toursSearchFiltersDialogThreeFivePlusRatingRadioButton.isChecked = true
            "2" -> searchFiltersBinding.toursSearchFiltersDialogThreePlusRatingRadioButton.isChecked = true
            "0" -> {
                searchFiltersBinding.toursSearchFiltersDialogAnyRatingRadioButton.isChecked = true
            }
        }

        //Setup meal
        if (tempHotelMeal != hotelMeal) tempHotelMeal = hotelMeal

        searchFiltersBinding.toursSearchFiltersDialogMealsRecyclerView.apply {
            // A new adapter is built on every dialog open and stored in the shared field. The meal
            // tap callback uses that field.
            layoutManager = LinearLayoutManager(this.context)

            toursSearchFiltersMealListAdapter = ToursSearchFiltersMealListAdapter(
                this@ToursSearchResultsActivity,
                this.context
            )

            adapter = toursSearchFiltersMealListAdapter
        }

        // Marks only the meal whose id equals tempHotelMeal. With the default "-1", that is the
        // "any" item.
        if (searchFiltersMealsList != null) {
            searchFiltersMealsList?.forEach { meal ->
                meal.isSelected = meal.id == tempHotelMeal
            }
            toursSearchFiltersMealListAdapter.submitList(searchFiltersMealsList)
        }

        //Setup charter only
        if (tempIsCharterOnly != isCharterOnly) tempIsCharterOnly = isCharterOnly

        // The active icon means charter-only. The Reset and toggle listeners swap the same two
        // drawables.
        if (tempIsCharterOnly) {
            searchFiltersBinding.toursSearchFiltersDialogCharterOnlyIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.plus_services_active
                )
            )
        } else {
            searchFiltersBinding.toursSearchFiltersDialogCharterOnlyIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.plus_services
                )
            )
        }

        //Setup price range slider
        if (tempHotelPriceFrom != hotelPriceFrom) tempHotelPriceFrom = hotelPriceFrom
        if (tempHotelPriceTo != hotelPriceTo) tempHotelPriceTo = hotelPriceTo

        // The slider range is fixed at 0 to 800000. A null bound starts at that end of the range.
        if (searchStatus != null) {

            val priceRange = arrayListOf<Float>()

            searchFiltersBinding.toursSearchFiltersDialogPriceRangeSlider.valueFrom = 0f
            searchFiltersBinding.toursSearchFiltersDialogPriceRangeSlider.valueTo = 800000f

            var newPriceFrom = "0"
            var newPriceTo = "800000"

            if (tempHotelPriceFrom == null) {
                priceRange.add(0f)
            } else {
                priceRange.add(tempHotelPriceFrom!!.toFloat())
                newPriceFrom = tempHotelPriceFrom!!
            }

            if (tempHotelPriceTo == null) {
                priceRange.add(800000f)
            } else {
                priceRange.add(tempHotelPriceTo!!.toFloat())
                newPriceTo = tempHotelPriceTo!!
            }

            searchFiltersBinding.toursSearchFiltersDialogPriceRangeSlider.values = priceRange

            // Formats with comma grouping under English symbols, then swaps the commas for spaces,
            // so 150000 becomes "150 000".
            val priceFromFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(
                newPriceFrom.toDouble()
            ).replace(",", " ")
            val priceToFormat = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(
                newPriceTo.toDouble()
            ).replace(",", " ")

            searchFiltersBinding.toursSearchFiltersDialogPriceRangeText.text = getString(
                R.string.tours_search_filters_dialog_budget_range_text,
                priceFromFormat,
                priceToFormat)

        }

        //Setup services
        tempHotelServices.clear()
        // Services start from the committed set. The selection marks below read hotelServices,
        // which equals the temp set at this point.
        tempHotelServices.addAll(hotelServices)

        searchFiltersBinding.toursSearchFiltersDialogServicesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)

            toursSearchFiltersServiceListAdapter = ToursSearchFiltersServiceListAdapter(
                this@ToursSearchResultsActivity,
                this.context
            )

            adapter = toursSearchFiltersServiceListAdapter
        }

        if (searchFiltersServicesList != null) {
            searchFiltersServicesList?.forEach { service ->
                service.isSelected = hotelServices.contains(service.id)
            }
            toursSearchFiltersServiceListAdapter.submitList(searchFiltersServicesList)
        }

        //Setup regions
        tempHotelRegions.clear()
        tempHotelRegions.addAll(hotelRegions)

        // Shows the committed region names joined by ", " in the order of
        // searchFiltersRegionsList. The substring call drops the trailing separator. The region
        // list must be loaded whenever any region is committed.
        if (hotelRegions.size > 0) {
            var newRegionsText = ""

            searchFiltersRegionsList!!.forEach { region ->
                hotelRegions.forEach { selectedRegion ->
                    if (selectedRegion == region.id) {
                        newRegionsText += region.name + ", "
                    }
                }
            }

            newRegionsText = newRegionsText.substring(0, newRegionsText.length - 2)
            searchFiltersBinding.toursSearchFiltersDialogRegionSelectorButtonText.text = newRegionsText
        }

        //Setup onClickListeners
        //BackButton
        searchFiltersBinding.toursSearchFiltersDialogBackButton.setOnClickListener {
            // Back closes the sheet and leaves committed filters unchanged. The temp values are
            // reset the next time the dialog opens.
            dialog.dismiss()
        }

        //ResetButton
        searchFiltersBinding.toursSearchFiltersDialogResetButton.setOnClickListener {

            //Reset hotel class
            tempHotelClass = null
            // Reset changes only the temp values and the controls. Committed filters stay as they
            // are until Apply, so pressing Back after Reset keeps them.
            searchFiltersBinding.toursSearchFiltersDialogAnyStarRadioButton.isChecked = true

            //Reset hotel regions
            tempHotelRegions.clear()
            searchFiltersBinding.toursSearchFiltersDialogRegionSelectorButtonText.text = getString(R.string.tours_search_filters_dialog_hotel_class_any)

            //Reset hotel meals
            tempHotelMeal = "-1"
            // The meal and service lists must be loaded. Items are changed in place, and
            // submitting the same list object does not make ListAdapter redraw, so
            // notifyDataSetChanged follows each submit.
            searchFiltersMealsList!!.forEach { meal ->
                meal.isSelected = meal.id == "-1"
            }
            toursSearchFiltersMealListAdapter.submitList(searchFiltersMealsList!!)
            toursSearchFiltersMealListAdapter.notifyDataSetChanged()

            //Reset hotel rating
            tempHotelRating = "0"
            searchFiltersBinding.toursSearchFiltersDialogAnyRatingRadioButton.isChecked = true

            //Reset hotel prices
            val resetPriceRange = arrayListOf<Float>()
            resetPriceRange.add(0f)
            resetPriceRange.add(800000f)

            // Setting the slider fires its change listener, which writes "0" and "800000" into the
            // temp bounds. The null assignments below come after it, so the price does not count
            // as an active filter on Apply.
            searchFiltersBinding.toursSearchFiltersDialogPriceRangeSlider.values = resetPriceRange

            tempHotelPriceFrom = null
            tempHotelPriceTo = null
            //Reset hotel charter button
            tempIsCharterOnly = true
            searchFiltersBinding.toursSearchFiltersDialogCharterOnlyIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.plus_services_active
                )
            )

            //Reset services
            tempHotelServices.clear()
            searchFiltersServicesList!!.forEach { service ->
                service.isSelected = false
            }
            toursSearchFiltersServiceListAdapter.submitList(searchFiltersServicesList!!)
            toursSearchFiltersServiceListAdapter.notifyDataSetChanged()

        }

        //RegionsSelector
        searchFiltersBinding.toursSearchFiltersDialogRegionSelectorButton.setOnClickListener {

            // Opens the nested sheet. Its Save writes back into this dialog's region text through
            // searchFiltersBinding.
            showSearchFiltersRegionsDialog()

        }

        //ApplyFiltersButton
        searchFiltersBinding.toursSearchFiltersDialogApplyFiltersButton.setOnClickListener {

            // Commits every temp value, then counts the active filter groups for the badge. For
            // example, class "4" plus meal "2" gives 2. Charter-only is not counted.
            hotelClass = tempHotelClass
            hotelRating = tempHotelRating
            hotelMeal = tempHotelMeal
            isCharterOnly = tempIsCharterOnly
            hotelPriceFrom = tempHotelPriceFrom
            hotelPriceTo = tempHotelPriceTo

            hotelServices.clear()
            hotelServices.addAll(tempHotelServices)

            hotelRegions.clear()
            hotelRegions.addAll(tempHotelRegions)

            var counter = 0

            if (hotelClass != null && hotelClass != "") counter++
            if (hotelRegions.size > 0) counter++
            if (hotelMeal != "-1") counter++
            if (hotelRating != "0") counter++
            if (hotelPriceFrom != null || hotelPriceTo != null) counter++
            if (hotelServices.size > 0) counter++

            if (counter > 0) {

                binding.toursSearchResultsFiltersCounterText.text = counter.toString()
                binding.toursSearchResultsFiltersCounterContainer.visibility = View.VISIBLE

                // Setting a background can replace a view's padding with the drawable's own
                // padding, so the padding is read first and put back afterwards.
                val start = binding.toursSearchResultsFiltersButton.paddingLeft
                val top = binding.toursSearchResultsFiltersButton.paddingTop
                val end = binding.toursSearchResultsFiltersButton.paddingRight
                val bottom = binding.toursSearchResultsFiltersButton.paddingBottom

                binding.toursSearchResultsFiltersButton.background = AppCompatResources.getDrawable(this, R.drawable.tours_search_filter_button_active_background)

                binding.toursSearchResultsFiltersButton.setPadding(start, top, end, bottom)

            } else {

                // With no active filters, the badge is hidden and the plain background returns,
                // using the same padding save and restore.
                binding.toursSearchResultsFiltersCounterContainer.visibility = View.GONE
                val start = binding.toursSearchResultsFiltersButton.paddingLeft
                val top = binding.toursSearchResultsFiltersButton.paddingTop
                val end = binding.toursSearchResultsFiltersButton.paddingRight
                val bottom = binding.toursSearchResultsFiltersButton.paddingBottom

                binding.toursSearchResultsFiltersButton.background = AppCompatResources.getDrawable(this, R.drawable.filter_round_background)

                binding.toursSearchResultsFiltersButton.setPadding(start, top, end, bottom)
            }

            // Old results are cleared so the new search starts from an empty list. The request
            // then carries the committed filters.
            toursSearchResultsList.clear()


            getToursSearchRequestId()

            dialog.dismiss()
        }

        //Hotel class selector
        searchFiltersBinding.toursSearchFiltersDialogHotelClassSelector.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                // Maps the checked button back to the same codes that were used when the dialog
                // opened.
                R.id.tours_search_filters_dialog_any_star_radio_button -> tempHotelClass = null
                R.id.tours_search_filters_dialog_five_star_radio_button -> tempHotelClass = "5"
                R.id.tours_search_filters_dialog_four_plus_star_radio_button -> tempHotelClass = "4"
                R.id.tours_search_filters_dialog_three_plus_star_radio_button -> tempHotelClass = "3"
                R.id.tours_search_filters_dialog_two_plus_star_radio_button -> tempHotelClass = "2"
            }
        }

        //Hotel rating selector
        searchFiltersBinding.toursSearchFiltersDialogHotelRatingSelector.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                // Keeps the same code mapping as the when block that sets up the rating buttons.
                R.id.tours_search_filters_dialog_any_rating_radio_button -> tempHotelRating = "0"
                R.id.tours_search_filters_dialog_four_five_plus_rating_radio_button -> tempHotelRating = "5"
                R.id.tours_search_filters_dialog_four_plus_rating_radio_button -> tempHotelRating = "4"
                R.id.tours_search_filters_dialog_three_five_plus_rating_radio_button -> tempHotelRating = "3"
                R.id.tours_search_filters_dialog_three_plus_rating_radio_button -> tempHotelRating = "2"
            }
        }

        //Hotel budget range price listener
        searchFiltersBinding.toursSearchFiltersDialogPriceRangeSlider.addOnChangeListener { slider, _, _ ->

            val from = slider.values[0].toInt().toString()
            // Runs on every slider change, whether from the user or from code. Both bounds become
            // whole-number strings, for example 150000.0 becomes "150000". The listener is added
            // after the initial values are set, so opening the dialog leaves null bounds null. Any
            // later change, even back to 0 and 800000, makes both bounds non-null and counts as a
            // price filter.
            val to = slider.values[1].toInt().toString()

            tempHotelPriceFrom = from
            tempHotelPriceTo = to

            val priceFrom = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(
                slider.values[0].toDouble()
            ).replace(",", " ")

            val priceTo = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(
                slider.values[1].toDouble()
            ).replace(",", " ")

            searchFiltersBinding.toursSearchFiltersDialogPriceRangeText.text = getString(
                R.string.tours_search_filters_dialog_budget_range_text,
                priceFrom,
                priceTo)

        }

        //Hotel charter button listener
        searchFiltersBinding.toursSearchFiltersDialogCharterOnlyButton.setOnClickListener {
            // Flips only the temp value and its icon. Apply commits the new value.
            if (tempIsCharterOnly) {
                tempIsCharterOnly = false
                searchFiltersBinding.toursSearchFiltersDialogCharterOnlyIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.plus_services
                    )
                )
            } else {
                tempIsCharterOnly = true
                searchFiltersBinding.toursSearchFiltersDialogCharterOnlyIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.plus_services_active
                    )
                )
            }
        }

        //Show dialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Sets the peek height to the display height so the sheet opens at full height.
        dialog.behavior.peekHeight = windowManager?.defaultDisplay?.height!!
        dialog.show()

    }

    // Edits dialogTempHotelRegions, which is seeded from tempHotelRegions. Save copies it back and
    // rewrites the region text on the open filter dialog; Back drops the edits. The items'
    // isSelected flags are changed in place on the shared region objects.
    @SuppressLint("SetTextI18n")
    private fun showSearchFiltersRegionsDialog() {

        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val dialogBinding: LayoutSearchFiltersRegionsDialogBinding = LayoutSearchFiltersRegionsDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogBinding.root)

        //Setup onClickListeners
        //BackButton
        dialogBinding.toursSearchFiltersRegionsDialogBackButton.setOnClickListener {
            dialog.dismiss()
        }

        //ResetButton
        dialogBinding.toursSearchFiltersRegionsDialogResetButton.setOnClickListener {

            // Clears only this dialog's selection. The filter dialog's temp regions are unchanged
            // until Save.
            dialogTempHotelRegions.clear()
            searchFiltersRegionsList!!.forEach { region ->
                region.isSelected = false
            }
            toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsList!!)
            toursSearchFiltersRegionListAdapter.notifyDataSetChanged()
        }

        //SaveButton
        dialogBinding.toursSearchFiltersRegionsDialogSaveButton.setOnClickListener {

            // Names follow the order of the region list, so choosing the regions named A and C
            // gives "A, C". With no selection, the text shows the "any" string.
            tempHotelRegions.clear()
            tempHotelRegions.addAll(dialogTempHotelRegions)

            var regionsString = ""

            searchFiltersRegionsList!!.forEach { region ->
                tempHotelRegions.forEach {  tempRegion ->
                    if (tempRegion == region.id) {
                        regionsString += region.name + ", "
                    }
                }
            }

            if (regionsString != "") {
                regionsString = regionsString.substring(0, regionsString.length - 2)

                searchFiltersBinding.toursSearchFiltersDialogRegionSelectorButtonText.text = regionsString
            } else {
                searchFiltersBinding.toursSearchFiltersDialogRegionSelectorButtonText.text = getString(R.string.tours_search_filters_dialog_hotel_class_any)
            }


            dialog.dismiss()

        }

        //Start the dialog from the current selection
        searchFiltersRegionsFilterList.clear()
        // Seeds this dialog from the filter dialog's current temp regions, and starts it with no
        // text filter.
        dialogTempHotelRegions.clear()
        dialogTempHotelRegions.addAll(tempHotelRegions)

        //Initialize recycler view
        dialogBinding.toursSearchFiltersRegionsDialogRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)

            toursSearchFiltersRegionListAdapter = ToursSearchFiltersRegionListAdapter(
                this@ToursSearchResultsActivity,
                this.context
            )

            adapter = toursSearchFiltersRegionListAdapter
        }

        //Submit data
        if (searchFiltersRegionsList != null) {

            // Marks are taken from tempHotelRegions, not from flags left behind by an earlier
            // dialog that was closed without saving.
            searchFiltersRegionsList?.forEach { region ->
                region.isSelected = tempHotelRegions.contains(region.id)
            }

            toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsList)
        }

        //Setup editText
        dialogBinding.toursSearchFiltersRegionsDialogEditText.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {

                // Empty text shows the full list again. Any other text replaces the shown list
                // with the matches.
                if (p0?.toString()!!.isEmpty()) {
                    searchFiltersRegionsFilterList.clear()
                    toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsList!!)
                    toursSearchFiltersRegionListAdapter.notifyDataSetChanged()
                } else {
                    searchFiltersRegionsFilterList.clear()
                    filterSearchFiltersRegions(p0.toString())
                    toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsFilterList)
                    toursSearchFiltersRegionListAdapter.notifyDataSetChanged()
                }

            }

        })

        //Show dialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = windowManager?.defaultDisplay?.height!!
        dialog.show()

    }

    // Appends the matches to searchFiltersRegionsFilterList, which callers clear first. Matching
    // is a case-insensitive substring test, so "ab" keeps names that contain "AB" or "ab". The
    // matched items are the same objects as those in the full list.
    private fun filterSearchFiltersRegions(text: String) {

        searchFiltersRegionsList!!.forEach { item ->

            if (item.name.lowercase().contains(text.lowercase())) {
                searchFiltersRegionsFilterList.add(item)
            }

        }

    }

    // Turns the stored search and the committed filters into one request event, then shows the
    // progress dialog. Region and service ids are joined with commas, so ["12", "15"] becomes
    // "12,15". Empty lists stay null.
    private fun getToursSearchRequestId() {

        binding.toursSearchResultsEmptyListMessage.visibility = View.GONE

        // Sent as "1" when only charter tours are wanted, and "0" otherwise.
        val charterOnly = if (isCharterOnly) "1" else "0"

        var formedHotelRegions: String? = null

        if (hotelRegions.isNotEmpty()) {

            hotelRegions.forEach { regionId ->
                formedHotelRegions += "$regionId,"
            }

        }

        //Drop the trailing comma and the "null" prefix left by the concatenation
        formedHotelRegions = formedHotelRegions?.substring(0, formedHotelRegions?.length!!.minus(1))?.replace("null", "")

        var formedHotelServices: String? = null

        if (hotelServices.isNotEmpty()) {

            // Uses the same null-prefix join as the region ids above.
            hotelServices.forEach { serviceId ->
                formedHotelServices += "$serviceId,"
            }

            formedHotelServices = formedHotelServices?.substring(0, formedHotelServices?.length!!.minus(1))?.replace("null", "")

        }

        // There are up to three child slots, each holding an age. Children under two get 1 and
        // children from two to fifteen get 10. Under-two children fill the slots from kids1
        // onward, and older children take the free slots. For example, 1 infant and 2 older
        // children give kids1 = 1, and since the kids2 and kids3 pair is free, kids2 = kids3 = 10.
        // A count above three matches no branch.
        var kids1: Int? = null
        var kids2: Int? = null
        var kids3: Int? = null

        when (toursSearchObject.visitorsKidsBeforeTwoCount) {
            1 -> kids1 = 1
            2 -> {
                kids1 = 1
                kids2 = 1
            }
            3 -> {
                kids1 = 1
                kids2 = 1
                kids3 = 1
            }
        }

        when (toursSearchObject.visitorsKidsFromTwoToFifteenCount) {
            1 -> {
                when {
                    kids1 == null -> {
                        kids1 = 10
                    }
                    kids2 == null -> {
                        kids2 = 10
                    }
                    kids3 == null -> {
                        kids3 = 10
                    }
                }
            }
            // For two older children, only the listed pairs of free slots are tried. If two slots
            // are already taken, no branch matches.
            2 -> {
                when {
                    kids1 == null && kids2 == null -> {
                        kids1 = 10
                        kids2 = 10
                    }
                    kids1 == null && kids3 == null -> {
                        kids1 = 10
                        kids3 = 10
                    }
                    kids2 == null && kids3 == null -> {
                        kids2 = 10
                        kids3 = 10
                    }
                }
            }
            3 -> {
                if (kids1 == null) kids1 = 10
                if (kids2 == null) kids2 = 10
                if (kids3 == null) kids3 = 10
            }
        }

        // Child ages go through toString, so an empty slot is sent as the text "null". The total
        // child count is the sum of both kid counts. Dates are sent as day.month.year without zero
        // padding. The argument after the regions is always null here.
        toursViewModel.setStateEvent(
            ToursStateEvent.GetToursSearchRequestIdEvent(
                toursSearchObject.departureCity.id,
                toursSearchObject.destinationCountry.id,
                "${toursSearchObject.dateFromDay}.${toursSearchObject.dateFromMonth}.${toursSearchObject.dateFromYear}",
                "${toursSearchObject.dateToDay}.${toursSearchObject.dateToMonth}.${toursSearchObject.dateToYear}",
                toursSearchObject.nightsFrom.toString(),
                toursSearchObject.nightsTo.toString(),
                toursSearchObject.visitorsAdultsCount.toString(),
                (toursSearchObject.visitorsKidsBeforeTwoCount + toursSearchObject.visitorsKidsFromTwoToFifteenCount).toString(),
                kids1.toString(),
                kids2.toString(),
                kids3.toString(),
                hotelClass,
                formedHotelRegions,
                null,
                hotelMeal,
                hotelRating,
                hotelPriceFrom,
                hotelPriceTo,
                formedHotelServices,
                charterOnly
            )
        )

        // Shown after the event is sent. Each call creates a new dialog and replaces the stored
        // reference.
        showToursSearchLoadingDialog()


    }

    private fun setupGlide() {
        // Every image request made through requestManager shows default_image while loading and on
        // error.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    private fun showLoadingDialog() {
        // Full-screen and transparent. It cannot be closed by Back or by touching outside it, so
        // only the observer's dismiss calls close it.
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog!!.setContentView(dialogBinding.root)

        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        loadingDialog!!.show()
    }

    private fun showToursSearchLoadingDialog() {
        // Built the same way as loadingDialog. Its progress text starts at "0", and the status
        // observer updates it through toursSearchLoadingDialogBinding.
        toursSearchLoadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        toursSearchLoadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        toursSearchLoadingDialogBinding = LayoutToursSearchLoadingBinding.inflate(layoutInflater)
        toursSearchLoadingDialog!!.setContentView(toursSearchLoadingDialogBinding!!.root)

        toursSearchLoadingDialogBinding!!.progressText.text = getString(R.string.tours_search_results_progress_text, "0")

        toursSearchLoadingDialog!!.setCanceledOnTouchOutside(false)
        toursSearchLoadingDialog!!.setCancelable(false)
        toursSearchLoadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        toursSearchLoadingDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toursSearchLoadingDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        toursSearchLoadingDialog!!.show()
    }

    private fun navWebView(url: String) {

        val intent = Intent(this, ChatWebViewActivity::class.java)

        // The URL goes through TinyDB under "webViewUrl" instead of the intent, so it is stored
        // before startActivity is called.
        tinyDB.putString("webViewUrl", url)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }


    private fun dateRangeDisplayText(startDate: LocalDate, endDate: LocalDate): String {
        // Joins the day number and the short Russian month name for each date with an en dash.
        return startDate.dayOfMonth.toString() + " " + rangeFormatter.format(startDate) + " – " + endDate.dayOfMonth + " " + rangeFormatter.format(endDate)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the slide-out animation after the default back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onSearchResultItemSelected(position: Int, item: TourvisorSingleHotel) {
        // Opens the hotel's first tour by its tour id. Index 0 is read, so the hotel must have at
        // least one tour.
        navWebView("http://tours.agency.example/podbor-tura#tvtourid=${(item.tours.tour[0] as TourvisorSingleTour).tourId}")
    }

    override fun onSearchFiltersMealItemSelected(position: Int, item: TourvisorFilterSingleMeal) {

        // Single choice: clears every flag, then marks the tapped meal and stores its id in
        // tempHotelMeal.
        searchFiltersMealsList!!.forEach {
            it.isSelected = false
        }

        searchFiltersMealsList!!.forEach { meal ->
            if (meal.id == item.id) {
                meal.isSelected = true
                tempHotelMeal = meal.id
            }
        }

        toursSearchFiltersMealListAdapter.submitList(searchFiltersMealsList!!)
        toursSearchFiltersMealListAdapter.notifyDataSetChanged()

    }

    override fun onSearchFiltersServiceItemSelected(position: Int, item: TourvisorFilterSingleService) {



        // Toggles each item with the tapped id, and adds that id to tempHotelServices or removes
        // it. Committed services change only on Apply.
        searchFiltersServicesList!!.forEach { service ->

            if (service.id == item.id) {

                if (service.isSelected) {
                    service.isSelected = false
                    tempHotelServices.remove(service.id)
                } else {
                    service.isSelected = true
                    tempHotelServices.add(service.id)
                }

            }

        }

        toursSearchFiltersServiceListAdapter.submitList(searchFiltersServicesList!!)
        toursSearchFiltersServiceListAdapter.notifyDataSetChanged()

    }

    override fun onSearchFiltersRegionItemSelected(position: Int, item: TourvisorFilterSingleRegion) {

        // Toggles the item in the filtered list while a filter is active, and in the full list
        // otherwise, then resubmits whichever list is showing. Both lists hold the same objects,
        // so either path updates the flag seen in the full list. Changes go to
        // dialogTempHotelRegions only, until Save.
        if (searchFiltersRegionsFilterList.isNotEmpty()) {

            searchFiltersRegionsFilterList.forEach { region ->

                if (region.id == item.id) {
                    if (region.isSelected) {
                        region.isSelected = false
                        dialogTempHotelRegions.remove(region.id)
                    } else {
                        region.isSelected = true
                        dialogTempHotelRegions.add(region.id)
                    }
                }

            }

            toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsFilterList)

        } else {

            searchFiltersRegionsList!!.forEach { region ->

                if (region.id == item.id) {
                    if (region.isSelected) {
                        region.isSelected = false
                        dialogTempHotelRegions.remove(region.id)
                    } else {
                        region.isSelected = true
                        dialogTempHotelRegions.add(region.id)
                    }
                }

            }

            toursSearchFiltersRegionListAdapter.submitList(searchFiltersRegionsList!!)

        }

        // Redraws because the flags were changed on the items already shown.
        toursSearchFiltersRegionListAdapter.notifyDataSetChanged()

    }
}
