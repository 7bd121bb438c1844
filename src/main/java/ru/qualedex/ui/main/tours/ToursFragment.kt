/*
 * Drives a tour search screen through a chain of requests: first departure cities, then
 * destination countries for the chosen city, then hot deals for that city. Each next request is
 * sent from the toursViewModel view-state observer when the previous result arrives. A loading
 * dialog that cannot be cancelled covers the chain and closes when hot deals arrive or a state
 * message is reported. Bottom-sheet dialogs let the user pick a city, a country, a departure
 * range, a nights range and visitor counts; each picker edits temp fields and copies them into the
 * committed fields only on save. The search button packs the committed values into a
 * ToursSearchObject stored in TinyDB, then opens the results activity.
 */
package ru.qualedex.ui.main.tours

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

import javax.inject.Inject

import ru.qualedex.R
import ru.qualedex.databinding.FragmentToursBinding
import ru.qualedex.databinding.LayoutDepartureCityDialogBinding
import ru.qualedex.databinding.LayoutDepartureDateDialogBinding
import ru.qualedex.databinding.LayoutDestinationCountryDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutToursNightsAmountDialogBinding
import ru.qualedex.databinding.LayoutToursVisitorsAmountDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.ToursSearchObject
import ru.qualedex.models.TourvisorSingleDeparture
import ru.qualedex.models.TourvisorSingleDestination
import ru.qualedex.models.TourvisorSingleHotDeal
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.BaseProfileFragment
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.ui.main.tours.state.ToursStateEvent
import ru.qualedex.ui.main.tours.viewmodels.ToursViewModel
import ru.qualedex.util.TinyDB

/**
 * The view model factory, Glide request manager and request options come in through the injected
 * constructor. The fragment implements the three adapter interaction interfaces, so taps on city,
 * country and hot deal items call back into it.
 */
@MainScope
class ToursFragment
@Inject
constructor(
    viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    var requestOptions: RequestOptions
) : BaseProfileFragment(viewModelFactory),
    ToursDepartureCityListAdapter.DepartureCityInteraction,
    ToursDestinationCountryListAdapter.DestinationCountryInteraction,
    ToursHotDealsListAdapter.ToursHotDealsInteraction{

    // _binding is non-null only between onCreateView and onDestroyView. binding unwraps it with
    // !!, so reading binding outside that window throws.
    private var _binding: FragmentToursBinding? = null
    private val binding get() = _binding!!
    // Both view models come from the injected factory and are scoped by viewModels() to this
    // fragment's own ViewModelStore, so they live as long as the fragment instance.
    private val toursViewModel: ToursViewModel by viewModels {
        viewModelFactory
    }
    // Observed here only for its tours-update flag and its state messages; the flag can restart
    // the chain from departures.
    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }
    // The city and country adapters are recreated each time their dialog opens, while the hot
    // deals adapter is created once in initViews.
    private lateinit var toursDepartureCityListAdapter: ToursDepartureCityListAdapter
    private lateinit var toursDestinationCountryListAdapter: ToursDestinationCountryListAdapter
    private lateinit var toursHotDealsListAdapter: ToursHotDealsListAdapter
    // These handles are kept so item callbacks can dismiss the sheet that is open. Each show call
    // overwrites the reference with a new dialog.
    var departureCityDialog: Dialog? = null
    var destinationCountryDialog: Dialog? = null
    var loadingDialog: Dialog? = null
    // Assigned only when a non-empty departures result arrives. The city dialog reads it directly,
    // so it must have been filled before that dialog opens, because reading a lateinit property
    // earlier throws.
    private lateinit var departureCitiesList: ArrayList<TourvisorSingleDeparture>
    // The filter lists are reused: each change of the search text clears them and refills them,
    // rather than allocating new lists.
    private var departureCitiesFilterList = ArrayList<TourvisorSingleDeparture>()
    private lateinit var destinationCountriesList: ArrayList<TourvisorSingleDestination>
    private var destinationCountriesFilterList = ArrayList<TourvisorSingleDestination>()
    // Created in onViewCreated. It must exist before any observer callback runs, because those
    // callbacks read the stored city name.
    private lateinit var tinyDB: TinyDB
    // currentApiDepartureCity is set only by a tap in the city dialog.
    // currentSelectedDepartureCity comes from the departures result, either the stored city or the
    // first one. The hot deals request and the search both prefer the tapped city when there is
    // one.
    private var currentApiDepartureCity : TourvisorSingleDeparture ?= null
    private var currentSelectedDepartureCity : TourvisorSingleDeparture ?= null
    // Set either from the country whose name matches the input field or from the first country in
    // a result, and replaced by a tap in the country dialog.
    private var currentSelectedDestinationCountry: TourvisorSingleDestination ?= null
    // The committed departure range starts as tomorrow through eleven days ahead; if today is the
    // 1st, that is the 2nd to the 12th. tempSelection holds the edit in progress inside the dialog
    // and is reset to selection whenever the date dialog opens.
    var selection = DateSelection(LocalDate.now().plusDays(1), LocalDate.now().plusDays(11))
    var tempSelection = DateSelection(LocalDate.now().plusDays(1), LocalDate.now().plusDays(11))
    // The nights range is held as two dates in one fixed month, and only their day-of-month
    // numbers are used later. The initial pair has days 6 and 14.
    var nightsAmountSelection = DateSelection(LocalDate.of(2023, 2, 6), LocalDate.of(2023, 2, 14))
    var tempNightsAmountSelection = DateSelection(LocalDate.of(2023, 2, 6), LocalDate.of(2023, 2, 14))
    // Holds tomorrow's date. The departure calendar compares against today.minusDays(1), which is
    // the current date, to grey out earlier days and to mark the current day.
    val today: LocalDate = LocalDate.now().plusDays(1)
    // Visitor counts start at two adults and no children. The temp copies are what the visitors
    // dialog edits; they are copied back only when the user saves.
    var adultsCounter = 2
    var tempAdultsCounter = adultsCounter
    var kidsBeforeTwoCounter = 0
    var tempKidsBeforeTwoCounter = kidsBeforeTwoCounter
    var kidsFromTwoToFifteenCounter = 0
    var tempKidsFromTwoToFeefteenCounter = kidsFromTwoToFifteenCounter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater. attachToParent is false because the
        // fragment manager adds the returned root to the container itself.
        _binding = FragmentToursBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date field is filled from the default range before anything loads, so it already
        // shows a value on first display.
        binding.toursSearchDepartureDateInputText.setText(dateRangeDisplayText(selection.startDate!!, selection.endDate!!))
        tinyDB = TinyDB(requireContext())
        // Listeners and the hot deals RecyclerView are set up before the observers, because the
        // hot deals observer submits to toursHotDealsListAdapter, which initViews creates.
        setOnClickListeners()
        initViews()
        subscribeObservers()
        // Observers are subscribed before the first event is sent, so the departures result cannot
        // be missed. The loading dialog stays up until the hot deals result or an error dismisses it.
        val event = ToursStateEvent.DepartureCitiesListEvent
        toursViewModel.setStateEvent(event)
        showLoadingDialog()
    }

    // Registers the observers that carry the loading chain. After each list is handled, it is set
    // to null in the view state, so when LiveData delivers the same state again (for example to a
    // recreated view), the follow-up request is not sent twice.
    private fun subscribeObservers(){
        toursViewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            viewState?.let {
                // Departures step: choose a city, mark the alphabet headers, and ask for that
                // city's destination countries.
                viewState.getDepartureCitiesListFields?.departures?.let { departureList ->
                    if(departureList.isNotEmpty()){
                        // The name stored in TinyDB under selectedCityName is compared with each
                        // city's name. A match makes that city current, sets the title and
                        // requests its countries straight away, inside the same loop.
                        val selectedCityName = tinyDB.getString("selectedCityName")
                        // firstLetter starts at '0', so the first city gets a header unless its
                        // name begins with that character. After that, a city gets a header only
                        // when its first letter differs from the previous city's. For example,
                        // names starting A, A, B mark the first and the third.
                        var firstLetter = '0'
                        var cityFound = false
                        for(city in departureList){
                            if(city.name == selectedCityName){
                                // The title uses namefrom through a format string, while matching
                                // and headers use name.
                                binding.toursCityTitle.text = this.requireContext().getString(R.string.tours_departure_city_selector_text, city.namefrom)
                                currentSelectedDepartureCity = city
                                cityFound = true
                                val event = ToursStateEvent.DestinationCountriesListEvent(city.id)
                                toursViewModel.setStateEvent(event)

                            }
                            // Here header flags are only set to true. The city dialog and the
                            // filter later recompute both true and false for every city.
                            if(firstLetter != city.name[0]){
                                city.isIndexNeeded = true
                                city.indexChar = city.name[0]
                                firstLetter = city.name[0]
                            }
                        }
                        // With no stored city matching, the first city in the list is used.
                        if(!cityFound){
                            val city = departureList[0]
                            binding.toursCityTitle.text = this.requireContext().getString(R.string.tours_departure_city_selector_text, city.namefrom)
                            currentSelectedDepartureCity = city
                            val event = ToursStateEvent.DestinationCountriesListEvent(city.id)
                            toursViewModel.setStateEvent(event)
                        }
                        // A copy is kept so the list survives when the view state's reference is
                        // cleared on the next line.
                        departureCitiesList = ArrayList<TourvisorSingleDeparture>(departureList)
                        viewState.getDepartureCitiesListFields.departures = null
                    }
                }
            }
            // Countries step: keep the country already shown in the input field if the new list
            // still has it, otherwise fall back to the first country, then request hot deals.
            viewState.getDestinationCountriesListFields?.destinations?.let { destinationsList ->
                if(destinationsList.isNotEmpty()){

                    var selectedDestination = false
                    for(destination in destinationsList){
                        // Matching is by exact name against the field text. After a city change,
                        // the previously chosen country stays selected if the new city offers it
                        // too.
                        if(destination.name == binding.toursSearchCountryInputText.text.toString()){
                            currentSelectedDestinationCountry = destination
                            selectedDestination = true
                            break
                        }
                    }

                    if(!selectedDestination){
                        // This text becomes what the next countries result is matched against.
                        binding.toursSearchCountryInputText.setText(destinationsList[0].name)
                        currentSelectedDestinationCountry = destinationsList[0]
                    }

                    destinationCountriesList = ArrayList<TourvisorSingleDestination>(destinationsList)
                    // A city tapped in the dialog takes precedence over the one chosen
                    // automatically. The !! relies on the departures step or a tap having set one
                    // of the two.
                    if(currentApiDepartureCity != null){
                        val event = ToursStateEvent.HotDealsListEvent(currentApiDepartureCity?.id!!)
                        toursViewModel.setStateEvent(event)
                    } else{
                        val event = ToursStateEvent.HotDealsListEvent(currentSelectedDepartureCity?.id!!)
                        toursViewModel.setStateEvent(event)
                    }

                    viewState.getDestinationCountriesListFields.destinations = null
                }
            }
            // Hot deals step, the last link in the chain. A non-empty list shows the carousel on a
            // plain background color with a white search card. An empty list hides the carousel
            // and shows the image background with a lighter card. Both branches close the loading
            // dialog.
            viewState.getHotDealsListFields?.hotDeals?.let { hotsDealsList ->
                val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.tours_background)
                val colorToSet = resources.getColor(R.color.background_color)
                val white = resources.getColor(R.color.white)
                val grey80 = resources.getColor(R.color.white_95)
                if(hotsDealsList.isNotEmpty()){
                    binding.toursHotDeals.visibility = View.VISIBLE
                    binding.toursHotDealsRecyclerView.visibility = View.VISIBLE
                    binding.mainContainer.setBackgroundColor(colorToSet)
                    binding.toursSearchBlock.setCardBackgroundColor(white)
                    toursHotDealsListAdapter.submitList(hotsDealsList)
                    toursHotDealsListAdapter.notifyDataSetChanged()
                    loadingDialog?.dismiss()
                    // Only the non-empty branch clears hotDeals. An empty list stays in the view
                    // state, so a redelivered state applies the hidden layout again.
                    viewState.getHotDealsListFields.hotDeals = null
                } else{
                    binding.toursHotDeals.visibility = View.GONE
                    binding.toursHotDealsRecyclerView.visibility = View.GONE
                    binding.mainContainer.background = drawable
                    binding.toursSearchBlock.setCardBackgroundColor(grey80)
                    loadingDialog?.dismiss()
                }
            }
        })

        // Any state message from the tours view model ends the current load: the loading dialog
        // closes and the message is cleared so it is not handled twice. The message content is not
        // shown here.
        toursViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {
                loadingDialog?.dismiss()
                toursViewModel.clearStateMessage()
            }
        })

        // When the update flag is true and the stored city name differs from the current city, the
        // whole chain restarts from departures, without a loading dialog. The flag is set to null
        // in every case, so each flag is handled once.
        experiencesViewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            viewState?.let {
                viewState.isToursUpdateNeededFields.isToursUpdateNeeded?.let { isUpdateNeeded ->
                    if(isUpdateNeeded && currentSelectedDepartureCity != null){
                        val selectedCityName = tinyDB.getString("selectedCityName")
                        if(selectedCityName != currentSelectedDepartureCity?.name){
                            val event = ToursStateEvent.DepartureCitiesListEvent
                            toursViewModel.setStateEvent(event)
                        }
                    }
                    viewState.isToursUpdateNeededFields.isToursUpdateNeeded = null
                }
            }
        })

        // Experiences state messages are only cleared, never shown.
        experiencesViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {
                experiencesViewModel.clearStateMessage()
            }
        })

    }

    // Each search field opens its own bottom sheet. The search button builds and stores the search
    // object, and the see-more button opens a fixed page in the web view activity.
    private fun setOnClickListeners() {
        binding.toursCityContainer.setOnClickListener {
            showDepartureCityDialog()
        }
        binding.toursSearchCountryInputText.setOnClickListener {
            showDestinationCountryDialog()
        }
        binding.toursSearchDepartureDateInputText.setOnClickListener {
            showDepartureDatesDialog()
        }
        binding.toursSearchNightsAmountInputText.setOnClickListener {
            showNightsAmountDialog()
        }
        binding.toursSearchVisitorsAmountInputText.setOnClickListener {
            showVisitorsAmountDialog()
        }
        binding.toursSearchButton.setOnClickListener {
            navSearchResults()
        }
        binding.toursHotDealsSeeMoreButton.setOnClickListener {
            navWebView("http://tours.travel-agency.example/goryashchie-tury")
        }
    }

    private fun initViews() {
        // The hot deals carousel scrolls horizontally. Its adapter gets this fragment as the tap
        // callback, plus the Glide request manager for images.
        binding.toursHotDealsRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                this.context, LinearLayoutManager.HORIZONTAL, false
            )
            toursHotDealsListAdapter = ToursHotDealsListAdapter(
                this@ToursFragment, requestManager, this.context
            )
            adapter = toursHotDealsListAdapter
        }
    }

    // Sets the status bar to the tours color when set is true and to the background color
    // otherwise. Translucent status is cleared and system bar background drawing is enabled in
    // both branches, because statusBarColor takes effect only with those flags.
    private fun switchStatusBarColor(set: Boolean){
        if(set){
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            requireActivity().window.statusBarColor = resources.getColor(R.color.tours_status_bar_color)
        } else{
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            requireActivity().window.statusBarColor = resources.getColor(R.color.background_color)
        }
    }

    // Builds a new bottom sheet and a new adapter on every call, fills it with the full city list
    // and wires the search box. It relies on departureCitiesList having been filled by a
    // departures result.
    private fun showDepartureCityDialog() {
        val screenHeight: Int?
        departureCityDialog = BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog)
        val departureCityDialogBinding = LayoutDepartureCityDialogBinding.inflate(layoutInflater, null, false)
        departureCityDialog?.setContentView(departureCityDialogBinding.root)
        departureCityDialogBinding.toursDepartureCityDialogBackButton.setOnClickListener {
            departureCityDialog?.dismiss()
        }
        departureCityDialogBinding.toursDepartureCityDialogRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            toursDepartureCityListAdapter = ToursDepartureCityListAdapter(this@ToursFragment)
            adapter = toursDepartureCityListAdapter
        }

        // Header flags are recomputed over the full list because an earlier filter changed them on
        // the same city objects.
        if(departureCitiesList.isNotEmpty()){
            var firstLetter = '0'
            for(city in departureCitiesList){
                if(firstLetter != city.name[0]){
                    city.isIndexNeeded = true
                    city.indexChar = city.name[0]
                    firstLetter = city.name[0]
                } else{
                    city.isIndexNeeded = false
                    city.indexChar = city.name[0]
                }
            }
            toursDepartureCityListAdapter.submitList(departureCitiesList)
        }

        departureCityDialogBinding.toursDepartureCityDialogEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // An empty query restores the full list with its headers recomputed. Any other
                // text is filtered as a case-insensitive substring match.
                if(p0?.toString()!!.isEmpty()){
                    if(departureCitiesList.isNotEmpty()){
                        var firstLetter = '0'
                        for(city in departureCitiesList){
                            if(firstLetter != city.name[0]){
                                city.isIndexNeeded = true
                                city.indexChar = city.name[0]
                                firstLetter = city.name[0]
                            } else{
                                city.isIndexNeeded = false
                                city.indexChar = city.name[0]
                            }
                        }
                        toursDepartureCityListAdapter.submitList(departureCitiesList)
                        toursDepartureCityListAdapter.notifyDataSetChanged()
                    }
                } else{
                    // The filter list is cleared first because filterDepartureCities only appends.
                    departureCitiesFilterList.clear()
                    filterDepartureCities(p0.toString())
                    toursDepartureCityListAdapter.submitList(departureCitiesFilterList)
                    toursDepartureCityListAdapter.notifyDataSetChanged()
                }
            }
        })

        (departureCityDialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet opens expanded, and its peek height is set to the display height in pixels, so
        // it fills the screen rather than showing a partial peek.
        screenHeight = this.activity?.windowManager?.defaultDisplay?.height
        (departureCityDialog as BottomSheetDialog).behavior.peekHeight = screenHeight!!
        departureCityDialog?.show()
    }

    // Appends every city whose name contains the query, ignoring case, then recomputes header
    // flags over the matches only, so the first match under each letter shows a header. For
    // example, matches starting K, K, M put headers on the first K and on the M. These flag
    // changes land on the shared city objects.
    private fun filterDepartureCities(search: String) {
        for(city in departureCitiesList){
            if(city.name.lowercase().contains(search.lowercase()))
                departureCitiesFilterList.add(city)
        }

        var firstLetter = '0'
        for(city in departureCitiesFilterList){
            if(firstLetter != city.name[0]){
                city.isIndexNeeded = true
                city.indexChar = city.name[0]
                firstLetter = city.name[0]
            } else{
                city.isIndexNeeded = false
                city.indexChar = city.name[0]
            }
        }
    }

    // Same shape as the city dialog but without alphabet headers. It needs
    // destinationCountriesList to have been filled by a countries result.
    private fun showDestinationCountryDialog() {
        val screenHeight: Int?
        destinationCountryDialog = BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog)
        val destinationCountryDialogBinding = LayoutDestinationCountryDialogBinding.inflate(layoutInflater, null, false)
        destinationCountryDialog?.setContentView(destinationCountryDialogBinding.root)
        destinationCountryDialogBinding.toursDestinationCountryDialogBackButton.setOnClickListener {
            destinationCountryDialog?.dismiss()
        }
        destinationCountryDialogBinding.toursDestinationCountryDialogRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            toursDestinationCountryListAdapter = ToursDestinationCountryListAdapter(this@ToursFragment)
            adapter = toursDestinationCountryListAdapter
        }

        if(destinationCountriesList.isNotEmpty()){
            toursDestinationCountryListAdapter.submitList(destinationCountriesList)
        }

        destinationCountryDialogBinding.toursDestinationCountryDialogEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // An empty query shows the full country list again, and any other text shows the
                // case-insensitive matches.
                if(p0?.toString()!!.isEmpty()){
                    if(destinationCountriesList.isNotEmpty()){
                        toursDestinationCountryListAdapter.submitList(destinationCountriesList)
                        toursDestinationCountryListAdapter.notifyDataSetChanged()
                    }
                } else{
                    // Cleared first because filterDestinationCountries only appends.
                    destinationCountriesFilterList.clear()
                    filterDestinationCountries(p0.toString())
                    toursDestinationCountryListAdapter.submitList(destinationCountriesFilterList)
                    toursDestinationCountryListAdapter.notifyDataSetChanged()
                }
            }
        })

        (destinationCountryDialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        screenHeight = this.activity?.windowManager?.defaultDisplay?.height
        (destinationCountryDialog as BottomSheetDialog).behavior.peekHeight = screenHeight!!
        destinationCountryDialog?.show()
    }

    // Appends matching countries in list order and changes no flags; the caller must clear the
    // filter list first.
    private fun filterDestinationCountries(search: String) {
        for(country in destinationCountriesList){
            if(country.name.lowercase().contains(search.lowercase())){
                destinationCountriesFilterList.add(country)
            }
        }
    }

    // Range calendar for departure dates, spanning the current month and the next twelve.
    // configureBinders runs before setup, so the binders are in place when the first days are laid
    // out and tempSelection has already been reset to the committed range.
    private fun showDepartureDatesDialog() {
        val progressBarDialog: BottomSheetDialog = BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog)
        val progressBarDialogBinding = LayoutDepartureDateDialogBinding.inflate(layoutInflater, null, false)
        progressBarDialog.setContentView(progressBarDialogBinding.root)
        progressBarDialogBinding.toursDestinationCountryDialogBackButton.setOnClickListener {
            progressBarDialog.dismiss()
        }
        val daysOfWeek = daysOfWeek()
        configureBinders(progressBarDialogBinding)
        // The month is taken in a fixed zone, while the default selection and today use the device
        // zone through LocalDate.now().
        val currentMonth = YearMonth.now(ZoneId.of("Europe/Paris"))
        // daysOfWeek() with no argument orders the weekdays starting from the locale's first day,
        // and first() makes that day the first column.
        progressBarDialogBinding.exFourCalendar.setup(currentMonth, currentMonth.plusMonths(12), daysOfWeek.first())
        progressBarDialogBinding.exFourCalendar.scrollToMonth(currentMonth)
        // Save commits the pending range. Updating the field text and closing the sheet both
        // require both ends of the range to be set.
        progressBarDialogBinding.toursCalendarSaveButton.setOnClickListener {
            selection = tempSelection
            val startDate = selection.startDate
            val endDate = selection.endDate
            if (startDate != null && endDate != null) {
                binding.toursSearchDepartureDateInputText.setText(dateRangeDisplayText(selection.startDate!!, selection.endDate!!))
                progressBarDialog.dismiss()
            }
            parentFragmentManager.popBackStack()
        }
        // Sets the save button's first enabled state from tempSelection, which configureBinders
        // has just reset.
        bindSummaryViews(progressBarDialogBinding)

        progressBarDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val screenHeight = this.activity?.windowManager?.defaultDisplay?.height
        progressBarDialog.behavior.peekHeight = screenHeight!!
        progressBarDialog.show()
    }

    // Uses a one-month calendar as a range picker. The day-of-month numbers of the chosen start
    // and end are what the nights field shows and what the search object receives. setup spans
    // only the fixed month, since plusMonths(0) gives the same month, and daysOfWeek[3] is the
    // fourth locale-ordered weekday.
    private fun showNightsAmountDialog() {
        val progressBarDialog: BottomSheetDialog = BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog)
        val progressBarDialogBinding = LayoutToursNightsAmountDialogBinding.inflate(layoutInflater, null, false)
        progressBarDialog.setContentView(progressBarDialogBinding.root)
        val daysOfWeek = daysOfWeek()
        configureNightsAmountBinders(progressBarDialogBinding)
        val currentMonth = YearMonth.of(2023, 2)
        progressBarDialogBinding.toursNightsAmountCounter.setup(currentMonth, currentMonth.plusMonths(0), daysOfWeek[3])// Set the first day of week with `daysOfWeek.first()`, `daysOfWeek.last()`, `firstDayOfWeekFromLocale()` etc.
        progressBarDialogBinding.toursNightsAmountCounter.scrollToMonth(currentMonth)
        progressBarDialogBinding.toursSearchNightsAmountSaveButton.setOnClickListener {
            nightsAmountSelection = tempNightsAmountSelection
            val startDate = nightsAmountSelection.startDate
            val endDate = nightsAmountSelection.endDate
            if (startDate != null && endDate != null) {
                // For example, a start on day 6 and an end on day 14 set the field text to 6-14.
                binding.toursSearchNightsAmountInputText.setText((startDate.dayOfMonth).toString() + "-" + (endDate.dayOfMonth).toString())
                progressBarDialog.dismiss()
            }
            parentFragmentManager.popBackStack()
        }
        bindNightsAmountViews(progressBarDialogBinding)
        progressBarDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val screenHeight = this.activity?.windowManager?.defaultDisplay?.height
        progressBarDialog.behavior.peekHeight = screenHeight!!
        progressBarDialog.show()
    }

    private fun showVisitorsAmountDialog() {
        val progressBarDialog: BottomSheetDialog = BottomSheetDialog(this.requireContext(), R.style.BottomSheetDialog)
        val progressBarDialogBinding = LayoutToursVisitorsAmountDialogBinding.inflate(layoutInflater, null, false)
        progressBarDialog.setContentView(progressBarDialogBinding.root)
        // The temp counters are reset from the committed ones on every open, so edits from a
        // dialog closed without saving do not carry over.
        if(tempAdultsCounter != adultsCounter){
            tempAdultsCounter = adultsCounter
        }
        if(tempKidsBeforeTwoCounter != kidsBeforeTwoCounter){
            tempKidsBeforeTwoCounter = kidsBeforeTwoCounter
        }
        if(tempKidsFromTwoToFeefteenCounter != kidsFromTwoToFifteenCounter){
            tempKidsFromTwoToFeefteenCounter = kidsFromTwoToFifteenCounter
        }
        refreshVisitorsContainer(progressBarDialogBinding)
        // Add and increase both raise the count. refreshVisitorsContainer shows the add button at
        // zero and the edit group once the count is positive.
        progressBarDialogBinding.toursVisitorsAmountAdultsAddButton.setOnClickListener {
            tempAdultsCounter ++
            refreshVisitorsContainer(progressBarDialogBinding)
        }
        progressBarDialogBinding.toursVisitorsAmountAdultsIncreaseButton.setOnClickListener {
            tempAdultsCounter ++
            refreshVisitorsContainer(progressBarDialogBinding)
        }
        progressBarDialogBinding.toursVisitorsAmountAdultsDecreaseButton.setOnClickListener {
            // Decrease has no bound in code. refreshVisitorsContainer switches back to the add
            // button once a count reaches zero.
            tempAdultsCounter --
            refreshVisitorsContainer(progressBarDialogBinding)
        }
        progressBarDialogBinding.toursVisitorsAmountKidsBeforeTwoAddButton.setOnClickListener {
            // Both child groups together are capped at three. With one infant and two older
            // children, neither add nor increase changes anything.
            if(tempKidsFromTwoToFeefteenCounter + tempKidsBeforeTwoCounter < 3){
                tempKidsBeforeTwoCounter ++
                refreshVisitorsContainer(progressBarDialogBinding)
            }
        }
        progressBarDialogBinding.toursVisitorsAmountKidsBeforeTwoIncreaseButton.setOnClickListener {
            if(tempKidsFromTwoToFeefteenCounter + tempKidsBeforeTwoCounter < 3){
                tempKidsBeforeTwoCounter ++
                refreshVisitorsContainer(progressBarDialogBinding)
            }
        }
        progressBarDialogBinding.toursVisitorsAmountKidsBeforeTwoDecreaseButton.setOnClickListener {
            tempKidsBeforeTwoCounter --
            refreshVisitorsContainer(progressBarDialogBinding)
        }
        progressBarDialogBinding.toursVisitorsAmountKidsFromTwoToFifteenAddButton.setOnClickListener {
            if(tempKidsBeforeTwoCounter + tempKidsFromTwoToFeefteenCounter < 3){
                tempKidsFromTwoToFeefteenCounter ++
                refreshVisitorsContainer(progressBarDialogBinding)
            }
        }
        progressBarDialogBinding.toursVisitorsAmountKidsFromTwoToFifteenIncreaseButton.setOnClickListener {
            if(tempKidsBeforeTwoCounter + tempKidsFromTwoToFeefteenCounter < 3){
                tempKidsFromTwoToFeefteenCounter ++
                refreshVisitorsContainer(progressBarDialogBinding)
            }
        }
        progressBarDialogBinding.toursVisitorsAmountKidsFromTwoToFifteenDecreaseButton.setOnClickListener {
            tempKidsFromTwoToFeefteenCounter --
            refreshVisitorsContainer(progressBarDialogBinding)
        }
        // Copies the temp counts into the committed ones, then builds the field text from
        // localized plurals, joining the groups that are present with commas. Two adults and one
        // older child give the adults plural for 2, a comma, then the older-child plural for 1.
        // Save is enabled only with at least one adult, so a tap always produces text.
        progressBarDialogBinding.toursSearchVisitorsAmountSaveButton.setOnClickListener {
            adultsCounter = tempAdultsCounter
            kidsBeforeTwoCounter = tempKidsBeforeTwoCounter
            kidsFromTwoToFifteenCounter = tempKidsFromTwoToFeefteenCounter
            if((tempAdultsCounter > 0) || (kidsBeforeTwoCounter > 0) || (kidsFromTwoToFifteenCounter > 0)){
                var text = ""
                if((tempAdultsCounter > 0)){
                    // getQuantityString picks the plural form from the count and also formats the
                    // count into the string.
                    text += resources.getQuantityString(R.plurals.tours_search_visitors_adults, adultsCounter, adultsCounter)
                    if(kidsBeforeTwoCounter > 0 || kidsFromTwoToFifteenCounter > 0){
                        text += ", "
                    }
                }
                if((kidsBeforeTwoCounter > 0)){
                    text += resources.getQuantityString(R.plurals.tours_search_visitors_kids_before_two, kidsBeforeTwoCounter, kidsBeforeTwoCounter)
                    if(kidsFromTwoToFifteenCounter > 0){
                        text += ", "
                    }
                }
                if((kidsFromTwoToFifteenCounter > 0)){
                    text += resources.getQuantityString(R.plurals.tours_search_visitors_kids_from_two_to_fifteen, kidsFromTwoToFifteenCounter, kidsFromTwoToFifteenCounter)
                }
                binding.toursSearchVisitorsAmountInputText.setText(text)
                progressBarDialog.dismiss()
            }
        }
        progressBarDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val screenHeight = this.activity?.windowManager?.defaultDisplay?.height
        progressBarDialog.behavior.peekHeight = screenHeight!!
        progressBarDialog.show()
    }

    // Redraws the dialog from the temp counters. For each group, zero shows only the add button, a
    // positive count shows the quantity and edit controls, and a count of one swaps the minus icon
    // for a trash icon because the next decrease brings the group to zero. The parameter shadows
    // the fragment's binding, so every binding here is the dialog's.
    private fun refreshVisitorsContainer(binding: LayoutToursVisitorsAmountDialogBinding) {
        val minusIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_minus)
        val trashIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_trash)
        if(tempAdultsCounter > 0){
            binding.toursVisitorsAmountAdultsQuantityText.text = tempAdultsCounter.toString()
            binding.toursVisitorsAmountAdultsAddButton.visibility = View.GONE
            binding.toursVisitorsAmountAdultsEditButton.visibility = View.VISIBLE
            if(tempAdultsCounter == 1){
                binding.toursVisitorsAmountAdultsDecreaseButtonIcon.setImageDrawable(trashIcon)
            } else{
                binding.toursVisitorsAmountAdultsDecreaseButtonIcon.setImageDrawable(minusIcon)
            }
        } else{
            binding.toursVisitorsAmountAdultsAddButton.visibility = View.VISIBLE
            binding.toursVisitorsAmountAdultsEditButton.visibility = View.GONE
        }
        if(tempKidsBeforeTwoCounter > 0){
            binding.toursVisitorsAmountKidsBeforeTwoQuantityText.text = tempKidsBeforeTwoCounter.toString()
            binding.toursVisitorsAmountKidsBeforeTwoAddButton.visibility = View.GONE
            binding.toursVisitorsAmountKidsBeforeTwoEditButton.visibility = View.VISIBLE
            if(tempKidsBeforeTwoCounter == 1){
                binding.toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon.setImageDrawable(trashIcon)
            } else{
                binding.toursVisitorsAmountKidsBeforeTwoDecreaseButtonIcon.setImageDrawable(minusIcon)
            }
        } else{
            binding.toursVisitorsAmountKidsBeforeTwoAddButton.visibility = View.VISIBLE
            binding.toursVisitorsAmountKidsBeforeTwoEditButton.visibility = View.GONE
        }
        if(tempKidsFromTwoToFeefteenCounter > 0){
            binding.toursVisitorsAmountKidsFromTwoToFifteenQuantityText.text = tempKidsFromTwoToFeefteenCounter.toString()
            binding.toursVisitorsAmountKidsFromTwoToFifteenAddButton.visibility = View.GONE
            binding.toursVisitorsAmountKidsFromTwoToFifteenEditButton.visibility = View.VISIBLE
            if(tempKidsFromTwoToFeefteenCounter == 1){
                binding.toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon.setImageDrawable(trashIcon)
            } else{
                binding.toursVisitorsAmountKidsFromTwoToFifteenDecreaseButtonIcon.setImageDrawable(minusIcon)
            }
        } else{
            binding.toursVisitorsAmountKidsFromTwoToFifteenAddButton.visibility = View.VISIBLE
            binding.toursVisitorsAmountKidsFromTwoToFifteenEditButton.visibility = View.GONE
        }

        // Save is enabled only with at least one adult, whatever the child counts are.
        if(tempAdultsCounter > 0){
            binding.toursSearchVisitorsAmountSaveButton.isEnabled = true
            binding.toursSearchVisitorsAmountSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_active)
            binding.toursSearchVisitorsAmountButtonText.setTextColor(resources.getColor(R.color.white))
        } else{
            binding.toursSearchVisitorsAmountSaveButton.isEnabled = false
            binding.toursSearchVisitorsAmountSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_inactive)
            binding.toursSearchVisitorsAmountButtonText.setTextColor(resources.getColor(R.color.experience_sub_text_color))
        }
    }

    // Enables the date save button only when tempSelection.daysBetween is not null, and switches
    // its background and text color to match. It is internal rather than private, so other classes
    // in the module can call it.
    internal fun bindSummaryViews(binding: LayoutDepartureDateDialogBinding) {
        if (tempSelection.daysBetween != null) {
            binding.toursCalendarSaveButton.isEnabled = true
            binding.toursCalendarSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_active)
            binding.toursCalendarSaveButtonText.setTextColor(resources.getColor(R.color.white))
        } else{
            binding.toursCalendarSaveButton.isEnabled = false
            binding.toursCalendarSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_inactive)
            binding.toursCalendarSaveButtonText.setTextColor(resources.getColor(R.color.experience_sub_text_color))
        }
    }

    // Same rule as bindSummaryViews, applied to the nights dialog and tempNightsAmountSelection.
    internal fun bindNightsAmountViews(binding: LayoutToursNightsAmountDialogBinding) {
        if (tempNightsAmountSelection.daysBetween != null) {
            binding.toursSearchNightsAmountSaveButton.isEnabled = true
            binding.toursSearchNightsAmountSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_active)
            binding.toursSearchNightsAmountButtonText.setTextColor(resources.getColor(R.color.white))
        } else{
            binding.toursSearchNightsAmountSaveButton.isEnabled = false
            binding.toursSearchNightsAmountSaveButton.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.buy_button_inactive)
            binding.toursSearchNightsAmountButtonText.setTextColor(resources.getColor(R.color.experience_sub_text_color))
        }
    }

    // Resets the pending range to the committed one, loads the range drawables once and installs
    // the day and month-header binders on the departure calendar. The binders read tempSelection
    // each time a day is bound, so a change to it shows when the calendar rebinds the affected
    // days.
    private fun configureBinders(binding: LayoutDepartureDateDialogBinding) {
        if(tempSelection != selection){
            tempSelection = selection
        }
        val drawableStart = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_start)
        // Drawable levels run from 0 to 10000, so 5000 is the midpoint. What that changes on
        // screen depends on the drawable resource.
        drawableStart?.level = 5000
        val drawableEnd = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_end)
        drawableEnd?.level = 5000
        val drawableMiddle = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_middle)
        val singleDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_single_selected_bg)
        val todayBackground = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_today_bg)
        binding.exFourCalendar.dayBinder = object : MonthDayBinder<DepartureDayViewContainer> {
            // Each day container is built with its view, this fragment and the dialog binding.
            override fun create(view: View) = DepartureDayViewContainer(view, this@ToursFragment, binding)

            override fun bind(container: DepartureDayViewContainer, data: CalendarDay) {
                // The day is stored on the container first. Text and both backgrounds are then
                // cleared, because containers are reused for other days and would otherwise keep
                // an earlier day's look.
                container.day = data
                val textView = container.binding.exFourDayText
                val roundBgView = container.binding.exFourRoundBackgroundView
                val continuousBgView = container.binding.exFourContinuousBackgroundView
                textView.text = null
                roundBgView.visibility = View.INVISIBLE
                continuousBgView.visibility = View.INVISIBLE

                val startDate : LocalDate? = tempSelection.startDate
                val endDate : LocalDate? = tempSelection.endDate

                when (data.position) {
                    DayPosition.MonthDate -> {
                        textView.text = data.date.dayOfMonth.toString()
                        // The first matching branch wins, so days before the current date are
                        // greyed before any selection check. With a start on the 10th and an end
                        // on the 15th, the 10th takes the start branch, the 11th to 14th the
                        // middle branch and the 15th the end branch. A lone start gets only the
                        // round background.
                        when {
                            // Dates before the allowed range are shown as inactive.
                            data.date.isBefore(today.minusDays(1)) -> {
                                textView.setTextColor(resources.getColor(R.color.calendar_grey_inactive))
                            }
                            startDate == data.date && endDate == null -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                roundBgView.applyBackground(singleDrawable!!)
                                roundBgView.visibility = View.VISIBLE
                            }
                            data.date == startDate -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                continuousBgView.applyBackground(drawableStart!!)
                                roundBgView.applyBackground(singleDrawable!!)
                                continuousBgView.visibility = View.VISIBLE
                                roundBgView.visibility = View.VISIBLE
                            }
                            // View is continuous as a date is between the selected start and end.
                            startDate != null && endDate != null && (data.date > startDate && data.date < endDate) -> {
                                textView.setTextColor(resources.getColor(R.color.calendar_text_mid_range_color))
                                continuousBgView.applyBackground(drawableMiddle!!)
                                continuousBgView.visibility = View.VISIBLE
                            }
                            data.date == endDate -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                continuousBgView.applyBackground(drawableEnd!!)
                                roundBgView.applyBackground(singleDrawable!!)
                                continuousBgView.visibility = View.VISIBLE
                                roundBgView.visibility = View.VISIBLE
                            }
                            // today.minusDays(1) is the current date, since today holds tomorrow.
                            data.date == today.minusDays(1) -> {
                                textView.setTextColor(resources.getColor(R.color.app_main_color))
                            }
                            else -> textView.setTextColor(resources.getColor(R.color.example_4_grey))
                        }

                    }
                    // Days from neighbouring months keep no text and both backgrounds hidden. The
                    // helper call runs only when both ends of the range are set.
                    DayPosition.InDate -> {
                        if(startDate != null && endDate != null){
                            ContinuousSelectionHelper.isInDateBetweenSelection(data.date, startDate, endDate)
                        }
                    }
                    DayPosition.OutDate -> {
                        if(startDate != null && endDate != null)
                            ContinuousSelectionHelper.isOutDateBetweenSelection(data.date, startDate, endDate)
                    }

                    else -> return
                }
            }

            // A local extension so both background views are set the same way; it is visible only
            // inside this binder object.
            private fun View.applyBackground(drawable: Drawable) {
                background = drawable
            }
        }

        binding.exFourCalendar.monthHeaderBinder = object : MonthHeaderFooterBinder<DepartureMonthViewContainer> {
            override fun create(view: View) = DepartureMonthViewContainer(view)
            override fun bind(container: DepartureMonthViewContainer, data: CalendarMonth) {
                val months : Array<String> = resources.getStringArray(R.array.months)
                // monthValue runs from 1 to 12 and the array index from 0, so March (3) reads
                // element 2. This assumes the months array lists months in order.
                container.textView.text = months[data.yearMonth.monthValue - 1]
            }
        }
    }

    // Does the same for the nights calendar, reading tempNightsAmountSelection. No days are greyed
    // out here, and the main color marks the date equal to today, which holds tomorrow's date.
    private fun configureNightsAmountBinders(binding: LayoutToursNightsAmountDialogBinding) {
        if(tempNightsAmountSelection != nightsAmountSelection){
            tempNightsAmountSelection = nightsAmountSelection
        }
        val drawableStart = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_start)
        drawableStart?.level = 5000
        val drawableEnd = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_end)
        drawableEnd?.level = 5000
        val drawableMiddle = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_continuous_selected_bg_middle)
        val singleDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.example_4_single_selected_bg)
        binding.toursNightsAmountCounter.dayBinder = object : MonthDayBinder<NightsAmountDayViewContainer> {
            // Same construction as the departure containers, with the nights dialog binding.
            override fun create(view: View) = NightsAmountDayViewContainer(view, this@ToursFragment, binding)

            override fun bind(container: NightsAmountDayViewContainer, data: CalendarDay) {
                container.day = data
                val textView = container.binding.exFourDayText
                val roundBgView = container.binding.exFourRoundBackgroundView
                val continuousBgView = container.binding.exFourContinuousBackgroundView
                // Cleared for the same reason as in the departure binder: containers are reused
                // for other days.
                textView.text = null
                roundBgView.visibility = View.INVISIBLE
                continuousBgView.visibility = View.INVISIBLE

                val startDate : LocalDate? = tempNightsAmountSelection.startDate
                val endDate : LocalDate? = tempNightsAmountSelection.endDate

                when (data.position) {
                    DayPosition.MonthDate -> {
                        textView.text = data.date.dayOfMonth.toString()
                        when {
                            startDate == data.date && endDate == null -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                roundBgView.applyBackground(singleDrawable!!)
                                roundBgView.visibility = View.VISIBLE
                            }
                            data.date == startDate -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                continuousBgView.applyBackground(drawableStart!!)
                                roundBgView.applyBackground(singleDrawable!!)
                                continuousBgView.visibility = View.VISIBLE
                                roundBgView.visibility = View.VISIBLE
                            }
                            // View is continuous as a date is between the selected start and end.
                            startDate != null && endDate != null && (data.date > startDate && data.date < endDate) -> {
                                textView.setTextColor(resources.getColor(R.color.calendar_text_mid_range_color))
                                continuousBgView.applyBackground(drawableMiddle!!)
                                continuousBgView.visibility = View.VISIBLE
                            }
                            data.date == endDate -> {
                                // Text color is white as View will have a colored background.
                                textView.setTextColor(resources.getColor(R.color.white))
                                continuousBgView.applyBackground(drawableEnd!!)
                                roundBgView.applyBackground(singleDrawable!!)
                                continuousBgView.visibility = View.VISIBLE
                                roundBgView.visibility = View.VISIBLE
                            }
                            data.date == today -> {
                                textView.setTextColor(resources.getColor(R.color.app_main_color))
                            }
                            else -> textView.setTextColor(resources.getColor(R.color.example_4_grey))
                        }

                    }
                    DayPosition.InDate -> {
                        if(startDate != null && endDate != null){
                            ContinuousSelectionHelper.isInDateBetweenSelection(data.date, startDate, endDate)
                        }
                    }
                    DayPosition.OutDate -> {
                        if(startDate != null && endDate != null)
                            ContinuousSelectionHelper.isOutDateBetweenSelection(data.date, startDate, endDate)
                    }

                    else -> return
                }
            }

            private fun View.applyBackground(drawable: Drawable) {
                background = drawable
            }
        }

        binding.toursNightsAmountCounter.monthHeaderBinder = object : MonthHeaderFooterBinder<NightsAmountMonthViewContainer> {
            override fun create(view: View) = NightsAmountMonthViewContainer(view)
            override fun bind(container: NightsAmountMonthViewContainer, data: CalendarMonth) {
                val months : Array<String> = resources.getStringArray(R.array.months)
                // Same month-name lookup as the departure header.
                container.textView.text = months[data.yearMonth.monthValue - 1]
            }
        }
    }

    private fun showLoadingDialog() {
        // Cannot be cancelled by touch or back. It closes through the hot deals result or when a
        // request reports a state message.
        loadingDialog = Dialog(this.requireContext(), android.R.style.Theme_Dialog)
        // A window feature must be requested before setContentView, so this call comes first.
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val loadingBinding = LayoutLoadingBinding.inflate(layoutInflater)

        loadingDialog?.setContentView(loadingBinding.root)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)

        // A transparent background and a match-parent layout let the loading view cover the whole
        // screen without the dialog frame, and the keyboard stays hidden while it shows. Each call
        // builds a new dialog, and only the latest is held in loadingDialog.
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        loadingDialog?.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog?.show()
    }

    // The URL travels through TinyDB under the webViewUrl key, not as an intent extra, and it is
    // written before startActivity. The new screen slides in from the bottom.
    private fun navWebView(url: String) {
        val intent = Intent(requireContext(), ChatWebViewActivity::class.java)
        tinyDB.putString("webViewUrl", url)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    // Fails with a null error if no departure city or country has been chosen yet.
    private fun navSearchResults(){
        // The date range is split into year, month and day fields, followed by the two nights day
        // numbers and the three visitor counts.
        val intent = Intent(requireActivity(), ToursSearchResultsActivity::class.java)
        val startDate = selection.startDate
        val endDate = selection.endDate
        // A city tapped in the dialog takes precedence over the automatic one. With the default
        // counters, the last three arguments are 2, 0 and 0.
        val searchObject =
            ToursSearchObject(
                currentApiDepartureCity ?: currentSelectedDepartureCity!!,
                currentSelectedDestinationCountry!!,
                startDate!!.year,
                startDate.monthValue,
                startDate.dayOfMonth,
                endDate!!.year,
                endDate.monthValue,
                endDate.dayOfMonth,
                nightsAmountSelection.startDate!!.dayOfMonth,
                nightsAmountSelection.endDate!!.dayOfMonth,
                adultsCounter,
                kidsBeforeTwoCounter,
                kidsFromTwoToFifteenCounter
            )
        // Stored under the ToursSearchObject key before the results activity starts.
        tinyDB.putObject("ToursSearchObject", searchObject)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are bound to viewLifecycleOwner, whose ON_DESTROY runs before this method, so
        // they stop before binding becomes null.
        _binding = null
    }

    // A city tap sets the title and currentApiDepartureCity, then restarts the chain from the
    // countries step under a new loading dialog. The stored city name in TinyDB is not changed
    // here.
    override fun onDepartureCityItemSelected(position: Int, item: TourvisorSingleDeparture) {
        binding.toursCityTitle.text = this.requireContext().getString(R.string.tours_departure_city_selector_text, item.namefrom)
        currentApiDepartureCity = item
        val event = ToursStateEvent.DestinationCountriesListEvent(item.id)
        toursViewModel.setStateEvent(event)
        showLoadingDialog()
        departureCityDialog?.dismiss()
    }

    // A country tap only updates the field and the selection. No request is sent, since hot deals
    // depend only on the city.
    override fun onDestinationCountryItemSelected(position: Int, item: TourvisorSingleDestination) {
        binding.toursSearchCountryInputText.setText(item.name)
        currentSelectedDestinationCountry = item
        destinationCountryDialog?.dismiss()
    }

    // Opens the tour page in the web view, with the deal's tourId appended to a fixed page
    // address.
    override fun onHotDealItemSelected(position: Int, item: TourvisorSingleHotDeal) {
        navWebView("http://tours.travel-agency.example/podbor-tura#tvtourid=" + item.tourId)
    }
}
