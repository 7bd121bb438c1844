/*
 * Shows the signed-in user's favourited experiences in a paged list. The list is backed by
 * favoritesList, one ArrayList that the view-state observer fills from each page and hands to the
 * ExperiencesListAdapter. onViewCreated reads the token and city from TinyDB, wires the list,
 * subscribes to the view model and requests the first page. Scrolling to the bottom asks for the
 * next page, and a swipe reloads from the start. Removing a favourite posts a delete event, drops
 * the row locally without waiting for the reply, and passes the item on so the feed can update.
 */
package ru.qualedex.ui.main.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.qualedex.R
import ru.qualedex.databinding.FragmentFavoritesBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.ExperiencesListAdapter
import ru.qualedex.ui.main.experiences.viewmodels.updateFavoritesData
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.viewmodels.favoritesLoadFirstPage
import ru.qualedex.ui.main.favorites.viewmodels.favoritesNextPage
import ru.qualedex.ui.main.favorites.viewmodels.getFavoritesPage
import ru.qualedex.ui.main.favorites.viewmodels.setFavoritesQueryExhausted
import ru.qualedex.util.TinyDB

/*
    The favourites tab: the user's favourited experiences, loaded page by page (10 a page) as the
    list is scrolled to its end. A tap opens the experience details as the feed does; the heart
    removes the experience from the favourites.
 */

@MainScope
class FavoritesFragment @Inject constructor(
    viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    requestOptions: RequestOptions
) : BaseFavoritesFragment(viewModelFactory), ExperiencesListAdapter.ExperiencesInteraction {

    private var _binding: FragmentFavoritesBinding? = null
    private val binding get() = _binding!!
    private lateinit var favoritesRecyclerAdapter: ExperiencesListAdapter
    private lateinit var tinyDB: TinyDB
    private var userAuthToken: String? = null
    /**
     * City id sent with every page request. This default stays when TinyDB holds an empty value.
     */
    private var selectedCity: String = "krasnoyarsk"
    // The pages received so far; page 0 starts a new list, later pages are appended.
    private var favoritesList: ArrayList<Activity> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The token and city are read once here. Later reloads re-read only the token, so a
        // sign-in or sign-out elsewhere is picked up while the city stays as read now.
        tinyDB = TinyDB(requireContext())
        userAuthToken = tinyDB.getString("userAuthToken")
        val _selectedCity = tinyDB.getString("selectedCity")
        if (_selectedCity.isNotEmpty()) {
            selectedCity = _selectedCity
        }

        // The adapter must exist before the observers can deliver a page. The view must be ready
        // before loadData toggles the spinner and placeholder.
        initRecyclerView()
        subscribeObservers()
        loadData()
        binding.favoritesSwipeRefresh.setOnRefreshListener {
            userAuthToken = tinyDB.getString("userAuthToken")
            loadData()
        }
    }

    private fun subscribeObservers() {
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            state?.favoritedActivitiesFields?.let { fields ->
                fields.activities?.let { activities ->
                    if (viewModel.getFavoritesPage() == 0) {
                        favoritesList.clear()
                    }
                    // An empty page ends the paging.
                    if (activities.isEmpty()) {
                        viewModel.setFavoritesQueryExhausted(true)
                    }
                    favoritesList.addAll(activities)

                    // This check runs after appending, so an empty page shows the placeholder only
                    // when no earlier page had items.
                    if (favoritesList.isEmpty()) {
                        binding.favoritesRecyclerView.visibility = View.GONE
                        binding.favoritesEmptyListPlaceholder.visibility = View.VISIBLE
                    } else {
                        binding.favoritesRecyclerView.visibility = View.VISIBLE
                        binding.favoritesEmptyListPlaceholder.visibility = View.GONE
                    }
                    // The same list instance each time, as the feed does: the adapter's differ then
                    // posts no late insert after notifyDataSetChanged has drawn the rows.
                    favoritesRecyclerAdapter.submitList(favoritesList)
                    favoritesRecyclerAdapter.notifyDataSetChanged()
                    binding.favoritesSwipeRefresh.isRefreshing = false
                    // Cleared so the same page is not appended again.
                    fields.activities = null
                }
            }

            // Set by the feed and the details screen after a favourite was added or removed.
            if (state?.isUpdateNeededFields?.isUpdateNeeded == true) {
                // The flag is reset before reloading, so the same state delivered again, for
                // example when the view is recreated, does not start a second reload.
                state.isUpdateNeededFields.isUpdateNeeded = false
                userAuthToken = tinyDB.getString("userAuthToken")
                loadData()
            }
        }
        viewModel.stateMessage.observe(viewLifecycleOwner) { stateMessage ->
            stateMessage?.let {
                binding.favoritesSwipeRefresh.isRefreshing = false
                viewModel.clearStateMessage()
            }
        }
    }

    private fun initRecyclerView() {
        binding.favoritesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            favoritesRecyclerAdapter = ExperiencesListAdapter(
                this@FavoritesFragment, null, requestManager, this.context
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // At the end of the list the next page is asked for.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Without a token no page is requested, matching loadData.
                        if (!userAuthToken.isNullOrEmpty()) {
                            viewModel.favoritesNextPage(userAuthToken!!, selectedCity)
                        }
                    }
                }
            })
            adapter = favoritesRecyclerAdapter
        }
    }

    private fun loadData() {
        // Favourites exist only for a signed-in user; without a token the empty state is shown.
        if (!userAuthToken.isNullOrEmpty()) {
            binding.favoritesSwipeRefresh.isRefreshing = true
            viewModel.favoritesLoadFirstPage(userAuthToken!!, selectedCity)
        } else {
            binding.favoritesSwipeRefresh.isRefreshing = false
            binding.favoritesRecyclerView.visibility = View.GONE
            binding.favoritesEmptyListPlaceholder.visibility = View.VISIBLE
        }
    }

    private fun navExperienceDetails(item: Activity) {
        val intent = Intent(requireContext(), ExperienceDetailsActivity::class.java)
        // The tapped Activity travels whole as an extra, so the details screen gets it without
        // another request.
        intent.putExtra("activityItem", item)
        startActivity(intent)
        // The details screen slides up from the bottom while this screen stays still.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    override fun onExperienceItemSelected(position: Int, item: Activity) {
        navExperienceDetails(item)
    }

    override fun onSeeMoreItemSelected() {
    }

    override fun onFavoriteButtonClicked(position: Int, item: Activity) {
        // Only a signed-in user can remove a favourite. The row disappears at once, without
        // waiting for the delete to answer.
        if (!userAuthToken.isNullOrEmpty()) {
            viewModel.cancelActiveJobs()
            viewModel.setStateEvent(
                FavoritesStateEvent.DeleteFromFavoritesEvent(
                    userAuthToken!!,
                    item.id
                )
            )
            // Set before the item reaches updateFavoritesData, so the feed receives it already
            // marked as not favourite.
            item.isFavorite = false
            // ArrayList.remove drops the first element equal to item. The adapter is then redrawn
            // in full from the same list instance.
            favoritesList.remove(item)
            favoritesRecyclerAdapter.submitList(favoritesList)
            favoritesRecyclerAdapter.notifyDataSetChanged()
            if (favoritesList.isEmpty()) {
                binding.favoritesRecyclerView.visibility = View.GONE
                binding.favoritesEmptyListPlaceholder.visibility = View.VISIBLE
            }
            // The feed updates the heart of the same experience.
            experiencesViewModel.updateFavoritesData(item)
        }
    }

    override fun onBannerItemSelected() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws. Observers tied to viewLifecycleOwner are removed
        // when the view is destroyed, so they no longer touch it.
        _binding = null
    }
}
