/*
 * Holds one non-null description string.
 */
package ru.qualedex.models

data class ExperienceDetailsDescription(
        var description: String
)
