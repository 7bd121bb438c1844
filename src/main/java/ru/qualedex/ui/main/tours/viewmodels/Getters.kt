/*
 * Returns the current tours search page, or 1 when none is stored.
 */
package ru.qualedex.ui.main.tours.viewmodels

fun ToursViewModel.getToursSearchPage(): Int {
    return getCurrentViewStateOrNew().getToursSearchResultsFields.page
        ?: return 1
}
