/*
 * Collects a signed-in user's name, gender, birth date, city and profile photo, and sends them as
 * a create-or-update request. onCreate reads the auth token, user id and cached city from TinyDB,
 * wires the listeners, and observes a profile view model and a cities view model that share one
 * injected factory. Each edit sets a change flag, and checkSaveButton shows the save button while
 * any flag is set. Saving posts CreateUpdateUserEvent; when a profile comes back, it is cached,
 * the FCM token is sent and the activity finishes. A picked photo is uploaded to Firebase Storage,
 * set as the Firebase Auth photo, and shown through Glide.
 */
package ru.qualedex.ui.main.profile

import android.app.AlertDialog
import android.app.Dialog
import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestManager
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.ktx.storage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.FCMToken
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.ActivityRegisterBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CityItem
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.experiences.ExperiencesCityListAdapter
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.setCityListData
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.profile.viewmodels.setRefreshProfileData
import ru.qualedex.util.TinyDB

/**
 * Implements CitySelectorInteraction so the city list adapter, which receives this activity in
 * initCitySelector, calls onCityListItemSelected on each tap.
 */
@MainScope
class RegisterActivity : AppCompatActivity(),
    ExperiencesCityListAdapter.CitySelectorInteraction {

    /**
     * Both view model delegates read this factory lazily, so it must be injected before
     * profileViewModel or experiencesViewModel is first touched; onCreate injects before anything
     * else.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    lateinit var binding: ActivityRegisterBinding

    /**
     * Request code passed to startActivityForResult in navGallery and matched again in
     * onActivityResult.
     */
    private val PICK_IMAGE = 1

    private val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Holds the birth date picked so far; starts at the current moment, and the picker reopens on
     * the last picked day.
     */
    private val myCalendar: Calendar = Calendar.getInstance()

    private lateinit var cityListRecyclerAdapter: ExperiencesCityListAdapter

    /**
     * Copies of the loaded cities; null until the cities observer gets a non-empty list, yet
     * onCityListItemSelected dereferences it with !!.
     */
    private var cityList: ArrayList<CityItem>? = null

    private var loadingDialog: Dialog? = null

    /**
     * Stays null until the user edits the name; the save handler turns null into an empty string
     * before building the request, as for gender and birth date.
     */
    private var updatedName: String? = null

    private var updatedGender: String? = null

    private var updatedBirthDate: String? = null

    private var userAuthToken: String? = null

    private var userPhotoUrl: String? = null

    /**
     * The four change flags are read only by checkSaveButton and decide whether the save button is
     * visible.
     */
    private var isNameChanged = false

    private var isGenderChanged = false

    private var isBirthDateChanged = false

    private var isCityChanged = false

    private var userId: String? = null

    /**
     * City tapped in the list but not yet saved; empty means no pick, and saving copies it into
     * selectedCity.
     */
    private var preSelectedCity: String = ""

    /**
     * Used until a non-empty city cached in TinyDB under selectedCity replaces it in onCreate or
     * in the cities observer.
     */
    private var selectedCity: String = "krasnoyarsk"

    lateinit var tinyDB: TinyDB

    private lateinit var requestManager: RequestManager

    /**
     * Injection runs before super.onCreate so the factory and session manager exist before any
     * view model is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoRegisterActivity(this)

        super.onCreate(savedInstanceState)

        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)

        userAuthToken = tinyDB.getString("userAuthToken")
        userId = tinyDB.getString("userId")

        val cachedSelectedCity = tinyDB.getString("selectedCity")
        if (!cachedSelectedCity.isNullOrEmpty()) {
            selectedCity = cachedSelectedCity!!
        }

        // Order matters: initCitySelector sets the lateinit adapter the cities observer uses, and
        // setupGlide sets the request manager the photo upload uses.
        setOnClickListeners()
        initCitySelector()
        setupGlide()
        initDatePicker()
        initEditText()

        subscribeObservers()
    }

    private fun subscribeObservers() {
        // Any non-null profile in the view state counts as a finished save: it is cached, the
        // loading dialog closes, the FCM token is sent if a token exists, and the activity
        // finishes.
        profileViewModel.viewState.observe(this, { viewState ->
            if (viewState != null) {
                viewState.profileFields.profile?.let { userProfile ->
                    tinyDB.putObject("userProfile", userProfile)

                    loadingDialog?.dismiss()

                    if (!userAuthToken.isNullOrEmpty()) {
                        // The token fetch completes asynchronously, so its listener may run after
                        // finish has been called on the next line.
                        getFCMToken(userAuthToken!!, selectedCity)
                    }

                    finish()
                }
            }
        })

        // A state message only closes the loading dialog and is then cleared in the view model;
        // the activity stays open so the user can try again.
        profileViewModel.stateMessage.observe(this, { stateMessage ->
            if (stateMessage != null) {
                loadingDialog?.dismiss()
                profileViewModel.clearStateMessage()
            }
        })


        // Builds new CityItem objects from the loaded list, so changing isSelected here or on a
        // tap leaves the view model's items untouched.
        experiencesViewModel.viewState.observe(this, { viewState ->
            if (viewState != null) {
                viewState.cityListFields.cityList?.let { cityList ->
                    if (cityList.isNotEmpty()) {
                        this.cityList = arrayListOf()
                        for (city in cityList) {
                            this.cityList!!.add(
                                CityItem(
                                    city.cityId,
                                    city.cityName,
                                    city.paperCertificatesAvailable,
                                    city.isSelected
                                )
                            )
                        }

                        // Re-reads the cached city; if it is "x", only the item whose cityId is
                        // "x" is marked selected, and an empty cache keeps the current
                        // selectedCity.
                        selectedCity = tinyDB.getString("selectedCity").ifEmpty { selectedCity }
                        for (city in this.cityList!!) {
                            city.isSelected = selectedCity == city.cityId
                        }

                        cityListRecyclerAdapter.apply {
                            submitList(cityList = this@RegisterActivity.cityList!!)
                        }
                    }
                }
            }
        })

        experiencesViewModel.stateMessage.observe(this, { stateMessage ->
            if (stateMessage != null) {
                experiencesViewModel.clearStateMessage()
            }
        })


    }

    /**
     * Fetches the current FCM token, pairs it with the fidToken stored in TinyDB, and posts
     * SendFCMTokenEvent with the auth token and city; a failed fetch sends nothing.
     */
    private fun getFCMToken(userAuthToken: String, selectedCity: String) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            val token = task.result
            val storedToken = tinyDB.getString("fidToken")

            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SendFCMTokenEvent(
                    authentication = userAuthToken,
                    cityId = selectedCity,
                    sendFCMTokenRequest = FCMToken(fcmToken = token, fid = storedToken)
                )
            )
        }
    }

    /**
     * The adapter gets this activity as its selection callback, so taps reach
     * onCityListItemSelected.
     */
    private fun initCitySelector() {
        binding.registerCityRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            cityListRecyclerAdapter = ExperiencesCityListAdapter(
                this@RegisterActivity,
                context
            )
            adapter = cityListRecyclerAdapter
        }
    }

    private fun initEditText() {
        binding.registerEditTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Non-empty text stores the name and sets the flag; clearing the field resets both, so
            // the save button hides unless another flag is set.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    updatedName = s.toString()
                    isNameChanged = true
                    checkSaveButton()
                } else {
                    updatedName = ""
                    isNameChanged = false
                    checkSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    /**
     * Skipping saves nothing: it asks for a profile refresh, still registers the FCM token for the
     * current city, and closes the screen.
     */
    private fun setOnClickListeners() {
        binding.registerSkipButton.setOnClickListener {
            profileViewModel.setRefreshProfileData(true)

            if (!userAuthToken.isNullOrEmpty()) {
                getFCMToken(userAuthToken!!, selectedCity)
            }

            finish()
        }

        // Returning true consumes every event; the gallery opens only on ACTION_UP, while
        // ACTION_CANCEL just restores the scale.
        binding.registerImageButton.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    navGallery()
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }

            true
        }

        // Each option sets the gender flag; checkSaveButton reads only flags, so calling it before
        // updatedGender is assigned still gives the right visibility.
        binding.registerSexRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.register_sex_male_radio_button -> {
                    // Code to execute when the male RadioButton is selected.
                    isGenderChanged = true
                    checkSaveButton()
                    updatedGender = "male"
                }
                R.id.register_sex_female_radio_button -> {
                    // Code to execute when the female RadioButton is selected.
                    isGenderChanged = true
                    checkSaveButton()
                    updatedGender = "female"
                }
                R.id.register_sex_other_radio_button -> {
                    // Code to execute when the other RadioButton is selected.
                    isGenderChanged = true
                    checkSaveButton()
                    updatedGender = "other"
                }
            }
        }

        // Same press animation as the image button; the save logic runs on ACTION_UP.
        binding.registerSaveButton.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()

                    // With a null auth token a press does nothing beyond the animation.
                    if (userAuthToken != null) {
                        if (updatedName == null) {
                            updatedName = ""
                        }
                        if (updatedGender == null) {
                            updatedGender = ""
                        }
                        if (updatedBirthDate == null) {
                            updatedBirthDate = ""
                        }
                        // The press is still consumed when name, gender and birth date are all
                        // empty and the city is unchanged, so nothing is sent.
                        if (updatedName!!.isEmpty() && updatedGender!!.isEmpty() && updatedBirthDate!!.isEmpty() && !isCityChanged) return@setOnTouchListener true

                        // An empty token also sends nothing and shows no dialog.
                        if (userAuthToken!!.isNotEmpty()) {
                            // A pending pick from the list becomes the selected city before
                            // anything is stored or sent.
                            if (preSelectedCity.isNotEmpty()) {
                                selectedCity = preSelectedCity
                            }

                            // The edited city list goes back to the cities view model and the city
                            // is cached only when the list has loaded with at least one item.
                            if (cityList != null) {
                                if (cityList!!.isNotEmpty()) {
                                    experiencesViewModel.setCityListData(cityList!!)

                                    // After the step above, selectedCity already equals a
                                    // non-empty preSelectedCity, so both branches cache the same
                                    // city.
                                    if (preSelectedCity.isNotEmpty()) {
                                        tinyDB.putString("selectedCity", preSelectedCity)
                                    } else {
                                        tinyDB.putString("selectedCity", selectedCity)
                                    }
                                }
                            }

                            // Arguments are birth date, an empty string, gender and name; unset
                            // fields are sent as empty strings.
                            val userProfile = UserProfile(
                                updatedBirthDate,
                                "",
                                updatedGender,
                                updatedName!!
                            )

                            // As with caching, both branches send the same cityId, because
                            // selectedCity was set from preSelectedCity when that was non-empty.
                            if (preSelectedCity.isNotEmpty()) {
                                profileViewModel.setStateEvent(
                                    ProfileStateEvent.CreateUpdateUserEvent(
                                        authentication = userAuthToken!!,
                                        userProfileRequest = userProfile,
                                        cityId = preSelectedCity
                                    )
                                )
                            } else {
                                profileViewModel.setStateEvent(
                                    ProfileStateEvent.CreateUpdateUserEvent(
                                        authentication = userAuthToken!!,
                                        userProfileRequest = userProfile,
                                        cityId = selectedCity
                                    )
                                )
                            }

                            // The dialog cannot be cancelled. It closes when the profile
                            // observer receives a profile or an error.
                            showLoadingDialog()
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }

            true
        }
    }

    /**
     * Example: name cleared but a different city picked leaves isCityChanged true, so the button
     * stays visible.
     */
    private fun checkSaveButton() {
        if (isNameChanged || isGenderChanged || isBirthDateChanged || isCityChanged) {
            binding.registerSaveButton.visibility = View.VISIBLE
        } else binding.registerSaveButton.visibility = View.GONE
    }

    /**
     * Builds a new full-screen dialog on each call, with a transparent background, the keyboard
     * hidden and no way to cancel it, so only code dismisses it.
     */
    private fun showLoadingDialog() {
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val loadingDialogBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog!!.setContentView(loadingDialogBinding.root)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        loadingDialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        loadingDialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog!!.show()
    }

    /**
     * The picker's maximum date is the current moment minus 18 years, so later days cannot be
     * chosen.
     */
    private fun initDatePicker() {
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                updateLabel()
            }
        binding.registerEditTextBirthday.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this@RegisterActivity,
                AlertDialog.THEME_HOLO_LIGHT, dateSetListener,
                myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )

            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.maxDate = c.timeInMillis
            datePickerDialog.show()
        }
    }

    /**
     * Two formats: the request gets day.month.year with two-digit day and month, so day 5 of the
     * third month starts 05.03, while the field shows the month name from the second pattern.
     */
    private fun updateLabel() {
        val myFormatServer =
            SimpleDateFormat("dd.MM.yyyy", Locale.US)
        updatedBirthDate = myFormatServer.format(myCalendar.time)
        isBirthDateChanged = true
        checkSaveButton()

        val myFormat = SimpleDateFormat("dd MMMM yyyy г.", Locale.US)
        binding.registerEditTextBirthday.setText(myFormat.format(myCalendar.time))
    }

    /**
     * Opens a chooser for any image type; the pick comes back in onActivityResult under
     * PICK_IMAGE.
     */
    private fun navGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE)
    }

    /**
     * Only a successful PICK_IMAGE result starts an upload; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // The dialog shows before the upload; a failed step dismisses it.
                showLoadingDialog()

                // Inside the try, a null result intent throws and the catch closes the dialog.
                var imageUri = data!!.data
                // A file path from the media store replaces the content URI when it resolves;
                // otherwise the original URI is uploaded.
                val imgFullPath = getPathFromURI(imageUri)
                if (imgFullPath != null) {
                    imageUri = Uri.fromFile(File(imgFullPath))
                }

                // The object name comes from userId, so each upload for a user goes to the same
                // Storage path and replaces the earlier picture.
                val fileName = "$userId.png"
                val profileImageRef =
                    Firebase.storage.reference.child("profile_pictures").child(fileName)

                // Chain: upload, then fetch the download URL, then set it as the Auth photo, then
                // show it, cache it and request a profile refresh; a failure at any step only
                // closes the dialog.
                profileImageRef.putFile(imageUri!!)
                    .addOnSuccessListener { taskSnapshot ->
                        taskSnapshot.metadata?.reference?.downloadUrl
                            ?.addOnSuccessListener { uri ->
                                val currentUser = Firebase.auth.currentUser
                                val updates = UserProfileChangeRequest.Builder()
                                    .setPhotoUri(uri)
                                    .build()

                                currentUser?.updateProfile(updates)?.addOnSuccessListener {
                                    requestManager
                                        .load(uri)
                                        .placeholder(R.drawable.avatar)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.avatar)
                                        .centerCrop()
                                        .into(binding.registerProfileImage)

                                    tinyDB.putString("userPhotoUrl", uri.toString())

                                    profileViewModel.setRefreshProfileData(true)

                                    loadingDialog?.dismiss()
                                }?.addOnFailureListener { loadingDialog?.dismiss() } ?: loadingDialog?.dismiss()
                            }
                            ?.addOnFailureListener { loadingDialog?.dismiss() }
                    }
                    .addOnFailureListener { loadingDialog?.dismiss() }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Queries the media store DATA column for the URI and returns the first row's value, or null
     * when the cursor has no rows.
     */
    private fun getPathFromURI(contentUri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor = contentResolver.query(contentUri!!, proj, null, null, null)!!
        var res: String? = null
        if (cursor.moveToFirst()) {
            val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            res = cursor.getString(column_index)
        }
        cursor.close()
        return res
    }

    /**
     * Default placeholder and error image for every load; the photo upload overrides both with the
     * avatar drawable.
     */
    private fun setupGlide() {
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    /**
     * Tapping an already selected city skips the list update but still recomputes the flag.
     * Example: selectedCity is krasnoyarsk; tapping city a sets preSelectedCity to a and the flag
     * true, and tapping krasnoyarsk again sets the flag false.
     */
    override fun onCityListItemSelected(position: Int, item: CityItem) {
        if (!item.isSelected) {
            for (city in cityList!!) {
                if (city.cityId == item.cityId) {
                    city.isSelected = true
                    preSelectedCity = item.cityId
                } else {
                    city.isSelected = false
                }
            }
            cityListRecyclerAdapter.submitList(cityList = cityList!!)
            cityListRecyclerAdapter.notifyDataSetChanged()
        }

        isCityChanged = preSelectedCity != selectedCity

        checkSaveButton()

    }

    /**
     * The slide animations are applied after super.onBackPressed so they replace the default
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        overridePendingTransition(
            R.anim.slide_in_left,  // activity animation
            R.anim.slide_out_right // existing activity animation
        )
    }

}
