/*
 * Formats a date range as the day number and full Russian month name of each end, joined by an en
 * dash.
 */
@file:JvmName("ContinuousSelectionHelperKt")

package ru.qualedex.ui.main.tours

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

private val rangeFormatter = DateTimeFormatter.ofPattern("MMMM", Locale("ru"))

fun dateRangeDisplayText(startDate: LocalDate, endDate: LocalDate): String {
    return "${startDate.dayOfMonth} ${rangeFormatter.format(startDate)} – ${endDate.dayOfMonth} ${rangeFormatter.format(endDate)}"
}
