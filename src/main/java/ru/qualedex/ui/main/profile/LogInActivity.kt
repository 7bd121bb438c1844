/*
 * Runs a phone-number sign-in screen that can verify the number either through Firebase phone auth
 * or through the app's own SMS endpoint, then signs the user into Firebase. Tapping the get-code
 * button sends the stripped number to ProfileViewModel, and the observer reads back an auth
 * provider that sets loginMethod and calls sendVerificationCode. That call either starts Firebase
 * verification or requests a server SMS and sets isAlternativeLoginMethodInUse. Once six code
 * digits are typed, that flag picks the route: a Firebase credential, or a server check that
 * returns a custom token. Both routes end by saving the ID token, uid and photo URL in TinyDB,
 * then either opening registration for new users or refreshing the profile and registering the
 * messaging token.
 */
package ru.qualedex.ui.main.profile

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.CheckGiftCertificate
import ru.qualedex.api.main.request.CheckSms
import ru.qualedex.api.main.request.FCMToken
import ru.qualedex.api.main.request.SendSms
import ru.qualedex.databinding.ActivityLogInBinding
import ru.qualedex.databinding.LayoutErrorOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.state.ProfileStateEvent
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.profile.viewmodels.setRefreshProfileData
import ru.qualedex.util.TinyDB

/**
 * Activity with field injection from the main component; the view models all share the injected
 * factory, so it must be set before any of them is first read.
 */
@MainScope
class LogInActivity : AppCompatActivity() {

    /**
     * Firebase auth instance, set in onCreate and used by both sign-in routes and by
     * PhoneAuthOptions.
     */
    private lateinit var auth: FirebaseAuth

    lateinit var binding: ActivityLogInBinding

    /**
     * Key-value store for the selected city, auth token, user id, photo URL, phone number, pending
     * gift id and device FID token.
     */
    private lateinit var tinyDB: TinyDB

    /**
     * Set by the phone watcher once the formatted number reaches 16 characters; both touch
     * listeners do nothing while it is false.
     */
    private var getCodeButtonActive = false

    /**
     * When true, a six-digit code goes to the server check instead of Firebase; set on every path
     * that asks the server for an SMS.
     */
    private var isAlternativeLoginMethodInUse = false

    /**
     * Holds one of the three AUTH_METHOD values below and decides which branch
     * sendVerificationCode and updateResendInformation take.
     */
    private var loginMethod: String? = null

    /**
     * Set only in onCodeSent; the Firebase route of the code watcher asserts it non-null, so that
     * route needs a code to have been sent first.
     */
    private var storedVerificationId:String? = null

    /**
     * Token from onCodeSent; when present, the next Firebase verification passes it so the code is
     * resent for the same number.
     */
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    /**
     * These strings are compared with the authProvider the server returns for the entered number.
     */
    val AUTH_METHOD_PHONE = "PHONE"

    val AUTH_METHOD_CUSTOM = "CUSTOM"

    val AUTH_METHOD_NORMAL = "NORMAL"

    /**
     * Full-screen blocking dialog; showLoadingDialog replaces it on each call and every completion
     * or error callback dismisses it.
     */
    var loadingDialog: Dialog? = null

    var errorDialog: Dialog? = null

    /**
     * Filled by injectIntoLogInActivity in onCreate; read lazily by the viewModels delegates
     * below.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val profileViewModel: ProfileViewModel by viewModels{
        viewModelFactory
    }

    private val experiencesViewModel: ExperiencesViewModel by viewModels{
        viewModelFactory
    }

    private val certificatesViewModel: CertificatesViewModel by viewModels{
        viewModelFactory
    }

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * City key sent with the messaging token; onCreate overwrites it from TinyDB.
     */
    private var selectedCity: String = "krasnoyarsk"

    /**
     * Injection runs before super.onCreate so the injected fields are ready before any view model
     * or restored state needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent()
            .injectIntoLogInActivity(this)

        super.onCreate(savedInstanceState)
        binding = ActivityLogInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this)
        auth = Firebase.auth
        auth.setLanguageCode("RU")
        // Forces a token refresh for a user who is already signed in; the returned task is
        // ignored.
        auth.currentUser?.getIdToken(true)

        val city = tinyDB.getString("selectedCity")

        // A stored display name for Krasnoyarsk is rewritten to the "krasnoyarsk" key, any other
        // value is kept, and an empty or missing value falls back to that key; the result is
        // written back so later reads see the normalised value.
        if (!city.isNullOrEmpty()){
            selectedCity = if (city == "Красноярск") "krasnoyarsk" else city
            tinyDB.putString("selectedCity",selectedCity)

        }else{
            selectedCity = "krasnoyarsk"
            tinyDB.putString("selectedCity",selectedCity)

        }

        // Text watchers go on before initViews sets "+7", so the phone watcher also runs for that
        // initial text.
        initEditTexts()
        initViews()
        setOnClickListeners()
        subscribeObservers()

    }

    /**
     * The view-state flags are reset in place after use so that LiveData redelivering the same
     * state, for example after recreation, does not repeat a send or sign-in.
     */
    private fun subscribeObservers(){
        profileViewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let{state ->
                state.sendVerificationSmsCodeFields.let { sendVerificationSmsCodeFields ->
                    if(sendVerificationSmsCodeFields.isRequestCompleted){
                        // A server SMS was sent; show the code entry. The flag is cleared so it
                        // fires once per request.
                        updateResendInformation()
                        sendVerificationSmsCodeFields.isRequestCompleted = false
                    }
                }

                // A non-empty token means the server accepted the code; it is used as a Firebase
                // custom token and then cleared.
                state.checkVerificationSmsCodeFields.let { checkVerificationSmsCodeFields ->
                    val token = checkVerificationSmsCodeFields.token

                    if(!token.isNullOrEmpty()){
                        signInWithAlternativeMethod(token)
                        state.checkVerificationSmsCodeFields.token = null
                    }
                }

                // The server reports which provider the number uses; CUSTOM means a server SMS,
                // PHONE means Firebase verification. Other values are ignored but still cleared.
                state.getPhoneAuthProviderFields.let{ getPhoneByEmailAuthProviderFields ->
                    val authProvider = getPhoneByEmailAuthProviderFields.authProvider

                    if (authProvider != null) {
                        if (authProvider == AUTH_METHOD_CUSTOM){

                            loginMethod = AUTH_METHOD_CUSTOM
                            sendVerificationCode()

                        }else if (authProvider == AUTH_METHOD_PHONE){

                            loginMethod = AUTH_METHOD_PHONE
                            sendVerificationCode()
                        }

                        state.getPhoneAuthProviderFields.authProvider = null
                    }
                }
            }
        })

        // Server errors are recognised by finding a localized string inside the response text, so
        // changes to those resources or the server wording change which branch runs.
        profileViewModel.stateMessage.observe(this, Observer { message ->
            if(message != null){
                loadingDialog?.dismiss()

                // Each recognised code error marks the code field: it sets an error text and tints
                // its background with the error colour; the watcher clears the tint when six
                // digits are typed again.
                if (message.response.toString().contains(getString(R.string.log_in_sms_code_already_sent_error))){
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_sms_code_already_sent_error)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }else if (message.response.toString().contains(getString(R.string.log_in_incorrect_sms_code_error))){
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_incorrect_sms_code_error)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }else if (message.response.toString().contains(getString(R.string.log_in_expired_sms_code_error))){
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_expired_sms_code_error)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }else if (message.response.toString().contains(getString(R.string.log_in_exceeded_amount_of_attempts))){
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_exceeded_amount_of_attempts)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }else if (message.response.toString().contains(getString(R.string.log_in_sms_not_send_yet))){
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_sms_not_send_yet)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }else if (message.response.toString().contains(getString(R.string.log_in_phone_not_found_error))){
                    // A number unknown to the server is not treated as an error; it falls back to
                    // Firebase phone verification with the NORMAL method.
                    loginMethod = AUTH_METHOD_NORMAL
                    sendVerificationCode()
                }else{
                    binding.logInEditTextVerificationCode.setError(
                        getString(R.string.log_in_auth_code_error)
                    )

                    binding.logInEditTextVerificationCode.background
                        .setColorFilter(
                            resources.getColor(R.color.error_color_material_light),
                            PorterDuff.Mode.SRC_ATOP
                        )
                }

                // Cleared after handling so the same message is not handled twice.
                profileViewModel.clearStateMessage()
            }
        })

        // Messages from the messaging-token request are only cleared, never shown.
        experiencesViewModel.stateMessage.observe(this, Observer { message ->
            if(message != null){
                experiencesViewModel.clearStateMessage()
            }
        })
    }

    private fun initViews(){

        // Setting the prefix here runs the phone watcher once, which leaves the get-code button
        // inactive because the length is 2.
        binding.logInEditTextPhoneNumber.setText("+7")
        binding.logInEditTextPhoneNumber.requestFocus()
    }

    /**
     * Both buttons use touch listeners that return true, so they take every touch even while
     * inactive and act only on ACTION_UP.
     */
    private fun setOnClickListeners(){

        binding.logInCloseButton.setOnClickListener {
            onBackPressed()
        }

        // Press shrinks the view to 90% over 200 ms, and release or cancel scales it back; only
        // release sends the request.
        binding.logInGetCodeButton.setOnTouchListener {view, event ->
            if (getCodeButtonActive){
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleY(0.9F).scaleX(0.9F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleY(1F).scaleX(1F).setDuration(200).start()

                        // Spaces and dashes are removed before sending; for example "+7 912
                        // 345-67-89" becomes "+79123456789".
                        val number = binding.logInEditTextPhoneNumber.text
                            .toString()
                            .replace(" ", "")
                            .replace("-","")

                        val phoneAuthProvider = ru.qualedex.api.main.request.PhoneAuthProvider(number)

                        // Starts the flow: the provider arrives in the viewState observer, which
                        // calls sendVerificationCode.
                        profileViewModel.setStateEvent(ProfileStateEvent.GetPhoneAuthProviderEvent(phoneAuthProvider))
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleY(1F).scaleX(1F).setDuration(200).start()
                    }
                }
            }
            return@setOnTouchListener true
        }

        // Appears only after the Firebase countdown ends, and it always resends through the server
        // SMS endpoint rather than Firebase, switching the code check to the server route.
        binding.logInResendVerificationCodeButton.setOnTouchListener { view, event ->
            if (getCodeButtonActive){
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.animate().scaleY(0.9F).scaleX(0.9F).setDuration(200).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        view.animate().scaleY(1F).scaleX(1F).setDuration(200).start()

                        val number = binding.logInEditTextPhoneNumber.text
                            .toString()
                            .replace(" ", "")
                            .replace("-","")

                        profileViewModel.setStateEvent(
                            ProfileStateEvent.SendVerificationSmsCodeEvent(
                                SendSms(number)
                            )
                        )

                        // Set right after the request so the next six-digit code goes to the
                        // server check.
                        isAlternativeLoginMethodInUse = true

                        showLoadingDialog()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        view.animate().scaleY(1F).scaleX(1F).setDuration(200).start()
                    }
                }
            }

            return@setOnTouchListener true
        }


    }

    /**
     * The phone watcher builds the "+7 XXX XXX-XX-XX" layout by inserting separators before the
     * last typed character at fixed lengths; each setText re-enters onTextChanged, so one
     * keystroke can trigger several insertions.
     */
    private fun initEditTexts(){
        // Latest length of the phone field, shared by the watcher callbacks through the closure.
        var editLength = 0

        binding.logInEditTextPhoneNumber.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                super.beforeTextChanged(s, start, count, after)

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                super.onTextChanged(s, start, before, count)

                var str = binding.logInEditTextPhoneNumber.text.toString()

                editLength = binding.logInEditTextPhoneNumber.text!!.length

                // A trailing space left after a deletion stops the separator logic, so deleting
                // back to "+7 912 " does not insert another space.
                if (str.endsWith(" ")) return

                when (editLength) {

                    // A single character without a plus gets "+7" before it: typing "9" into an
                    // empty field gives "+79", and the nested call then makes it "+7 9".
                    1 -> if (!str.contains("+")) {

                        str = StringBuilder(str).insert(str.length - 1, "+7").toString()
                        binding.logInEditTextPhoneNumber.setText(str)
                        binding.logInEditTextPhoneNumber.setSelection(binding.logInEditTextPhoneNumber.text!!.length)

                    }

                    // A two-character value lacking "+7" gets a 7 after the plus, for example "+9"
                    // becomes "+79" and then "+7 9".
                    2 -> if (!str.contains("+7")) {

                        str = StringBuilder(str).insert(str.length - 1, "7").toString()
                        binding.logInEditTextPhoneNumber.setText(str)
                        binding.logInEditTextPhoneNumber.setSelection(binding.logInEditTextPhoneNumber.text!!.length)
                    }

                    // At lengths 3 and 7 a space goes before the new digit: "+79" becomes "+7 9",
                    // and "+7 9123" becomes "+7 912 3".
                    3, 7 -> {

                        str = StringBuilder(str).insert(str.length - 1, " ").toString()
                        binding.logInEditTextPhoneNumber.setText(str)
                        binding.logInEditTextPhoneNumber.setSelection(binding.logInEditTextPhoneNumber.text!!.length)

                    }
                    // At lengths 11 and 14 a dash goes before the new digit, unless the text
                    // already ends with one after a deletion: "+7 912 3456" becomes "+7 912
                    // 345-6".
                    11, 14 -> {

                        if (!str.endsWith("-")) {

                            str = StringBuilder(str).insert(str.length - 1, "-").toString()
                            binding.logInEditTextPhoneNumber.setText(str)
                            binding.logInEditTextPhoneNumber.setSelection(binding.logInEditTextPhoneNumber.text!!.length)

                        }
                    }
                }
                // Sixteen characters is the full "+7 912 345-67-89" layout; anything shorter
                // disables and greys the get-code button.
                if (editLength < 16){

                    getCodeButtonActive = false

                    binding.logInGetCodeButton.background = ContextCompat.getDrawable(this@LogInActivity,R.drawable.buy_button_inactive)
                    binding.logInGetCodeButtonText.setTextColor(resources.getColor(R.color.experience_sub_text_color))

                } else{

                    getCodeButtonActive = true

                    binding.logInGetCodeButton.background = ContextCompat.getDrawable(this@LogInActivity,R.drawable.buy_button_active)
                    binding.logInGetCodeButtonText.setTextColor(resources.getColor(R.color.white))

                }
            }

            override fun afterTextChanged(s: Editable?) {

                super.afterTextChanged(s)

            }
        })

        // Reacts only when the code reaches exactly six characters, and each time it does, a new
        // check is sent.
        binding.logInEditTextVerificationCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(s != null) {
                    if(s.length == 6) {

                        binding.logInEditTextVerificationCode.background.clearColorFilter()

                        // Server route: the stripped number and code go to the server, and success
                        // comes back as a token in the viewState observer.
                        if (isAlternativeLoginMethodInUse){

                            val number = binding.logInEditTextPhoneNumber.text
                                .toString()
                                .replace(" ", "")
                                .replace("-","")

                            val checkSms: CheckSms = CheckSms(number,s.toString())

                            profileViewModel.setStateEvent(
                                ProfileStateEvent.CheckVerificationSmsCodeEvent(
                                    checkSms
                                )
                            )

                            showLoadingDialog()
                        } else{
                            // Firebase route: builds a credential from the stored verification id
                            // and the typed code.
                            val credential = PhoneAuthProvider.getCredential(storedVerificationId!!, s.toString())
                            signInWithPhoneAuthCredential(credential)

                            showLoadingDialog()
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Signs in with the custom token from the server check, and on success follows the same saving
     * and navigation steps as signInWithPhoneAuthCredential, plus a gift claim and saving the
     * phone number.
     */
    private fun signInWithAlternativeMethod(customToken: String){
        auth.signInWithCustomToken(customToken)
            .addOnCompleteListener(this) { task ->
                loadingDialog?.dismiss()

                if (task.isSuccessful) {
                    // Fetches a fresh ID token (forced refresh); everything below runs only when
                    // that succeeds.
                    task.result?.user?.getIdToken(true)
                        ?.addOnSuccessListener{ result ->
                            tinyDB.putString("userAuthToken", result.token)
                            tinyDB.putString("userId", task.result?.user?.uid)
                            tinyDB.putString("userPhotoUrl", task.result?.user?.photoUrl.toString())

                            // A pending gift id is claimed with the new token and then removed, so
                            // it is claimed once.
                            tinyDB.getString("giftedUuid")?.let { uuid ->
                                if (uuid != ""){
                                    val token = result.token!!
                                    val checkGiftCertificate: CheckGiftCertificate = CheckGiftCertificate(uuid)

                                    certificatesViewModel.setStateEvent(
                                        CertificatesStateEvent.ClaimGiftCertificateEvent(
                                            token,
                                            checkGiftCertificate
                                        )
                                    )

                                    tinyDB.remove("giftedUuid")
                                }
                            }

                            val number = binding.logInEditTextPhoneNumber.text
                                .toString()
                                .replace(" ", "")
                                .replace("-","")

                            // The number is stored stripped of spaces and dashes.
                            tinyDB.putString("userPhoneNumber",number)

                            // New accounts go to registration; returning users trigger a profile
                            // refresh and messaging-token upload. Both then close this screen.
                            if (task.result!!.additionalUserInfo!!.isNewUser){

                                navRegisterActivity()

                                finish()

                            } else{
                                profileViewModel.setRefreshProfileData(true)

                                if (result.token != null && result.token != ""){
                                    getFCMToken(result.token!!,selectedCity)
                                }

                                finish()
                            }
                        }

                } else {
                    // Failure is classified by the exception message text; only an invalid-code
                    // message marks the field, and any other failure opens the error dialog.
                    if (task.exception?.message!!.contains("The verification code from SMS/TOTP is invalid.")){
                        binding.logInEditTextVerificationCode.setError(
                            getString(R.string.log_in_incorrect_sms_code_error)
                        )

                        binding.logInEditTextVerificationCode.background
                            .setColorFilter(
                                resources.getColor(R.color.error_color_material_light),
                                PorterDuff.Mode.SRC_ATOP
                            )
                    }else{
                        showErrorDialog(task.exception?.message!!)
                    }

                }
            }
    }

    /**
     * Switches from number entry to code entry once a code is on its way. Only a Firebase-sent
     * code gets the 30-second countdown before the resend button is shown.
     */
    private fun updateResendInformation(){

        // Server-SMS providers get no resend option.
        if (loginMethod == AUTH_METHOD_CUSTOM){
            loadingDialog?.dismiss()

            binding.logInPhoneNumberContainer.visibility = View.GONE
            binding.logInGetCodeButton.visibility = View.GONE

            binding.logInVerificationCodeContainer.visibility = View.VISIBLE

            binding.logInResendVerificationCodeButton.visibility = View.GONE

            binding.logInResendCodeMessage.visibility = View.GONE

            binding.logInCodeSentMessage.text = getString(R.string.log_in_page_verification_code_description, binding.logInEditTextPhoneNumber.text.toString())
        }else if (loginMethod == AUTH_METHOD_NORMAL || loginMethod == AUTH_METHOD_PHONE){
            loadingDialog?.dismiss()

            // The NORMAL or PHONE method may have been switched to a server SMS after a device
            // block, which is also shown without a countdown.
            if (isAlternativeLoginMethodInUse){
                binding.logInPhoneNumberContainer.visibility = View.GONE
                binding.logInGetCodeButton.visibility = View.GONE

                binding.logInVerificationCodeContainer.visibility = View.VISIBLE

                binding.logInResendVerificationCodeButton.visibility = View.GONE

                binding.logInResendCodeMessage.visibility = View.GONE

                binding.logInCodeSentMessage.text = getString(R.string.log_in_page_verification_code_description, binding.logInEditTextPhoneNumber.text.toString())
            }else{
                binding.logInPhoneNumberContainer.visibility = View.GONE
                binding.logInGetCodeButton.visibility = View.GONE

                binding.logInVerificationCodeContainer.visibility = View.VISIBLE

                binding.logInResendVerificationCodeButton.visibility = View.GONE

                binding.logInResendCodeMessage.visibility = View.VISIBLE

                binding.logInCodeSentMessage.text = getString(R.string.log_in_page_verification_code_description, binding.logInEditTextPhoneNumber.text.toString())

                binding.logInResendCodeMessage.text = getString(
                    R.string.log_in_page_resend_verification_code_expiration,
                    "30"
                )

                // Counts down 30 seconds in 1-second ticks, then swaps the countdown text for the
                // resend button.
                object : CountDownTimer(30000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {

                        // Integer division drops the remainder, so 29,500 ms shows as 29.
                        val secondsLeft = millisUntilFinished / 1000

                        // Single digits get a leading zero, so 9 seconds shows as "09".
                        if (secondsLeft > 9) {
                            binding.logInResendCodeMessage.text = getString(
                                R.string.log_in_page_resend_verification_code_expiration,
                                secondsLeft.toString()
                            )
                        } else {
                            binding.logInResendCodeMessage.text = getString(
                                R.string.log_in_page_resend_verification_code_expiration,
                                "0$secondsLeft"
                            )
                        }
                    }

                    override fun onFinish() {
                        binding.logInResendVerificationCodeButton.visibility = View.VISIBLE
                        binding.logInResendCodeMessage.visibility = View.GONE
                    }
                }.start()
            }
        }
    }

    /**
     * Sends the verification code for the current loginMethod: NORMAL and PHONE start Firebase
     * verification, CUSTOM asks the server for an SMS, and a null method does nothing.
     */
    private fun sendVerificationCode(){

        if (loginMethod == AUTH_METHOD_NORMAL || loginMethod == AUTH_METHOD_PHONE){
            showLoadingDialog()

            val callback = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                // Firebase verified the number without the typed code, so sign-in proceeds
                // directly.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {

                    signInWithPhoneAuthCredential(credential)
                }

                // Failures are sorted by message text into a network dialog, a phone-format error
                // on the code field, an app-identifier dialog, a device block, or a dialog with
                // the raw message.
                override fun onVerificationFailed(e: FirebaseException) {
                    loadingDialog?.dismiss()

                    if(e.message!!.contains("A network error")){
                        val errorText = getString(R.string.log_in_network_error)
                        showErrorDialog(errorText)
                    }else if(e.message!!.contains("The format of the phone number provided is incorrect.")){

                        binding.logInEditTextVerificationCode.setError(
                            getString(R.string.log_in_phone_number_error)
                        )

                        binding.logInEditTextVerificationCode.background
                            .setColorFilter(
                                resources.getColor(R.color.error_color_material_light),
                                PorterDuff.Mode.SRC_ATOP
                            )

                    }
                    else if(e.message!!.contains("This request is missing a valid app identifier")){
                        val errorText = getString(R.string.log_in_captcha_error)
                        showErrorDialog(errorText)
                    }else if (e.message!!.contains("We have blocked all requests from this device due to unusual activity.")){

                        // A device block from Firebase falls back to the server SMS endpoint for
                        // the same stripped number.
                        val number = binding.logInEditTextPhoneNumber.text
                            .toString()
                            .replace(" ", "")
                            .replace("-","")

                        profileViewModel.setStateEvent(
                            ProfileStateEvent.SendVerificationSmsCodeEvent(
                                SendSms(number)
                            )
                        )

                        isAlternativeLoginMethodInUse = true

                        showLoadingDialog()

                    }else{
                        showErrorDialog(e.message!!)
                    }
                }

                // The id and resend token are kept for the code watcher and any later Firebase
                // request.
                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                    updateResendInformation()

                    storedVerificationId = verificationId
                    resendToken = token

                    loadingDialog?.dismiss()
                }
            }

            // Both branches pass the field text with its spaces and dashes and a 60-second
            // timeout; they differ only in whether the stored resend token is attached.
            if (resendToken != null){
                val options = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber(binding.logInEditTextPhoneNumber.text.toString())       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS)           // Timeout and unit
                    .setActivity(this)                 // Activity (for callback binding)
                    .setCallbacks(callback)          // OnVerificationStateChangedCallbacks
                    .setForceResendingToken(resendToken!!)
                    .build()
                PhoneAuthProvider.verifyPhoneNumber(options)
            }else{
                val options = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber(binding.logInEditTextPhoneNumber.text.toString())       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS)           // Timeout and unit
                    .setActivity(this)                 // Activity (for callback binding)
                    .setCallbacks(callback)          // OnVerificationStateChangedCallbacks
                    .build()
                PhoneAuthProvider.verifyPhoneNumber(options)
            }
        }else if (loginMethod == AUTH_METHOD_CUSTOM){

            showLoadingDialog()

            val number = binding.logInEditTextPhoneNumber.text
                .toString()
                .replace(" ", "")
                .replace("-","")

            profileViewModel.setStateEvent(
                ProfileStateEvent.SendVerificationSmsCodeEvent(
                    SendSms(number)
                )
            )

            isAlternativeLoginMethodInUse = true
        }
    }

    /**
     * Signs in with a Firebase phone credential, either auto-verified or built from the typed
     * code, and on success saves the token data and navigates the same way as
     * signInWithAlternativeMethod.
     */
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                loadingDialog?.dismiss()

                if (task.isSuccessful) {
                    task.result?.user?.getIdToken(true)
                        ?.addOnSuccessListener { result ->
                            tinyDB.putString("userAuthToken", result.token)
                            tinyDB.putString("userId", task.result?.user?.uid)
                            tinyDB.putString("userPhotoUrl",task.result?.user?.photoUrl.toString())

                            if ( task.result!!.additionalUserInfo!!.isNewUser){

                                navRegisterActivity()

                                finish()
                            }else {
                                profileViewModel.setRefreshProfileData(true)

                                if (result.token != null && result.token != ""){
                                    getFCMToken(result.token!!,selectedCity)
                                }

                                finish()
                            }
                        }

                } else {
                    // Only invalid-credential exceptions are handled; other failures just dismiss
                    // the loading dialog.
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {

                        if (task.exception?.message!!.contains("The sms verification code used to create the phone auth credential is invalid.")){
                            binding.logInEditTextVerificationCode.setError(
                                getString(R.string.log_in_verification_code_invalid)
                            )

                            binding.logInEditTextVerificationCode.background
                                .setColorFilter(
                                    resources.getColor(R.color.error_color_material_light),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                        }else if (task.exception?.message!!.contains("The sms code has expired.")){
                            binding.logInEditTextVerificationCode.setError(
                                getString(R.string.log_in_verification_code_expired)
                            )

                            binding.logInEditTextVerificationCode.background
                                .setColorFilter(
                                    resources.getColor(R.color.error_color_material_light),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                        }else if (task.exception?.message!!.contains("The verification code from SMS/TOTP is invalid.")){
                            binding.logInEditTextVerificationCode.setError(
                                getString(R.string.log_in_incorrect_sms_code_error)
                            )

                            binding.logInEditTextVerificationCode.background
                                .setColorFilter(
                                    resources.getColor(R.color.error_color_material_light),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                        }else{
                            showErrorDialog(task.exception!!.message!!)
                        }
                    }
                }
            }
    }

    /**
     * Gets the device's messaging token and sends it with the stored FID token, the user's ID
     * token and the city; a failed lookup sends nothing.
     */
    private fun getFCMToken(userAuthToken: String, selectedCity: String){
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {

                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            val deviceFidToken = tinyDB.getString("fidToken")
            val fcmToken = FCMToken(token, deviceFidToken)

            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SendFCMTokenEvent(
                    userAuthToken,
                    selectedCity,
                    fcmToken
                )
            )

        })
    }

    /**
     * Opens registration with a slide transition; callers finish this activity right after.
     */
    private fun navRegisterActivity(){
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)

            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)

    }

    /**
     * Transparent full-screen dialog that cannot be cancelled by back or outside touch, so it
     * blocks input until a callback dismisses it.
     */
    private fun showLoadingDialog(){

        loadingDialog = Dialog(this,android.R.style.Theme_Dialog)
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        var loadingBinding: LayoutLoadingBinding = LayoutLoadingBinding.inflate(layoutInflater)

        loadingDialog?.setContentView(loadingBinding.root)

        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog?.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog?.show()
    }

    /**
     * Shows a message with an OK button; an outside touch does not close it, but back still does
     * because it stays cancelable.
     */
    private fun showErrorDialog(errorMessage: String){

        errorDialog = Dialog(this,android.R.style.Theme_Dialog)
        errorDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val errorDialogBinding: LayoutErrorOptionsDialogBinding = LayoutErrorOptionsDialogBinding.inflate(layoutInflater)

        errorDialog?.setContentView(errorDialogBinding.root)

        errorDialogBinding.errorDialogOkButton.setOnClickListener {
            errorDialog?.dismiss()
        }

        errorDialogBinding.errorDialogMessage.text = errorMessage

        errorDialog?.setCanceledOnTouchOutside(false)
        errorDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        errorDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        errorDialog?.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        errorDialog?.show()
    }

    /**
     * Bar colours are applied on each resume.
     */
    override fun onResume() {
        super.onResume()
        window.statusBarColor = ContextCompat.getColor(this, R.color.background_color)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

    }

    /**
     * Back and the close button both finish with a slide-down exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0,R.anim.slide_out_bottom)
    }
}
