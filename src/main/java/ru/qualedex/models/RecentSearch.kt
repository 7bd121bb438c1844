/*
 * Holds a search's title, id and nullable list of sets.
 */
package ru.qualedex.models

data class RecentSearch(
    var title: String,
    var id: String,
    var sets: List<Set>?,
)
