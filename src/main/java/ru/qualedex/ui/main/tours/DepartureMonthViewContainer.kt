package ru.qualedex.ui.main.tours

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.ViewContainer
import ru.qualedex.databinding.Example4CalendarHeaderBinding

/**
 * Month header container for the Departure Date dialog calendar.
 * Reuses Example4CalendarHeaderBinding.
 */
class DepartureMonthViewContainer(view: View) : ViewContainer(view) {
    /**
     * Only the header text view is kept. The month title is written into it per bind.
     */
    val textView: TextView = Example4CalendarHeaderBinding.bind(view).exFourHeaderText
}
