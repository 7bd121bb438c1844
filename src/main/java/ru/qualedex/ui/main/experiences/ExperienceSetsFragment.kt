/*
 * Shows a list of sets in a RecyclerView, fetched through the view model when the device is
 * online, with a no-connection banner shown otherwise. On view creation it reads the city and auth
 * token from TinyDB, builds the Glide request manager and the adapter, subscribes to view state
 * and state messages, and then requests content; swipe-to-refresh repeats that request. While a
 * request runs, six skeleton rows are shown, and they are hidden and the refresh spinner stopped
 * when sets or a state message arrive. Tapping a set opens SetDetailsActivity with the set passed
 * as the "setItem" extra.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import ru.qualedex.R
import ru.qualedex.databinding.ActivityExperienceSetsBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Set
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.util.TinyDB
import javax.inject.Inject

@MainScope
class ExperienceSetsFragment
@Inject
constructor(
    viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    var requestOptions: RequestOptions
) : BaseExperiencesFragment(
    viewModelFactory
), SetsListAdapter.SetsInteraction {
    // Backing field for the view binding; it is non-null only between onCreateView and
    // onDestroyView, and the binding getter throws outside that window.
    private var _binding: ActivityExperienceSetsBinding? = null
    private val binding get() = _binding!!
    private lateinit var tinyDB : TinyDB
    // Default city, replaced in onViewCreated only when TinyDB returns a non-empty value.
    private var selectedCity: String = "krasnoyarsk"
    private var userAuthToken: String? = null

    private lateinit var setsRecyclerAdapter: SetsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ActivityExperienceSetsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tinyDB = TinyDB(requireContext())

        tinyDB.getString("selectedCity")?.let { if (it.isNotEmpty()) selectedCity = it }
        userAuthToken = tinyDB.getString("userAuthToken")
        // Order matters: setupGlide replaces requestManager before initRecyclerView hands it to
        // the adapter, and the lateinit adapter must exist before subscribeObservers, because
        // LiveData that already holds a value delivers it right away.
        setupGlide()
        initRecyclerView()
        subscribeObservers()
        loadContent()

        binding.experienceSetsLeftButton.setOnClickListener { findNavController().navigateUp() }

        binding.experienceSetsSwipeRefresh.setOnRefreshListener { loadContent() }
    }

    private fun subscribeObservers() {
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.let {
                setsRecyclerAdapter.let { recyclerAdapter ->
                    it.setsFields.sets?.let { sets ->
                        if (sets.isEmpty()) binding.experienceSetsRecyclerView.hideSkeleton()
                        else {
                            binding.experienceSetsRecyclerView.hideSkeleton()
                            binding.experienceSetsRecyclerView.scheduleLayoutAnimation()
                            recyclerAdapter.submitList(sets)
                            // Nulling the sets marks them as consumed, so a later delivery of the
                            // same view state object skips this block; an empty list only hides
                            // the skeleton and leaves the adapter's current list in place.
                            it.setsFields.sets = null
                        }
                        binding.experienceSetsSwipeRefresh.isRefreshing = false
                    }
                }
            }
        }
        // Any non-null state message, whatever its content, ends the loading UI and is cleared so
        // it is handled only once.
        viewModel.stateMessage.observe(viewLifecycleOwner) { stateMessage ->
            stateMessage?.let {
                binding.experienceSetsRecyclerView.hideSkeleton()
                binding.experienceSetsSwipeRefresh.isRefreshing = false
                viewModel.clearStateMessage()
            }
        }
    }

    // Placeholder and error both use the set background colour; the result replaces the injected
    // requestManager.
    private fun setupGlide() {
        val options =
            RequestOptions.placeholderOf(R.color.set_background_color)
                .error(R.color.set_background_color)
        requestManager = Glide.with(this).applyDefaultRequestOptions(options)
    }

    // Online, this shows the list, hides the banner, starts a six-row skeleton and fires
    // SetsEvent; offline, it swaps the list for the banner and stops the spinner, since no request
    // will end it.
    private fun loadContent() {
        if(isNetworkAvailable()) {
            binding.experienceSetsRecyclerView.visibility = View.VISIBLE
            binding.noInternetConnectionBanner.root.visibility = View.GONE

            binding.experienceSetsRecyclerView.scheduleLayoutAnimation()

            binding.experienceSetsRecyclerView.loadSkeleton(R.layout.layout_experience_set_skeleton) {
                itemCount(6)
            }

            // Precondition: TinyDB must hold an auth token, because the !! throws a
            // NullPointerException when it is null.
            viewModel.setStateEvent(
                ExperiencesStateEvent.SetsEvent(userAuthToken!!, selectedCity)
            )
        }else{
            binding.experienceSetsRecyclerView.visibility = View.GONE
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE

            binding.experienceSetsSwipeRefresh.isRefreshing = false
        }
    }

    private fun initRecyclerView() {
        binding.experienceSetsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)

            setsRecyclerAdapter = SetsListAdapter(
                this@ExperienceSetsFragment,
                requestManager,
                this.context,
            )

            adapter = setsRecyclerAdapter
        }
    }

    // Reports a connection only when a ConnectivityManager exists and its active network info is
    // present and connected.
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.getActiveNetworkInfo()
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not be touched after this, because the getter throws once the field is
        // null.
        _binding = null
    }

    // Offline, the list is replaced by the banner instead of navigating; the refresh spinner is
    // left as it is.
    override fun onSetsItemSelected(position: Int, item: Set) {
        if(isNetworkAvailable()) {
            navSetDetails(item)
        }else{
            binding.experienceSetsRecyclerView.visibility = View.GONE
            binding.noInternetConnectionBanner.root.visibility = View.VISIBLE
        }
    }

    private fun navSetDetails(item: Set) {
        val setDetailsIntent = Intent(requireContext(), SetDetailsActivity::class.java)
        setDetailsIntent.putExtra("setItem", item)
        startActivity(setDetailsIntent)
        // Sets the enter animation for the activity just started, so it must come right after
        // startActivity.
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }
}
