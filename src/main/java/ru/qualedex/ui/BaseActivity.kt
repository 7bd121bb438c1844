/*
 * Base for the app's activities: onCreate injects sessionManager through the application component
 * before calling super.onCreate, and hideSoftKeyboard closes the keyboard for the focused view.
 * Subclasses must supply inject() and the remaining UICommunicationListener methods.
 */
package ru.qualedex.ui

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.session.SessionManager
import ru.qualedex.util.Response
import ru.qualedex.util.StateMessageCallback

abstract class BaseActivity : AppCompatActivity(), UICommunicationListener {
    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    abstract fun inject()

    override fun hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so the call is skipped.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(
                currentFocus!!.windowToken, 0
            )
        }
    }

    override fun onResponseReceived(
        response: Response,
        stateMessageCallback: StateMessageCallback
    ) {
    }
}
