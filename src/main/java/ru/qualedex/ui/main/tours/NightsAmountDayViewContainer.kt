/*
 * Day cell for the nights-amount calendar that updates the fragment's tempNightsAmountSelection on
 * each tap. It then redraws the calendar and the nights views.
 */
package ru.qualedex.ui.main.tours

import android.view.View
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer
import ru.qualedex.databinding.Example4CalendarDayBinding
import ru.qualedex.databinding.LayoutToursNightsAmountDialogBinding

class NightsAmountDayViewContainer(
    view: View,
    fragment: ToursFragment,
    dialogBinding: LayoutToursNightsAmountDialogBinding
) : ViewContainer(view) {

    val binding = Example4CalendarDayBinding.bind(view)
    /**
     * The binder must assign this before any tap, or reading it throws.
     */
    lateinit var day: CalendarDay

    init {
        // Every tap is used, whatever the day's position or date, unlike the departure calendar.
        view.setOnClickListener {
            fragment.tempNightsAmountSelection =
                ContinuousSelectionHelper.getSelection(day.date, fragment.tempNightsAmountSelection)
            dialogBinding.toursNightsAmountCounter.notifyCalendarChanged()
            fragment.bindNightsAmountViews(dialogBinding)
        }
    }
}
