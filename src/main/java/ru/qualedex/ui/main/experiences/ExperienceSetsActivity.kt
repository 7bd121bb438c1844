/*
 * Shows a list of experience sets, taken either from a cached Activity stored in TinyDB or fetched
 * through ExperiencesViewModel using the stored auth token and city. onCreate injects
 * dependencies, reads the stored values, builds Glide and the adapter, subscribes to the view
 * model, and then picks the cached or the network path. A swipe-refresh repeats that same choice.
 * The observers hide the skeleton placeholder and stop the refresh spinner when sets or a state
 * message arrive. Tapping an item opens SetDetailsActivity only while a connection is reported.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import androidx.lifecycle.ViewModelProvider
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivityExperienceSetsBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceSetsActivity : AppCompatActivity(), SetsListAdapter.SetsInteraction {

    lateinit var binding: ActivityExperienceSetsBinding

    private lateinit var tinyDB: TinyDB
    /**
     * Cached sets. When this is non-null, the list comes from it and no sets request is sent, even
     * on refresh.
     */
    private var searchSets: Activity? = null
    /**
     * Kept unless TinyDB holds a non-empty "selectedCity".
     */
    private var selectedCity: String = "krasnoyarsk"
    /**
     * Read once in onCreate and passed with every sets request made by loadContent.
     */
    private var userAuthToken: String? = null

    // components
    private lateinit var requestManager: RequestManager

    // adapters
    private lateinit var setsRecyclerAdapter: SetsListAdapter

    // view model
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so the factory only has to be injected before the first access, which
     * happens in subscribeObservers.
     */
    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoExperienceSetsActivity(this)

        // Injection runs before this call, so viewModelFactory is set long before any view model
        // access.
        super.onCreate(savedInstanceState)
        binding = ActivityExperienceSetsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize
        tinyDB = TinyDB(this)
        // A NullPointerException from the lookup is treated as no cache, which sends onCreate down
        // the loadContent path.
        searchSets = try { tinyDB.getObject("searchSets", Activity::class.java) } catch (e: NullPointerException) { null }
        tinyDB.getString("selectedCity")?.let { selectedCity = if (it.isNotEmpty()) it else selectedCity }
        userAuthToken = tinyDB.getString("userAuthToken")

        // Must run before initRecyclerView, because the adapter is built with requestManager, a
        // lateinit that would throw if still unset.
        setupGlide()
        initRecyclerView()

        // Observers are attached before loadContent can fire a state event, so the first result is
        // not missed.
        subscribeObservers()

        if (searchSets != null) {
            setContent()
        } else {
            loadContent()
        }

        // Buttons actions
        binding.experienceSetsLeftButton.setOnClickListener {
            onBackPressed()
        }
        // With a cache this only resubmits the same cached list. Without one it sends a new
        // request.
        binding.experienceSetsSwipeRefresh.setOnRefreshListener {
            if (searchSets != null) {
                setContent()
            } else {
                loadContent()
            }
        }
    }

    private fun subscribeObservers() {
        experiencesViewModel.viewState.observe(this) { viewState ->
            viewState?.let {
                // A null sets value is ignored. An empty list only hides the skeleton. A non-empty
                // list is submitted and then cleared, so a redelivered view state does not
                // resubmit it.
                it.setsFields.let { setsFields ->
                    setsFields.sets?.let { sets ->
                        if (sets.isNullOrEmpty()) {
                            binding.experienceSetsRecyclerView.hideSkeleton()
                        } else {
                            binding.experienceSetsRecyclerView.hideSkeleton()
                            binding.experienceSetsRecyclerView.scheduleLayoutAnimation()
                            setsRecyclerAdapter.submitList(sets)
                            setsFields.sets = null
                        }
                        binding.experienceSetsSwipeRefresh.isRefreshing = false
                    }
                }
                // The view model can ask this screen to close, and a true value finishes it.
                viewState.isSwitchToCertificatesNeededFields.isSwitchToCertificatesNeeded?.let { isNeeded ->
                    if (isNeeded) finish()
                }
            }
        }

        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                // State messages end any pending loading and are cleared here, so each one is
                // handled once and never shown.
                binding.experienceSetsRecyclerView.hideSkeleton()
                binding.experienceSetsSwipeRefresh.isRefreshing = false
                // Clearing the message stops the same message from running this block again.
                experiencesViewModel.clearStateMessage()
            }
        }
    }

    /**
     * When online, shows six skeleton rows until the observer hides them on a result or a message.
     * When offline, shows the banner and stops the spinner.
     */
    private fun loadContent() {
        if (isNetworkAvailable()) {
            binding.experienceSetsRecyclerView.visibility = View.VISIBLE
            binding.noInternetConnectionBanner.root.visibility = View.GONE
            binding.experienceSetsRecyclerView.scheduleLayoutAnimation()

            binding.experienceSetsRecyclerView.loadSkeleton(R.layout.layout_experience_set_skeleton) {
                itemCount(6)
            }
            experiencesViewModel.setStateEvent(ExperiencesStateEvent.SetsEvent(userAuthToken!!, selectedCity))
        } else {
            binding.experienceSetsRecyclerView.visibility = View.GONE
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE
            binding.experienceSetsSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Submits the cached sets locally, yet still goes through the network check. When offline, the
     * banner replaces the list.
     */
    private fun setContent() {
        if (isNetworkAvailable()) {
            binding.experienceSetsRecyclerView.visibility = View.VISIBLE
            binding.noInternetConnectionBanner.root.visibility = View.GONE
            binding.experienceSetsRecyclerView.scheduleLayoutAnimation()
            searchSets?.sets?.let {
                setsRecyclerAdapter.submitList(it)
                binding.experienceSetsSwipeRefresh.isRefreshing = false
            }
        } else {
            binding.experienceSetsRecyclerView.visibility = View.GONE
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE
            binding.experienceSetsSwipeRefresh.isRefreshing = false
        }
    }

    private fun setupGlide() {
        // Every image loaded through requestManager shows the default image while loading and
        // after a failure.
        val requestOptions = RequestOptions.placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide.with(this).applyDefaultRequestOptions(requestOptions)
    }

    private fun initRecyclerView() {
        binding.experienceSetsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setsRecyclerAdapter = SetsListAdapter(context = context, requestManager = requestManager, interaction = this@ExperienceSetsActivity)
            adapter = setsRecyclerAdapter
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    ///////////////////// SetsListAdapter.SetsInteraction //////////////////////////////////////
    override fun onSetsItemSelected(position: Int, item: Set) {
        // When offline, the list is hidden behind the banner. It stays hidden until a refresh
        // finds a connection.
        if (isNetworkAvailable()) {
            navSetDetails(item)
        } else {
            binding.experienceSetsRecyclerView.visibility = View.GONE
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE
        }
    }

    private fun navSetDetails(item: Set) {
        val detailsIntent = Intent(this, SetDetailsActivity::class.java)
        // SetDetailsActivity has to read the set back under this same "setItem" key.
        detailsIntent.putExtra("setItem", item)
        startActivity(detailsIntent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    ///////////////////////// OnBackPress //////////////////////////////////////////////////
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the closing transition uses these slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
