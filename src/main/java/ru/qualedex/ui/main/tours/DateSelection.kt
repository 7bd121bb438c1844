package ru.qualedex.ui.main.tours

import java.time.LocalDate
import java.time.temporal.ChronoUnit

data class DateSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
) {
    /**
     * Holds null until both ends are set, and counts whole days between them, so 5 Mar to 9 Mar
     * gives 4.
     */
    val daysBetween: Long? by lazy(LazyThreadSafetyMode.NONE) {
        if (startDate != null && endDate != null) {
            ChronoUnit.DAYS.between(startDate, endDate)
        } else null
    }
}
