/*
 * A screen whose one button opens the app's Play Store listing. The button reacts to raw touch
 * events: it shrinks to 90% on press and grows back on release or cancel, and only a release
 * starts the store intent. Back closes the screen with a slide-out-bottom animation.
 */
package ru.qualedex.ui.main.experiences

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.R
import ru.qualedex.databinding.ActivityUpdateNeededBinding

class UpdateNeededActivity : AppCompatActivity() {

    lateinit var binding: ActivityUpdateNeededBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateNeededBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A touch listener is used instead of a click listener so the press and release animations
        // can follow the finger.
        binding.updateAppButton.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=ru.qualedex")
                        // Limited to the Play Store package; without it the page opens in any
                        // app that can show it.
                        setPackage("com.android.vending")
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If the Play Store app is missing, the intent is retried without a
                        // package so any app that handles the link can open it. If no app can,
                        // nothing happens.
                        intent.setPackage(null)
                        try {
                            startActivity(intent)
                        } catch (e2: ActivityNotFoundException) {
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }
            // Consumes every event. A release opens the store even if the finger has moved off the
            // button, because no bounds check is made.
            true
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // 0 means the screen revealed underneath plays no enter animation.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }
}
