/*
 * Turns calendar taps into a start/end date range and decides whether days from neighbouring
 * months should be drawn as part of a range. getSelection takes the current DateSelection and
 * returns a new one, which callers keep and then redraw. The two between-checks need a range with
 * both ends set.
 */
package ru.qualedex.ui.main.tours

import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import java.time.LocalDate

object ContinuousSelectionHelper {

    /**
     * A tap starts a new range when none is open, when it falls before the start, or when both
     * ends are already set. Tapping a later day closes the range, and tapping the start again
     * leaves it open. For example, with only 5 Mar selected, a tap on 9 Mar gives 5–9 Mar and a
     * tap on 2 Mar gives a range that starts on 2 Mar.
     */
    fun getSelection(clickedDate: LocalDate, dateSelection: DateSelection): DateSelection {
        val startDate = dateSelection.startDate
        val endDate = dateSelection.endDate
        return if (startDate != null) {
            if (clickedDate < startDate || endDate != null) {
                DateSelection(clickedDate, null)
            } else {
                if (clickedDate != startDate) {
                    DateSelection(startDate, clickedDate)
                } else {
                    DateSelection(clickedDate, null)
                }
            }
        } else {
            DateSelection(clickedDate, null)
        }
    }

    fun isInDateBetweenSelection(inDate: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        if (startDate.yearMonth == endDate.yearMonth) return false
        if (inDate.yearMonth == startDate.yearMonth) return true
        // Returns true when the first day of the following month falls after the start and no
        // later than the end.
        val firstDateInThisMonth = inDate.yearMonth.nextMonth.atStartOfMonth()
        return firstDateInThisMonth >= startDate && firstDateInThisMonth <= endDate && startDate != firstDateInThisMonth
    }

    fun isOutDateBetweenSelection(outDate: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        if (startDate.yearMonth == endDate.yearMonth) return false
        if (outDate.yearMonth == endDate.yearMonth) return true
        // Returns true when the last day of the preceding month falls on or after the start and
        // before the end.
        val lastDateInThisMonth = outDate.yearMonth.previousMonth.atEndOfMonth()
        return lastDateInThisMonth >= startDate && lastDateInThisMonth <= endDate && endDate != lastDateInThisMonth
    }
}
