/*
 * A subclass turns an event into a flow and hands both to launchJob. Collection runs on the main
 * thread, so handleNewData and the LiveData writes all happen there. Screens read viewState and
 * stateMessage and clear the message after showing it. When a screen starts, it calls
 * setupChannel, which cancels every job still running.
 */
package ru.qualedex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.qualedex.util.DataState
import ru.qualedex.util.StateEvent
import ru.qualedex.util.StateMessage

/**
 * Holds a screen's view state and the message of the last failed request. Each request runs as a
 * job registered under its state event (by toString()), so the same event is not run twice at
 * once; data a job emits goes to handleNewData, its message to stateMessage.
 */
abstract class BaseViewModel<ViewState> : ViewModel() {

    private val _viewState: MutableLiveData<ViewState> = MutableLiveData()

    private val _stateMessage: MutableLiveData<StateMessage?> = MutableLiveData()

    /**
     * Keyed by stateEvent.toString(), so two events whose toString is equal share one slot and
     * count as the same job.
     */
    private val activeJobs: HashMap<String, Job> = HashMap()

    val viewState: LiveData<ViewState>
        get() = _viewState

    val stateMessage: LiveData<StateMessage?>
        get() = _stateMessage

    /**
     * Receives each non-null data item a job emits, on the main thread, in the order the items are
     * emitted.
     */
    abstract fun handleNewData(data: ViewState)

    abstract fun setStateEvent(stateEvent: StateEvent)

    abstract fun initNewViewState(): ViewState

    fun launchJob(
        stateEvent: StateEvent,
        jobFunction: Flow<DataState<ViewState>?>
    ) {
        if (!isJobAlreadyActive(stateEvent)) {
            val key = stateEvent.toString()
            // Not viewModelScope: the one instance is shared by every screen (MainScope), and a screen
            // clearing it when it is destroyed must not stop the requests of the others. Main, not
            // Main.immediate: the screens send an event and then show their loading dialog or set
            // the flags its answer is read with, so even an instant answer must come after that.
            val job = CoroutineScope(Dispatchers.Main).launch {
                jobFunction.collect { dataState ->
                    dataState?.let {
                        it.data?.let { data ->
                            handleNewData(data)
                        }
                        it.stateMessage?.let { stateMessage ->
                            _stateMessage.value = stateMessage
                        }
                    }
                }
            }
            // A job that is already complete is not stored, so the map never holds a finished
            // entry.
            if (job.isActive) {
                activeJobs[key] = job
                job.invokeOnCompletion {
                    // cancelActiveJobs may have cleared the map, and a newer job for the same
                    // event may now hold the key. The identity check stops this completion from
                    // removing that newer job.
                    if (activeJobs[key] === job) {
                        activeJobs.remove(key)
                    }
                }
            }
        }
    }

    fun isJobAlreadyActive(stateEvent: StateEvent): Boolean {
        return activeJobs[stateEvent.toString()]?.isActive == true
    }

    fun areAnyJobsActive(): Boolean {
        return activeJobs.values.any { it.isActive }
    }

    fun cancelActiveJobs() {
        // The order is copy, then clear, then cancel. Each cancelled job's completion handler then
        // finds its key gone and leaves the map alone.
        val jobs = ArrayList(activeJobs.values)
        activeJobs.clear()
        for (job in jobs) {
            job.cancel()
        }
    }

    /**
     * Starts a screen afresh: jobs left running by a previous screen are cancelled.
     */
    fun setupChannel() {
        cancelActiveJobs()
    }

    fun clearStateMessage() {
        _stateMessage.value = null
    }

    fun getCurrentViewStateOrNew(): ViewState {
        // Until a state has been set, this returns a new state on every call rather than one
        // shared instance.
        return viewState.value ?: initNewViewState()
    }

    fun setViewState(viewState: ViewState) {
        _viewState.value = viewState
    }
}
