/*
 * Lets the signed-in user change name, birthday, sex, city and photo, and delete the profile.
 * onCreate reads the session and the cached profile from TinyDB and fills the form. Per-field
 * listeners then record each edit in an updated value plus a changed flag, and checkSaveButton
 * shows the save button only while a flag is set. saveProfile and the delete dialog send events to
 * ProfileViewModel and open the loading dialog; the view-state observer acts on the answer and
 * closes the screen, signing out after a delete. A picked photo goes straight to Firebase Storage
 * and the Firebase user, apart from the save flow.
 */
package ru.qualedex.ui.main.profile

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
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
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.UserProfile
import ru.qualedex.databinding.ActivityEditProfileBinding
import ru.qualedex.databinding.LayoutDeleteProfileOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CityItem
import ru.qualedex.models.Profile
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.certificates.viewmodels.setCertificatesData
import ru.qualedex.ui.main.experiences.ExperiencesCityListAdapter
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.setCityListData
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.profile.viewmodels.setRefreshProfileData
import ru.qualedex.util.TinyDB

/*
    Edits the signed-in user's profile (name, birthday, sex, city, photo) and saves it through
    POST user; also deletes the profile, after which the user is signed out. The profile to edit
    is read from TinyDB "userProfile", written by ProfileFragment.
 */

@MainScope
class EditProfileActivity : AppCompatActivity(),
    ExperiencesCityListAdapter.CitySelectorInteraction {

    /**
     * Set by injectIntoEditProfileActivity in onCreate; the three view models below read it
     * lazily, so none of them may be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: ActivityEditProfileBinding

    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    private val PICK_IMAGE = 1

    private val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Holds the birthday being edited. initViews sets it from the saved birth and the date picker
     * changes it. It is also read back to seed the picker and to format both the server value and
     * the label.
     */
    private val myCalendar: Calendar = Calendar.getInstance()

    private lateinit var cityListRecyclerAdapter: ExperiencesCityListAdapter

    /**
     * Copy of the city list from ExperiencesViewModel that carries this screen's selection flags.
     * It is null until that list arrives, and both the city callback and saveProfile read it.
     */
    private var cityList: ArrayList<CityItem>? = null

    /**
     * The dialog opened last by showLoadingDialog. Whether it is showing decides whether a profile
     * in the view state counts as the answer to a save started here.
     */
    private var loadingDialog: Dialog? = null

    private var userProfile: Profile? = null

    /**
     * Each updated value pairs with an is...Changed flag below. saveProfile sends the updated
     * value only when its flag is set, and the saved profile's value otherwise.
     */
    private var updatedName: String? = null

    private var updatedGender: String? = null

    private var updatedBirthDate: String? = null

    private var userAuthToken: String? = null

    private var userPhotoUrl: String? = null

    private var isNameChanged = false

    private var isGenderChanged = false

    private var isBirthDateChanged = false

    private var isCityChanged = false

    private var userId: String? = null

    /**
     * City tapped in the list but not saved yet; empty means nothing was tapped. saveProfile
     * copies it into selectedCity.
     */
    private var preSelectedCity: String = ""

    /**
     * City id sent with both save and delete. onCreate replaces the default with the cached
     * "selectedCity", and the city observer replaces it again when the list arrives.
     */
    private var selectedCity: String = "krasnoyarsk"

    lateinit var tinyDB: TinyDB

    private lateinit var requestManager: RequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoEditProfileActivity(this)

        // Injection runs before super.onCreate, so viewModelFactory is set before anything can
        // create the view models.
        super.onCreate(savedInstanceState)

        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)

        userAuthToken = tinyDB.getString("userAuthToken")
        userId = tinyDB.getString("userId")
        userPhotoUrl = tinyDB.getString("userPhotoUrl")

        // An empty cached city keeps the default id.
        val cachedSelectedCity = tinyDB.getString("selectedCity")
        if (cachedSelectedCity.isNotEmpty()) {
            selectedCity = cachedSelectedCity
        }

        // ProfileFragment stores the loaded profile before opening this screen; it may be absent.
        userProfile = try {
            tinyDB.getObject("userProfile", Profile::class.java)
        } catch (npe: NullPointerException) {
            null
        }

        // The order matters. initCitySelector creates the adapter that the city observer submits
        // to, and setupGlide creates requestManager before initViews loads the photo. Observers
        // are subscribed last, once every view they touch exists.
        setOnClickListeners()
        initCitySelector()
        setupGlide()
        initViews()
        initDatePicker()
        initEditText()

        subscribeObservers()
    }

    private fun subscribeObservers() {
        profileViewModel.viewState.observe(this) { viewState ->
            if (viewState != null) {
                // The saved profile comes back from POST user; it is cached and the screen closes.
                // The profile stays in the view state for ProfileFragment to show.
                viewState.profileFields.profile?.let { profile ->
                    if (loadingDialog?.isShowing == true) {
                        // Acting only while the loading dialog shows means a profile already held
                        // in the view state when the screen opens does not close it.
                        tinyDB.putObject("userProfile", profile)
                        loadingDialog?.dismiss()
                        finish()
                    }
                }

                // success is reset to null after handling, so a later emission of the same state
                // does not sign out twice. A false result only closes the loading dialog.
                viewState.deleteProfileFields.success?.let { success ->
                    loadingDialog?.dismiss()
                    if (success) {
                        logOut()
                        finish()
                    }
                    viewState.deleteProfileFields.success = null
                }
            }
        }

        profileViewModel.stateMessage.observe(this) { stateMessage ->
            if (stateMessage != null) {
                // Any message, error or not, ends the wait so the user can try again.
                loadingDialog?.dismiss()
                profileViewModel.clearStateMessage()
            }
        }

        experiencesViewModel.viewState.observe(this) { viewState ->
            if (viewState != null) {
                viewState.cityListFields.cityList?.let { cityList ->
                    if (cityList.isNotEmpty()) {
                        // New CityItem objects are built, so setting isSelected on them below
                        // leaves the view model's items as they are.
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

                        // A cached city wins over the one in memory. With nothing cached, ifEmpty
                        // keeps the current value, for example "krasnoyarsk".
                        selectedCity = tinyDB.getString("selectedCity").ifEmpty { selectedCity }
                        // Only the item whose id equals selectedCity is marked; if no id matches,
                        // no item is selected.
                        for (city in this.cityList!!) {
                            city.isSelected = selectedCity == city.cityId
                        }

                        cityListRecyclerAdapter.apply {
                            submitList(cityList = this@EditProfileActivity.cityList!!)
                        }
                    }
                }
            }
        }

        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            if (stateMessage != null) {
                experiencesViewModel.clearStateMessage()
            }
        }
    }

    private fun initViews() {
        binding.editProfileDeleteProfileButton.profileButtonText.text =
            getString(R.string.edit_profile_delete_profile_button_text)

        // Fields with no saved value keep what the layout shows.
        userProfile?.let { profile ->
            if (!profile.name.isNullOrEmpty()) {
                binding.editProfileEditTextName.setText(profile.name)
            }

            // The server keeps the birthday as day.month.year.
            if (!profile.birth.isNullOrEmpty()) {
                // A birth that does not parse is only logged, and the calendar and label keep
                // their defaults. "07.03.1990" sets the calendar to 7 March 1990 and shows "07
                // March 1990 г.", because Locale.US gives English month names.
                try {
                    val date = SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(profile.birth!!)
                    if (date != null) {
                        myCalendar.time = date
                        val myFormat = SimpleDateFormat("dd MMMM yyyy г.", Locale.US)
                        binding.editProfileEditTextBirthday.setText(myFormat.format(myCalendar.time))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The radio-group listener is already attached, so checking a button here fires it.
            // The value then equals the saved gender, which leaves isGenderChanged false. Any
            // other gender checks no button.
            when (profile.gender) {
                "male" -> binding.editProfileSexMaleRadioButton.isChecked = true
                "female" -> binding.editProfileSexFemaleRadioButton.isChecked = true
                "other" -> binding.editProfileSexOtherRadioButton.isChecked = true
            }
        }

        if (!userPhotoUrl.isNullOrEmpty()) {
            requestManager
                .load(userPhotoUrl)
                .placeholder(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.avatar)
                .centerCrop()
                .into(binding.editProfileImage)
        }

        // No flag is set yet, so this hides the save button at start.
        checkSaveButton()
    }

    private fun initCitySelector() {
        binding.editProfileCityRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The activity is passed as the selection callback, so taps on a city reach
            // onCityListItemSelected.
            cityListRecyclerAdapter = ExperiencesCityListAdapter(
                this@EditProfileActivity,
                context
            )
            adapter = cityListRecyclerAdapter
        }
    }

    private fun initEditText() {
        binding.editProfileEditTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A name equal to the saved one counts as no change.
                if (s.toString() != "" && s.toString() != userProfile?.name) {
                    updatedName = s.toString()
                    isNameChanged = true
                    checkSaveButton()
                } else {
                    updatedName = s.toString()
                    isNameChanged = false
                    checkSaveButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun setOnClickListeners() {
        binding.editProfileLeftButton.setOnClickListener {
            onBackPressed()
        }

        // The listener returns true and so consumes the touch. The gallery therefore opens on
        // ACTION_UP, and ACTION_CANCEL only restores the scale.
        binding.editProfileImageButton.setOnTouchListener { view, motionEvent ->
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

        // A checked id outside the three buttons keeps the previous updatedGender.
        binding.editProfileSexRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.edit_profile_sex_male_radio_button -> {
                    updatedGender = "male"
                }
                R.id.edit_profile_sex_female_radio_button -> {
                    updatedGender = "female"
                }
                R.id.edit_profile_sex_other_radio_button -> {
                    updatedGender = "other"
                }
            }
            // Returning to the saved gender clears the flag, which can hide the save button again.
            isGenderChanged = updatedGender != userProfile?.gender
            checkSaveButton()
        }

        // Same press animation as the photo button; saving starts on ACTION_UP.
        binding.editProfileSaveButton.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }
                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    saveProfile()
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }

            true
        }

        binding.editProfileDeleteProfileButton.root.setOnClickListener {
            showDeleteProfileDialog()
        }
    }

    private fun saveProfile() {
        // Without a token nothing is sent and no loading dialog opens.
        if (userAuthToken.isNullOrEmpty()) return

        // Fields the user did not touch keep the saved values.
        val name = if (isNameChanged) updatedName else userProfile?.name
        val gender = if (isGenderChanged) updatedGender else userProfile?.gender
        val birth = if (isBirthDateChanged) updatedBirthDate else userProfile?.birth

        // A city tapped in the list becomes the one sent; with no tap, the current selectedCity is
        // sent.
        if (preSelectedCity.isNotEmpty()) {
            selectedCity = preSelectedCity
        }

        // Once the list has loaded, the list with its new flags goes back to the experiences view
        // model and the city is cached for the next start.
        if (cityList != null && cityList!!.isNotEmpty()) {
            experiencesViewModel.setCityListData(cityList!!)
            tinyDB.putString("selectedCity", selectedCity)
        }

        // A null name is sent as "".
        val userProfileRequest = UserProfile(
            birth = birth,
            avatarUrl = "",
            gender = gender,
            name = name ?: ""
        )

        profileViewModel.setStateEvent(
            ProfileStateEvent.CreateUpdateUserEvent(
                authentication = userAuthToken!!,
                userProfileRequest = userProfileRequest,
                cityId = selectedCity
            )
        )

        // This loading dialog cannot be cancelled. It closes on the saved profile or on any state
        // message from the profile view model.
        showLoadingDialog()
    }

    private fun showDeleteProfileDialog() {
        val dialog = Dialog(this, android.R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutDeleteProfileOptionsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // The confirm dialog closes first. Without a token nothing is sent and no loading dialog
        // opens.
        dialogBinding.editProfileDeleteDialogDeleteButton.setOnClickListener {
            dialog.dismiss()
            if (!userAuthToken.isNullOrEmpty()) {
                profileViewModel.setStateEvent(
                    ProfileStateEvent.DeleteProfileEvent(
                        userAuthToken!!,
                        selectedCity
                    )
                )
                showLoadingDialog()
            }
        }

        dialogBinding.editProfileDeleteDialogCancelButton.setOnClickListener {
            dialog.dismiss()
        }

        // The transparent background and full width let the layout draw its own shape.
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        dialog.show()
    }

    /**
     * Same sign-out as ProfileFragment: the stored session is cleared, Firebase signs out, the
     * certificates are emptied and the profile screen is told to refresh, which shows it logged
     * out.
     */
    private fun logOut() {
        tinyDB.putString("userId", "")

        tinyDB.putString("userAuthToken", "")

        Firebase.auth.signOut()

        certificatesViewModel.setCertificatesData(ArrayList())

        profileViewModel.setRefreshProfileData(true)
    }

    private fun checkSaveButton() {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        if (isNameChanged || isGenderChanged || isBirthDateChanged || isCityChanged) {
            binding.editProfileSaveButton.visibility = View.VISIBLE
        } else binding.editProfileSaveButton.visibility = View.GONE
    }

    private fun showLoadingDialog() {
        // Each call makes a new dialog and replaces the reference. Touch and back cannot cancel
        // it, so only the dismiss calls in the observers and in the upload listeners close it.
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val loadingDialogBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog!!.setContentView(loadingDialogBinding.root)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Keeps the keyboard hidden while the dialog covers the screen.
        loadingDialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        loadingDialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog!!.show()
    }

    private fun initDatePicker() {
        // The listener writes into myCalendar, so the picker reopens on the last chosen date.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                updateLabel()
            }
        binding.editProfileEditTextBirthday.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this@EditProfileActivity,
                AlertDialog.THEME_HOLO_LIGHT, dateSetListener,
                myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )

            // As on registration, the latest selectable birth date is 18 years before today.
            val c = Calendar.getInstance()
            // The upper bound is today minus 18 years, at the same day and time.
            c.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.maxDate = c.timeInMillis
            datePickerDialog.show()
        }
    }

    private fun updateLabel() {
        val myFormatServer =
            SimpleDateFormat("dd.MM.yyyy", Locale.US)
        // The server form is compared with the saved birth, so picking the saved date again clears
        // the flag. The label below uses the long form.
        updatedBirthDate = myFormatServer.format(myCalendar.time)
        isBirthDateChanged = updatedBirthDate != userProfile?.birth
        checkSaveButton()

        val myFormat = SimpleDateFormat("dd MMMM yyyy г.", Locale.US)
        binding.editProfileEditTextBirthday.setText(myFormat.format(myCalendar.time))
    }

    private fun navGallery() {
        // The chooser wraps GET_CONTENT for any image type; the result comes back in
        // onActivityResult under PICK_IMAGE.
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                showLoadingDialog()

                // Missing data throws here, and the catch below closes the dialog.
                var imageUri = data!!.data
                // When the media store gives a file path, that file is uploaded; otherwise the
                // picked content uri is uploaded as it is.
                val imgFullPath = getPathFromURI(imageUri)
                if (imgFullPath != null) {
                    imageUri = Uri.fromFile(File(imgFullPath))
                }

                // Same storage path as on registration: one picture per user id.
                val fileName = "$userId.png"
                // The name is the same on every upload, so a new photo takes the place of the old
                // one at that path.
                val profileImageRef =
                    Firebase.storage.reference.child("profile_pictures").child(fileName)

                // Upload, then the download URL, then the Firebase user's photo, then the screen,
                // the cached "userPhotoUrl" and a profile refresh. A failure at any step only
                // closes the dialog. With no signed-in user, the elvis branch closes it straight
                // away.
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
                                        .into(binding.editProfileImage)

                                    // initViews loads this stored URL the next time the screen
                                    // opens.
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
     * Reads the DATA column for the picked uri and returns null when the cursor has no row. A null
     * uri, a null cursor or a missing column throws, and onActivityResult catches that.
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

    private fun setupGlide() {
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        // These defaults apply to every load through requestManager. The photo loads above
        // override placeholder and error with the avatar.
        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    override fun onCityListItemSelected(position: Int, item: CityItem) {
        // Tapping the selected item changes no flags but still recomputes isCityChanged. With
        // selectedCity "krasnoyarsk", tapping city "x" sets preSelectedCity to "x" and the flag to
        // true. Tapping "krasnoyarsk" again sets preSelectedCity back to "krasnoyarsk" and the
        // flag to false.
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
            // The items were changed in place, so every row is redrawn to show the new selection.
            cityListRecyclerAdapter.notifyDataSetChanged()
        }

        isCityChanged = preSelectedCity.isNotEmpty() && preSelectedCity != selectedCity

        checkSaveButton()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide runs opposite to the way the screen opened.
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }
}
