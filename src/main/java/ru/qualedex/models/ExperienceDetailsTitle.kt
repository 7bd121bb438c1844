package ru.qualedex.models

/**
 * Holds one non-null title string (a row of the experience details list) and is not parcelable.
 */
data class ExperienceDetailsTitle(
        var title: String
)
