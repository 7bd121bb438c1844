/*
 * Lets the user search for an address and returns a complete one to the calling screen. Each edit
 * of the search field becomes an AddressSearch request sent as a state event through
 * ExperiencesViewModel, and suggestions from viewState are fed to the list adapter. Tapping a
 * suggestion either finishes with an OK result or copies its text back into the field. The clear
 * button fades in and out, driven by the inAnimation and needToAnimateIcon flags that the text
 * watcher and animation listeners share. Injection must precede the first view-model access, and
 * the adapter must exist before any prefilled text fires the watcher.
 */
package ru.qualedex.ui.main.experiences

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.AddressSearch
import ru.qualedex.databinding.ActivityAddressSearchBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AddressSuggestion
import ru.qualedex.models.CitySettings
import ru.qualedex.models.LocationsBoost
import ru.qualedex.models.SelectedDeliveryAddress
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.util.TinyDB

@MainScope
class AddressSearchActivity : AppCompatActivity(), AddressSearchListAdapter.AddressSearchInteraction{

    lateinit var binding: ActivityAddressSearchBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy delegate: viewModelFactory is read only on first access, which first happens in
     * subscribeObservers, after injection has set it.
     */
    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    private lateinit var fadeInButtonAnimation: Animation
    /**
     * True while the clear button is fading in; the fade-in listener only makes the button visible
     * when this is set.
     */
    private var inAnimation = false
    private lateinit var fadeOutButtonAnimation: Animation
    /**
     * True while the clear button is hidden or fading out, so fade-in starts once per change from
     * empty to non-empty text, not on every keystroke.
     */
    private var needToAnimateIcon = true

    private lateinit var tinyDB: TinyDB
    private lateinit var addressSearchListAdapter: AddressSearchListAdapter
    /**
     * Stays null when no settings could be read, which makes afterTextChanged fall back to a
     * single fixed location.
     */
    private var citySettings: CitySettings? = null

    /**
     * Fallback city id sent with every search when no non-empty city was stored.
     */
    private var selectedCity = "krasnoyarsk"

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoAddressSearchActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityAddressSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fadeInButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_button_animation)
        fadeOutButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_button_animation)

        tinyDB = TinyDB(this)
        // get city
        val tempSelectedCity = tinyDB.getString("selectedCity")
        // An empty stored string is treated like a missing one, so the default city is kept.
        if (tempSelectedCity != null && tempSelectedCity.isNotEmpty()) {
            selectedCity = tempSelectedCity
        }

        // Get city settings
        try {
            // If getObject throws NullPointerException, it is caught below and citySettings stays
            // null.
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        setOnClickListeners()
        subscribeObservers()
        setTextChangeListeners()
        setAnimations()

        // Initialize address search recycler view
        initAddressSearchRecyclerView()

        // Prefill previously selected delivery address, if one was passed
        try {
            // The !! turns a missing extra into a NullPointerException caught below, so opening
            // the screen without one just skips the prefill. setText fires the watcher and starts
            // a search, which is why the adapter is created first.
            val address = intent.getParcelableExtra<SelectedDeliveryAddress>("fillDeliveryAddress")!!
            binding.addressSearchPageSearchEditText.setText(address.selectedDeliveryAddress)
            // Places the caret after the last character; for a 12-character address the selection
            // index is 12.
            binding.addressSearchPageSearchEditText.setSelection(address.selectedDeliveryAddress.length)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun subscribeObservers() {
        experiencesViewModel.viewState.observe(this){
            // Within this block, it refers to the view state, since the inner lambda names its
            // parameter list.
            it.addressSearchFields.addressSuggestions?.let { list ->
                list.let {
                    addressSearchListAdapter.submitList(it.suggestions)
                }

                // Nulled after submitting so that a later delivery of the same state object does
                // not submit the list again.
                it.addressSearchFields.addressSuggestions = null
            }
        }

        // State messages are cleared as they arrive and never shown on this screen.
        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            stateMessage?.let {
                experiencesViewModel.clearStateMessage()
            }
        }
    }

    private fun setOnClickListeners() {
        // Clear text button
        binding.addressSearchPageClearEditTextButton.setOnClickListener { binding.addressSearchPageSearchEditText.setText("") }
        binding.addressSearchPageSearchEditText.requestFocus()
        // Routed through onBackPressed so the slide-out exit transition also applies to the
        // on-screen back button.
        binding.addressSearchBackButton.setOnClickListener { onBackPressed() }
    }

    // Set up the address search results list and its adapter
    private fun initAddressSearchRecyclerView() {
        binding.addressSearchResultsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The activity is passed as the interaction listener, so taps on items arrive in
            // onAddressSearchItemSelected.
            addressSearchListAdapter = AddressSearchListAdapter(this@AddressSearchActivity, this.context)
            adapter = addressSearchListAdapter
        }
    }

    private fun setTextChangeListeners() {
        binding.addressSearchPageSearchEditText.addTextChangedListener(object : TextWatcher {
            var searchText = ""
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            // Shows or hides the clear button while the user is typing
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text fades the button out. If a fade-out has started but not ended, the
                // method returns so the running animation is not restarted.
                if (s.isEmpty()) {

                    fadeOutButtonAnimation.hasStarted().let {
                        if (!it) {
                            inAnimation = false
                            binding.addressSearchPageClearEditTextButton.startAnimation(fadeOutButtonAnimation)
                            needToAnimateIcon = true
                        } else {
                            if (!fadeOutButtonAnimation.hasEnded()) {
                                searchText = s.toString()
                                return
                            }

                            inAnimation = false
                            binding.addressSearchPageClearEditTextButton.startAnimation(fadeOutButtonAnimation)
                            needToAnimateIcon = true
                        }
                    }
                } else if (needToAnimateIcon) {
                    // Only reached while needToAnimateIcon is true. Typing "a" starts the fade-in
                    // and clears the flag, so typing "ab" next skips this block.
                    fadeInButtonAnimation.hasStarted().let {
                        if (!it) {
                            inAnimation = true
                            binding.addressSearchPageClearEditTextButton.startAnimation(fadeInButtonAnimation)
                            needToAnimateIcon = false
                        } else {
                            if (!fadeInButtonAnimation.hasEnded()) {
                                searchText = s.toString()
                                return
                            }
                            inAnimation = true
                            binding.addressSearchPageClearEditTextButton.startAnimation(fadeInButtonAnimation)
                            needToAnimateIcon = false
                        }
                    }

                }
                searchText = s.toString()
            }

            // Requests new address suggestions for the current text
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, including one that empties the field or a programmatic
                // setText, so each change sends one search event.
                if (citySettings != null) {
                    // Expects paymentScreen and its kladrIds to be present whenever citySettings
                    // is set; each id becomes one LocationsBoost entry.
                    val locations = ArrayList<LocationsBoost>()
                    // Got kladrId from city settings
                    for (kladrId in citySettings?.paymentScreen?.kladrIds!!) {
                        locations.add(LocationsBoost(kladrId))
                    }

                    // Make search query via api
                    val querySearch = AddressSearch(
                        binding.addressSearchPageSearchEditText.text.toString(),
                        locations,
                    )
                    // The request carries the current field text, and cityId comes from the value
                    // resolved in onCreate.
                    experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.SetAddressSearchEvent(
                            addressSearchRequest = querySearch,
                            cityId = selectedCity
                        )
                    )
                } else {
                    // Default Krasnoyarsk kladrId when city settings are missing
                    val locations: ArrayList<LocationsBoost> = ArrayList()
                    locations.add(LocationsBoost("2400000100000"))

                    // Make search query via api
                    val querySearch = AddressSearch(
                        binding.addressSearchPageSearchEditText.text.toString(),
                        locations
                    )
                    experiencesViewModel.setStateEvent(
                        ExperiencesStateEvent.SetAddressSearchEvent(
                            addressSearchRequest = querySearch,
                            cityId = selectedCity
                        )
                    )
                }
            }

        })
    }

    private fun setAnimations() {
        fadeInButtonAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is raised only for fade-in; hiding happens when the fade-out ends, so
                // the button stays on screen while it fades.
                if (inAnimation) {
                    binding.addressSearchPageClearEditTextButton.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })

        fadeOutButtonAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Focus is returned to the search field once the clear button has been hidden.
                binding.addressSearchPageSearchEditText.requestFocus()
                binding.addressSearchPageClearEditTextButton.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 0 means no enter animation for the screen being revealed, while this one slides out
        // toward the bottom.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onAddressSearchItemSelected(position: Int, item: AddressSuggestion) {
        // Only a suggestion with city, street, house, flat and coordinates all present is accepted
        // as a final address. Anything less is copied into the field so the user can refine it,
        // which in turn triggers a new search.
        if (item.data.city != null && item.data.street != null && item.data.house != null && item.data.flat != null &&
            item.data.geoLat != null && item.data.geoLon != null) {
            // The !! assertions rest on the null checks just above. Flat is required but not
            // passed on.
            val address = SelectedDeliveryAddress(
                item.value,
                item.data.geoLat!!,
                item.data.geoLon!!,
                item.data.city!!
            )

            val intent = Intent()
            // The caller finds the chosen address under the "validAddress" extra of the returned
            // intent.
            intent.putExtra("validAddress", address)
            setResult(Activity.RESULT_OK, intent)
            // Finishing here skips onBackPressed, so the slide-out transition is not applied on
            // this path.
            finish()
        } else {
            binding.addressSearchPageSearchEditText.setText(item.value)
            // Moves the caret to the end of the copied text so the user can continue typing after
            // it.
            binding.addressSearchPageSearchEditText.setSelection(item.value.length)
        }
    }
}
