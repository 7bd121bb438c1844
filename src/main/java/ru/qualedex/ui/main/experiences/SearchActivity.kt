/*
 * Search screen for activities and sets within a selected city. onCreate injects dependencies,
 * then restores the city and the recent-search list from TinyDB, wires three lists, subscribes to
 * the view model and requests sets for an empty query. Typing is debounced by a timer that sends
 * paired activity and set searches; the view-state observer shows the results and nulls each
 * result field after handling it. Recent searches are kept newest first, saved after every add or
 * swipe deletion, and can be reopened through a loading dialog that stays until the observer
 * receives the fetched activity or a state message.
 */
package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivitySearchBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Booking
import ru.qualedex.models.Rating
import ru.qualedex.models.RecentSearch
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.util.DeletionSwipeHelper
import ru.qualedex.util.TinyDB
import javax.inject.Inject

/**
 * Implements the four adapter and swipe callback interfaces, so the activity itself is passed as
 * the listener to every adapter and to the DeletionSwipeHelper.
 */
@MainScope
class SearchActivity
    :AppCompatActivity(),
    RecentSearchListAdapter.RecentSearchInteraction,
    SearchResultsListAdapter.SearchResultInteraction,
    DeletionSwipeHelper.OnSwipeListener,
    ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction
{
    @Inject
    lateinit var sharedPrefs: SharedPreferences

    @Inject
    lateinit var sharedPrefsEditor: SharedPreferences.Editor

    // The viewModels delegate below reads this factory lazily, so the view model must not be
    // touched before injectIntoSearchActivity runs in onCreate.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Newest entry sits at index 0; positions here are used directly as adapter positions by
    // onSwiped, and the list is persisted under the key "recentSearches".
    private lateinit var recentSearches: ArrayList<RecentSearch>

    private lateinit var tinyDB: TinyDB

    private val experiencesViewModel: ExperiencesViewModel by viewModels{
        viewModelFactory
    }

    private lateinit var recentSearchListAdapter: RecentSearchListAdapter

    private lateinit var searchResultsListAdapter: SearchResultsListAdapter

    private lateinit var experienceSetsSmallAdapter: ExperienceSetsSmallListAdapter

    private lateinit var requestManager: RequestManager

    // Filled from the cached placeholder Activity that the sets observer stores under
    // "searchSets".
    private var searchSets: Activity? = null

    lateinit var binding: ActivitySearchBinding

    internal lateinit var fadeInButtonAnimation : Animation
    internal lateinit var fadeOutButtonAnimation : Animation

    var optionsDialog: Dialog? = null

    // True while the clear button is hidden, so the first non-empty character fades it in; reset
    // to true when the text becomes empty.
    internal var needToAnimateIcon = true
    // Read by the fade-in listener to decide whether to make the clear button visible when the
    // animation starts.
    internal var inAnimation = false
    // Default city, replaced in onCreate by a non-empty saved "selectedCity"; every search event
    // is sent with this value.
    internal var selectedCity = "krasnoyarsk"

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent()
            .injectIntoSearchActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recentSearches = ArrayList()
        tinyDB = TinyDB(this)
        // A missing cached object surfaces here as a NullPointerException; it is logged and
        // searchSets stays null.
        try {
            searchSets = tinyDB.getObject("searchSets", Activity::class.java)
        } catch(e: NullPointerException){
            e.printStackTrace()
        }

        val savedCity = tinyDB.getString("selectedCity")
        // Only a non-null, non-empty saved value overrides the default, so a blank entry keeps
        // "krasnoyarsk".
        if (savedCity != null && savedCity.isNotEmpty()) {
            selectedCity = savedCity
        }

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.getColor(R.color.background_color)
        window.navigationBarColor = this.getColor(R.color.background_color)

        fadeInButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_button_animation)
        fadeOutButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_button_animation)

        // On any failure recentSearches keeps the empty list created above, so later size checks
        // still work.
        try {
            recentSearches = tinyDB.getListObject("recentSearches", RecentSearch::class.java) as ArrayList<RecentSearch>
        } catch (e: Exception){
            e.printStackTrace()
        }

        binding.searchBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.searchPageClearEditTextButton.setOnClickListener {
            binding.searchPageSearchEditText.setText("")
        }
        with(binding){
            searchPageSearchEditText.requestFocus()
        }

        // No drag directions and only START swipes, with this activity as the callback, so a swipe
        // ends in onSwiped.
        val swipeHandler = DeletionSwipeHelper(0, ItemTouchHelper.START, this, this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recentSearchRecyclerView)

        // Order matters: setupGlide must run before the three init calls because each adapter
        // receives requestManager, and setAnimations needs the animations loaded above.
        setTextChangeListeners()
        setAnimations()
        setupGlide()
        setOnClickListeners()
        initRecentSearchRecyclerView()
        initSearchResultsRecyclerView()
        initExperienceSetsSmallRecyclerView()
        // updateRecentSearches also sets the title text and visibility, so it is skipped for an
        // empty list and the layout defaults stay.
        if (recentSearches.size > 0) {
            updateRecentSearches()
        }
        subscribeObservers()
        showRecentSearches()

        // An empty query asks for the city's sets so the strip is filled before typing; the
        // skeleton of five items stays until the observer calls hideSkeleton.
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.SetsSearchEvent("", selectedCity)
        )
        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.also {
            it.loadSkeleton(R.layout.layout_experience_set_small) {
                itemCount(5)
            }
        }
    }

    private fun subscribeObservers(){

        // Each handled result field is set to null afterwards so a later emission of the same view
        // state does not show it or navigate again.
        experiencesViewModel.viewState.observe(this, { viewState ->
            viewState?.let {
                viewState.activitiesSearchFields.activities?.let { activities ->
                    if (activities.isEmpty()) {
                        showNoResults()
                        binding.searchResultsRecyclerView.hideSkeleton()
                        viewState.activitiesSearchFields.activities = null
                    }
                    else {
                        showSearchResults()
                        binding.searchResultsRecyclerView.hideSkeleton()
                        binding.searchResultsRecyclerView.scheduleLayoutAnimation()
                        searchResultsListAdapter.submitList(activities)
                        viewState.activitiesSearchFields.activities = null
                    }
                }
                // Cleared unconditionally; this screen never displays this field.
                viewState.activitiesFields.activities = null
                // Set in answer to the ActivityEvent sent when a recent search is tapped; the
                // loading dialog is closed before opening the details screen.
                viewState.activityFields.activity?.let { value ->
                    optionsDialog?.dismiss()
                    navExperienceDetails(value)
                    viewState.activityFields.activity = null
                }
                viewState.setsSearchFields.sets?.let { sets ->
                    if (sets.isEmpty()){
                        binding.recentSearchSetsContainer.root.visibility = View.GONE
                    }
                    else {
                        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView
                                .scheduleLayoutAnimation()
                        // Placeholder activity that only carries the found sets for caching
                        val setsHolder = Activity(
                                "-1",
                                "",
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                "",
                                "",
                                "",
                                "",
                                0.0,
                                0.0,
                                0,
                                0,
                                false,
                                false,
                                "",
                                false,
                                false,
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                Booking(
                                        false,
                                        0,
                                        0,
                                        ""
                                ),
                                Rating(
                                        0.0,
                                        0,
                                        ArrayList()
                                ),
                                false,
                                sets
                        )
                        // Stored under the same key that onCreate reads back into searchSets.
                        tinyDB.putObject("searchSets", setsHolder)
                    }
                    // The skeleton is hidden and the list submitted in both branches, so an empty
                    // result also clears the previous sets.
                    binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.hideSkeleton()
                    experienceSetsSmallAdapter.submitList(sets)
                    // The scroll is posted so it runs after submitList returns, bringing a
                    // horizontally scrolled strip back to its first item.
                    binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.post {
                        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.smoothScrollToPosition(0)
                    }
                    viewState.setsSearchFields.sets = null
                }
            }
        })

        // Any non-null state message closes the non-cancellable loading dialog, which otherwise
        // would stay open, and then clears the message so it is handled once.
        experiencesViewModel.stateMessage.observe(this, { stateMessage ->
            if(stateMessage != null){
                optionsDialog?.dismiss()
                experiencesViewModel.clearStateMessage()
            }
        })
    }

    private fun setOnClickListeners(){
        binding.recentSearchSetsContainer.experienceSetSeeMoreButton.setOnClickListener {
            navExperienceSets()
        }
    }

    private fun updateRecentSearches(){
        // A fresh copy is submitted because ListAdapter ignores a submitList call with the same
        // list instance, and recentSearches is mutated in place.
        val list: ArrayList<RecentSearch> = ArrayList()
        list.addAll(recentSearches)
        if (list.size == 0) {
            binding.recentSearchTitle.root.visibility = View.GONE
            binding.recentSearchRecyclerView.visibility = View.GONE
        } else {
            binding.recentSearchTitle.recentSearchTitle.text = getString(R.string.recent_search_title)
            binding.recentSearchTitle.root.visibility = View.VISIBLE
            binding.recentSearchRecyclerView.visibility = View.VISIBLE
        }
        recentSearchListAdapter.submitList(list)
    }

    private fun initRecentSearchRecyclerView(){
        binding.recentSearchRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // This adapter gets both the recent-search and the set callbacks, so taps in its rows
            // can reach either handler.
            recentSearchListAdapter = RecentSearchListAdapter(
                this@SearchActivity as RecentSearchListAdapter.RecentSearchInteraction,
                this@SearchActivity as ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction,
                requestManager,
                this.context
            )
            adapter = recentSearchListAdapter
        }
    }

    private fun initSearchResultsRecyclerView(){
        binding.searchResultsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            searchResultsListAdapter = SearchResultsListAdapter(
                this@SearchActivity as SearchResultsListAdapter.SearchResultInteraction,
                requestManager,
                this.context
            )
            adapter = searchResultsListAdapter
        }
    }

    private fun initExperienceSetsSmallRecyclerView(){
        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.apply {
            // Horizontal, not reversed, so the sets appear as a scrolling strip.
            layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )
            experienceSetsSmallAdapter = ExperienceSetsSmallListAdapter(
                    this@SearchActivity as ExperienceSetsSmallListAdapter.ExperienceSetSmallInteraction,
                    requestManager,
                    this.context
            )
            adapter = experienceSetsSmallAdapter
        }
    }

    private fun setupGlide(){
        // Every image loaded through requestManager shows default_image while loading and on
        // error.
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    private fun setTextChangeListeners() {
        binding.searchPageSearchEditText.addTextChangedListener(object : TextWatcher {
            // Latest text seen by onTextChanged; the timer reads it when it fires.
            var searchText = ""
            // Fires the search once typing has paused
            private val timer = object : CountDownTimer(500, 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    // Queries shorter than two characters never reach the server; afterTextChanged
                    // cancels the timer for them as well.
                    if (searchText.length >= 2){
                        showSearchResults()
                        binding.searchResultsRecyclerView.scheduleLayoutAnimation()
                        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.scheduleLayoutAnimation()
                        binding.searchResultsRecyclerView.loadSkeleton(R.layout.layout_search_results_list_skeleton) {
                            itemCount(15)
                        }
                        binding.recentSearchSetsContainer.root.visibility = View.VISIBLE
                        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.also {
                            it.loadSkeleton(R.layout.layout_experience_set_small) {
                                itemCount(5)
                            }
                        }
                        // Both searches are issued right after cancelActiveJobs with the same text
                        // and city, so the results list and the sets strip describe one query.
                        experiencesViewModel.cancelActiveJobs()
                        experiencesViewModel.setStateEvent(
                            ExperiencesStateEvent.ActivitiesSearchEvent(searchText, selectedCity)
                        )
                        experiencesViewModel.setStateEvent(
                            ExperiencesStateEvent.SetsSearchEvent(searchText, selectedCity)
                        )
                    }
                }
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field fades the button out, returns to recent searches and reloads
                // the empty-query sets, but only if no fade-out is running; otherwise it falls
                // through to just storing the text.
                if (charSequence.isEmpty()){
                    if (!fadeOutButtonAnimation.hasStarted() || fadeOutButtonAnimation.hasEnded()){

                        inAnimation = false

                        binding.searchPageClearEditTextButton.startAnimation(fadeOutButtonAnimation)

                        needToAnimateIcon = true
                        showRecentSearches()
                        binding.recentSearchSetsContainer.root.visibility = View.VISIBLE

                        binding.recentSearchSetsContainer.experiencesSetSmallRecyclerView.also {
                            it.loadSkeleton(R.layout.layout_experience_set_small) {
                                itemCount(5)
                            }
                        }
                        experiencesViewModel.cancelActiveJobs()
                        experiencesViewModel.setStateEvent(
                            ExperiencesStateEvent.SetsSearchEvent("", selectedCity)
                        )
                        searchText = charSequence.toString()
                        return
                    }
                } else
                    if (needToAnimateIcon){
                        if (!fadeInButtonAnimation.hasStarted() || fadeInButtonAnimation.hasEnded()){
                            inAnimation = true
                            binding.searchPageClearEditTextButton.startAnimation(fadeInButtonAnimation)

                            needToAnimateIcon = false
                            searchText = charSequence.toString()
                            return
                        }
                    }
                searchText = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable) {
                // Dropping below two characters stops any pending search; for example, deleting
                // "abc" down to "a" within 500 ms cancels the search for "ab".
                if (searchText.length < 2){
                    timer.cancel()
                } else {
                    timer.cancel()
                    timer.start()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    private fun setAnimations() {
        fadeInButtonAnimation.setAnimationListener(object  : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            // Visibility is switched on as the fade-in starts so the button is visible during the
            // animation, not only after it.
            override fun onAnimationStart(animation: Animation) {
                if (inAnimation) {
                    binding.searchPageClearEditTextButton.visibility = View.VISIBLE
                }
            }
            override fun onAnimationEnd(animation: Animation) {}
        })

        fadeOutButtonAnimation.setAnimationListener(object  : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            // The button is hidden only when the fade-out completes, and focus returns to the text
            // field.
            override fun onAnimationEnd(animation: Animation) {
                binding.searchPageSearchEditText.requestFocus()
                binding.searchPageClearEditTextButton.visibility = View.GONE
            }
        })
    }

    // Full-screen, non-cancellable loading overlay; it stays until the activity result or a state
    // message arrives in the observers.
    private fun showOptionsDialog(){
        optionsDialog = Dialog(this, android.R.style.Theme_Dialog)
        val loadBinding = LayoutLoadingBinding.inflate(layoutInflater)
        optionsDialog?.apply {
            setContentView(loadBinding.root)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            show()
        }
    }

    // Uses the same "activityItem" extra and slide-in transition as onSearchResultItemSelected.
    private fun navExperienceDetails(item: Activity) {
        val intent = Intent(this, ExperienceDetailsActivity::class.java)
        intent.putExtra("activityItem", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    internal fun showRecentSearches(){
        // The container is shown only for a non-empty list and never hidden here, so with no
        // recent searches it keeps its current visibility.
        if (recentSearches.size > 0){
            binding.recentSearchContainer.visibility = View.VISIBLE
        }
        binding.searchResultsRecyclerView.visibility = View.GONE
        binding.noSearchResultsContainer.visibility = View.GONE
    }

    internal fun showSearchResults(){
        binding.searchResultsRecyclerView.visibility = View.VISIBLE
        binding.recentSearchContainer.visibility = View.GONE
        binding.noSearchResultsContainer.visibility = View.GONE
    }

    private fun showNoResults(){
        binding.searchResultsRecyclerView.visibility = View.GONE
        binding.recentSearchContainer.visibility = View.GONE
        binding.noSearchResultsContainer.visibility = View.VISIBLE
    }

    private fun saveToSharedPrefs() {
        try {
            // The whole list is rewritten each time; a failure is logged and the in-memory list
            // stays as it is.
            tinyDB.putListObject("recentSearches", recentSearches)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    // A recent search carries only an id, so the full activity is fetched; the dialog blocks input
    // until the observer navigates or a state message closes it.
    override fun onRecentSearchItemSelected(position: Int, item: RecentSearch) {
        showOptionsDialog()
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.ActivityEvent(item.id, selectedCity)
        )
    }

    override fun onExperienceSetSmallItemSelected(position: Int, item: Set) {
        navSetDetails(item)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The swipe position indexes recentSearches directly, which relies on the adapter showing
        // the list in the same order.
        recentSearches.removeAt(position)
        saveToSharedPrefs()
        updateRecentSearches()
    }

    override fun onSearchResultItemSelected(position: Int, item: Activity) {
        // contains relies on RecentSearch.equals with a null third argument, so an entry equal to
        // an existing one is not added again; new entries go to index 0, newest first.
        if (!recentSearches.contains(RecentSearch(item.title, item.id, null))){
            recentSearches.add(0, RecentSearch(item.title, item.id, null))
            saveToSharedPrefs()
            updateRecentSearches()
        }
        val intent = Intent(this, ExperienceDetailsActivity::class.java)
        intent.putExtra("activityItem", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navSetDetails(item: Set) {
        val intent = Intent(this, SetDetailsActivity::class.java)
        intent.putExtra("setItem", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navExperienceSets() {
        startActivity(Intent(this, ExperienceSetsActivity::class.java))
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Enter animation 0 and a slide out to the bottom, the reverse of the slide_in_bottom used
        // when this screen opens other screens.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }
}
