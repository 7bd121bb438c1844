/*
 * Wraps one response for a screen: an optional message, optional data and the event that caused
 * it. The two factories build the error form and the data form.
 */
package ru.qualedex.util

/**
 * The single result a repository flow emits: a message (errors), data (a partial view state) or
 * neither, and the event it answers.
 */
class DataState<T>(
    var stateMessage: StateMessage? = null,
    var data: T? = null,
    var stateEvent: StateEvent? = null
) {

    companion object {

        /**
         * Error states never carry data.
         */
        fun <T> error(
            response: Response,
            stateEvent: StateEvent?
        ): DataState<T> {
            return DataState(
                stateMessage = StateMessage(response),
                data = null,
                stateEvent = stateEvent
            )
        }

        /**
         * A null response leaves stateMessage null, so the screen gets data with no message.
         */
        fun <T> data(
            response: Response?,
            data: T? = null,
            stateEvent: StateEvent? = null
        ): DataState<T> {
            return DataState(
                stateMessage = response?.let { StateMessage(it) },
                data = data,
                stateEvent = stateEvent
            )
        }
    }

    override fun toString(): String {
        return "DataState(message=$stateMessage, data=$data, stateEvent=$stateEvent)"
    }
}
