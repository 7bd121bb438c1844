/*
 * Attached to the feed's RecyclerView, this listener reads the fragment's token, filter and city
 * at the moment scrolling settles. It passes them to the activitiesNextPage extension on the
 * fragment's view model.
 */
package ru.qualedex.ui.main.experiences

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.qualedex.ui.main.experiences.viewmodels.activitiesNextPage

/**
 * Requests the next page of the feed once its last item is on screen and scrolling has stopped
 * (an empty feed has no first page to follow yet).
 * The fragment's retrieved flag is cleared first, so its observer accepts the page that comes back.
 */
class ExperiencesScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: ExperiencesFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The layout manager must be a LinearLayoutManager, or this cast throws
        // ClassCastException.
        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // For example, with 20 items the request fires when index 19 is the last visible row. With
        // 0 items the target is -1, the same value as NO_POSITION, so the first check already
        // rejects it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != RecyclerView.NO_POSITION
            && lastPosition == (this.recyclerView.adapter?.itemCount ?: 0) - 1
        ) {
            fragment.isActivitiesDataRetrieved = false
            // userAuthToken must be set before the user can scroll the feed; the !! throws if it
            // is null.
            fragment.viewModel.activitiesNextPage(
                fragment.userAuthToken!!,
                fragment.filterRequest,
                fragment.selectedCity
            )
        }
    }
}
