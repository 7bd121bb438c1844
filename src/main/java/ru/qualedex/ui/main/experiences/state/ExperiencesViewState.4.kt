package ru.qualedex.ui.main.experiences.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.qualedex.models.Activity
import ru.qualedex.models.Set

/**
 * Whole screen state is Parcelable so it can be written to a Bundle and restored; every nested
 * holder must stay Parcelable, and Activity and Set must be too.
 */
@Parcelize
data class ExperiencesViewState (
        var activitiesFields: ActivitiesSearchFields = ActivitiesSearchFields(),
        var setActivitiesFields: SetActivitiesFields = SetActivitiesFields(),
        var activityFields: ActivityFields = ActivityFields(),
        var setsFields: SetsSearchFields = SetsSearchFields(),
        var setsWithFilterFields: SetsWithFilterFields = SetsWithFilterFields(),
        var setFields: SetFields = SetFields(),
        var viewState: ViewState? = ViewState.ACTIVITIES
) : Parcelable {


    /**
     * viewState defaults to ACTIVITIES but is nullable, so readers must handle null.
     */
    enum class ViewState {
        ACTIVITIES, ACTIVITY, SETS, SET
    }

    /**
     * isQueryExhausted starts false and pageNumber null; activities null means nothing loaded yet,
     * unlike an empty list.
     */
    @Parcelize
    data class ActivitiesSearchFields(
            var activities: MutableList<Activity>? = null,
            var pageNumber: Int? = null,
            var isQueryExhausted: Boolean? = false
    ) : Parcelable


    @Parcelize
    data class SetActivitiesFields(
            var activities: MutableList<Activity>? = null
    ) : Parcelable


    @Parcelize
    data class ActivityFields(
            var activity: Activity? = null
    ) : Parcelable

    @Parcelize
    data class SetsSearchFields(
            var sets: MutableList<Set>? = null
    ) : Parcelable

    @Parcelize
    data class SetsWithFilterFields(
            var sets: MutableList<Set>? = null
    ) : Parcelable

    @Parcelize
    data class SetFields(
            var set: Set? = null
    ) : Parcelable
}
