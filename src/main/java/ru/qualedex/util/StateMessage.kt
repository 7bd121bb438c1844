/*
 * Wraps a Response as the message a view model publishes to its screen.
 */
package ru.qualedex.util

data class StateMessage(val response: Response)
