/*
 * Shows the how-it-works text from the CitySettings stored in TinyDB, with a back button that
 * closes the screen. onCreate first asks the application's main component to inject into this
 * activity, then inflates the binding, fills the text and sets up the click listener.
 */
package ru.qualedex.ui.main.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivityHowItWorksProfileBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.util.TinyDB

@MainScope
class HowItWorksProfileActivity : AppCompatActivity() {
    private var citySettings: CitySettings? = null
    private lateinit var tinyDB: TinyDB
    lateinit var binding: ActivityHowItWorksProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoHowItWorksProfileActivity(
            this
        )
        // The component call above runs before super.onCreate.
        super.onCreate(savedInstanceState)
        binding = ActivityHowItWorksProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this)
        citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
        // If no settings or no text are stored, the safe calls give null and the view shows no
        // text.
        binding.howItWorksText.text = citySettings?.aboutUsScreen?.howItWorksText
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.howItWorksLeftButton.setOnClickListener { onBackPressed() }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // The back button and system back both end here and slide the screen out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
