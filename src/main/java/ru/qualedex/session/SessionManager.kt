/*
 * Gives the app one observable token. cachedToken is read-only, and setValue is the only way to
 * change it.
 */
package ru.qualedex.session

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.qualedex.models.AuthToken
import ru.qualedex.persistence.AuthTokenDao

/**
 * Holds the session's token in memory (MainActivity saves and restores it with the instance
 * state).
 */
@Singleton
class SessionManager
@Inject
constructor(
    authTokenDao: AuthTokenDao,
    application: Application
) {

    private val _cachedToken = MutableLiveData<AuthToken?>()

    val cachedToken: LiveData<AuthToken?>
        get() = _cachedToken

    fun setValue(newValue: AuthToken?) {
        // A token equal to the current one is not set again, so observers are not woken for a
        // repeat. LiveData.value must be set on the main thread.
        if (_cachedToken.value != newValue) {
            _cachedToken.value = newValue
        }
    }
}
