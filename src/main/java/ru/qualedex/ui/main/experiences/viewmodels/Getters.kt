/*
 * Reads the activities page number from the current view state, using 0 when none is set.
 */
package ru.qualedex.ui.main.experiences.viewmodels

fun ExperiencesViewModel.getExperiencesPage(): Int {
    getCurrentViewStateOrNew().activitiesFields.pageNumber?.let {
        return it
    }
    return 0
}
