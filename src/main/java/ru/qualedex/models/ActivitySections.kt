package ru.qualedex.models

/**
 * Common type of the typed sections an activity carries (price, description, bonuses,
 * restrictions); ActivitiesResponse.toActivity builds them from ActivitySectionsGeneric.
 */
interface ActivitySections
