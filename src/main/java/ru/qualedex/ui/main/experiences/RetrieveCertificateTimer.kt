/*
 * Only onFinish is wired here: after 60 seconds it calls certificateIsNotActive. onTick does
 * nothing unless overridden, and certificateIsActive is left for subclasses to call.
 */
package ru.qualedex.ui.main.experiences

import android.os.CountDownTimer

/**
 * Waits up to a minute, in 5 second ticks, for a purchased certificate to become available. The
 * purchase screens override the callbacks; when the minute runs out the certificate counts as not
 * active.
 */
open class RetrieveCertificateTimer : CountDownTimer(60000, 5000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        certificateIsNotActive()
    }

    open fun certificateIsNotActive() {}

    open fun certificateIsActive() {}
}
