/*
 * Month header cell for the nights-amount calendar, holding the header TextView for the binder to
 * fill.
 */
package ru.qualedex.ui.main.tours

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.ViewContainer
import ru.qualedex.databinding.Example4CalendarHeaderBinding

class NightsAmountMonthViewContainer(view: View) : ViewContainer(view) {
    val textView: TextView = Example4CalendarHeaderBinding.bind(view).exFourHeaderText
}
