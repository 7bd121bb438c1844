/*
 * The contract every screen request fulfils so view models can track it.
 */
package ru.qualedex.util

/**
 * A request a screen sends to its view model. Jobs are tracked by toString(), so each event names
 * itself there; errorInfo() describes what failed.
 */
interface StateEvent {

    fun errorInfo(): String
}
