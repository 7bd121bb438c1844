/*
 * Day cell for the departure calendar that feeds taps into ContinuousSelectionHelper and stores
 * the result in the fragment's tempSelection. It then redraws the calendar and the dialog summary.
 */
package ru.qualedex.ui.main.tours

import android.view.View
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import ru.qualedex.databinding.Example4CalendarDayBinding
import ru.qualedex.databinding.LayoutDepartureDateDialogBinding

/**
 * Day container for the Departure Date dialog calendar.
 * Reuses Example4CalendarDayBinding.
 */
class DepartureDayViewContainer(
    view: View,
    fragment: ToursFragment,
    dialogBinding: LayoutDepartureDateDialogBinding
) : ViewContainer(view) {

    val binding = Example4CalendarDayBinding.bind(view)
    /**
     * The calendar binder must set this before any click, or reading it throws.
     */
    lateinit var day: CalendarDay

    init {
        view.setOnClickListener {
            // Only days of the displayed month dated today or later change the selection.
            if (day.position == DayPosition.MonthDate &&
                (day.date == fragment.today || day.date.isAfter(fragment.today))
            ) {
                fragment.tempSelection = ContinuousSelectionHelper.getSelection(
                    day.date, fragment.tempSelection
                )
                // Every cell is redrawn because a new end date changes how all the days in between
                // are shown. The summary is refreshed afterwards.
                dialogBinding.exFourCalendar.notifyCalendarChanged()
                fragment.bindSummaryViews(dialogBinding)
            }
        }
    }
}
