/*
 * Callbacks a screen uses to reach its hosting activity: response handling, keyboard hiding,
 * messages, and switching to the tours or certificates tab.
 */
package ru.qualedex.ui

import ru.qualedex.util.Response
import ru.qualedex.util.StateMessageCallback

interface UICommunicationListener {
    fun onResponseReceived(
        response: Response,
        stateMessageCallback: StateMessageCallback
    )

    fun hideSoftKeyboard()
    fun displaySnackBarMessage(message: String)
    fun showErrorMessage(message: String)
    fun switchToToursScreen()
    fun switchToCertificatesScreen()
}
