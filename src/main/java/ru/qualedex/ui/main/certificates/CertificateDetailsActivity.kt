/*
 * Shows one certificate and handles what a user can do with it: open its experience or set, chat,
 * send it as a gift or withdraw the gift, open or share its PDF, and pay to extend it once it has
 * expired. All requests go through two view models: CertificatesViewModel for gifts, and
 * ExperiencesViewModel for experiences, sets and payments. subscribeObservers handles each answer
 * once and then nulls the field, so a later emission of the same state does not repeat the action.
 * A loading dialog covers each request, and either the answer or any state message dismisses it.
 */
package ru.qualedex.ui.main.certificates

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.DeleteGiftCertificate
import ru.qualedex.api.main.request.PaymentLinkExperience
import ru.qualedex.api.main.request.PaymentLinkSet
import ru.qualedex.api.main.request.SendGiftCertificate
import ru.qualedex.databinding.ActivityCertificateDetailsBinding
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutSendGiftCertificateDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Certificate
import ru.qualedex.models.CitySettings
import ru.qualedex.models.Set
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.experiences.ExperienceDetailsActivity
import ru.qualedex.ui.main.experiences.SetDetailsActivity
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.util.TinyDB

/*
    Details of one certificate, read from TinyDB "certificateInfo" (written by the certificates
    list, the claim screen and the purchase screens). A set certificate also lists the set's
    experiences. "showConfetti" (set after a purchase) plays the confetti once.
 */

@MainScope
class CertificateDetailsActivity : AppCompatActivity(),
    CertificateDetailsListAdapter.CertificateDetailsInteraction {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models come from the injected factory, so the injection must already have run when
     * these lazy delegates are first read.
     */
    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }

    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    lateinit var binding: ActivityCertificateDetailsBinding
    private lateinit var tinyDB: TinyDB
    private lateinit var requestManager: RequestManager
    private lateinit var certificateDetailsListAdapter: CertificateDetailsListAdapter
    private lateinit var certificate: Certificate
    /**
     * The set's experiences, filled in when the SetActivitiesEvent answer arrives. Until then it
     * is null, and the list shows only the certificate entries.
     */
    private var setActivities: List<Activity>? = null
    private var userAuthToken: String? = null
    /**
     * Fallback city, replaced by TinyDB's selectedCity whenever that value is not empty.
     */
    private var selectedCity: String = "krasnoyarsk"
    private var citySettings: CitySettings? = null
    /**
     * The most recent loading dialog; each answer or state message dismisses it.
     */
    private var loadingDialog: Dialog? = null
    private var sendGiftDialog: BottomSheetDialog? = null
    // Only a payment link asked for here (extending an expired certificate) is opened and its
    // result handled by this screen.
    private var isExtensionPaymentRequested = false

    /**
     * Injection is done first, before super.onCreate, so viewModelFactory is set before anything,
     * restored fragments included, can ask for a view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoCertificateDetailsActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCertificateDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)
        userAuthToken = tinyDB.getString("userAuthToken")
        val cachedSelectedCity = tinyDB.getString("selectedCity")
        if (cachedSelectedCity.isNotEmpty()) {
            selectedCity = cachedSelectedCity
        }
        // If getObject throws a NullPointerException, citySettings stays null. That hides the
        // Telegram and WhatsApp options and makes the rules link do nothing.
        try {
            citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        // The screen needs the certificate stored under "certificateInfo" before it starts.
        certificate = tinyDB.getObject("certificateInfo", Certificate::class.java)

        // Order matters here. The Glide request manager must exist before the adapter is built
        // with it, and the adapter must exist before showCertificate submits the list.
        setupGlide()
        initRecyclerView()
        subscribeObservers()
        setOnClickListeners()
        showCertificate()

        // The flag is cleared before the confetti plays, so the confetti shows once and not again
        // on a later open or recreation.
        if (tinyDB.getBoolean("showConfetti")) {
            tinyDB.putBoolean("showConfetti", false)
            showConfetti()
        }
    }

    private fun subscribeObservers() {
        certificatesViewModel.viewState.observe(this) { viewState ->
            if (viewState != null) {
                // A non-null sendUuid means the gift was created. The certificate is marked as
                // gifted, the list is redrawn, the certificates list is told to refresh, and both
                // dialogs close. Nulling the field afterwards stops the same answer from being
                // handled again when LiveData delivers the last state to a new observer, for
                // example after recreation.
                viewState.sendGiftCertificateFields.sendUuid?.let { sendUuid ->
                    certificate.sendUuid = sendUuid
                    updateList()
                    certificatesViewModel.setRefreshCertificatesData(true)
                    loadingDialog?.dismiss()
                    sendGiftDialog?.dismiss()
                    viewState.sendGiftCertificateFields.sendUuid = null
                }
            }
        }
        // Any message, error or not, only ends the wait. It is then cleared so it is not handled
        // again.
        certificatesViewModel.stateMessage.observe(this) { stateMessage ->
            if (stateMessage != null) {
                loadingDialog?.dismiss()
                certificatesViewModel.clearStateMessage()
            }
        }

        experiencesViewModel.viewState.observe(this) { viewState ->
            if (viewState != null) {
                // The experiences are kept only for a set certificate, but the field is consumed
                // either way.
                viewState.setActivitiesFields.activities?.let { activities ->
                    if (certificate.type != "activity") {
                        setActivities = activities
                        updateList()
                    }
                    viewState.setActivitiesFields.activities = null
                }
                viewState.activityFields.activity?.let { activity ->
                    loadingDialog?.dismiss()
                    navExperienceDetails(activity, false)
                    viewState.activityFields.activity = null
                }
                viewState.setFields.set?.let { set ->
                    loadingDialog?.dismiss()
                    navSetDetails(set)
                    viewState.setFields.set = null
                }
                // Payment answers are read only while this screen is waiting for one, so a payment
                // link or result meant for another screen is left alone.
                if (isExtensionPaymentRequested) {
                    viewState.paymentLinkFields.paymentLink?.let { paymentLink ->
                        loadingDialog?.dismiss()
                        // ChatWebViewActivity reads the link to tell success from failure.
                        tinyDB.putObject("paymentLink", paymentLink)
                        navWebView(paymentLink.paymentUrl, "")
                        viewState.paymentLinkFields.paymentLink = null
                    }
                    // The flag is reset on any result. Only a successful payment asks the
                    // certificates list to reload and closes this screen; a failed payment leaves
                    // the screen open.
                    viewState.paymentResultFields.paymentResult?.let { paymentResult ->
                        isExtensionPaymentRequested = false
                        viewState.paymentResultFields.paymentResult = null
                        if (paymentResult.isPaymentSuccessful == true) {
                            certificatesViewModel.setRefreshCertificatesData(true)
                            finish()
                        }
                    }
                }
            }
        }
        experiencesViewModel.stateMessage.observe(this) { stateMessage ->
            if (stateMessage != null) {
                loadingDialog?.dismiss()
                experiencesViewModel.clearStateMessage()
            }
        }
    }

    private fun initRecyclerView() {
        binding.certificateDetailsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@CertificateDetailsActivity)
            // The activity serves as both the adapter's context and its click listener.
            certificateDetailsListAdapter = CertificateDetailsListAdapter(
                this@CertificateDetailsActivity,
                requestManager,
                this@CertificateDetailsActivity
            )
            adapter = certificateDetailsListAdapter
        }
    }

    private fun setOnClickListeners() {
        binding.certificateDetailsBackButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * An experience certificate is one item. A set certificate is its title, the set's
     * experiences and its details; the experiences are asked for by the set id (the set
     * certificate's activityId).
     */
    private fun showCertificate() {
        binding.certificateDetailsPageTitle.text = certificate.title
        updateList()
        // A set certificate without an activityId shows only its two certificate entries and no
        // experiences.
        if (certificate.type != "activity" && certificate.activityId != null) {
            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SetActivitiesEvent(certificate.activityId!!, selectedCity)
            )
        }
    }

    private fun updateList() {
        // An experience certificate gives one item. A set with three experiences gives five items:
        // the certificate, the three experiences, then the certificate again.
        val list = ArrayList<Any>()
        list.add(certificate)
        if (certificate.type != "activity") {
            setActivities?.let { list.addAll(it) }
            list.add(certificate)
        }
        certificateDetailsListAdapter.submitList(list)
        // Items are compared by id only, so a changed certificate is redrawn by hand.
        certificateDetailsListAdapter.notifyDataSetChanged()
    }

    private fun setupGlide() {
        // The default image is shown while an image loads and when a load fails.
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this).applyDefaultRequestOptions(
            requestOptions
        )
    }

    private fun showConfetti() {
        val colors =
            listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)
        // Up to 100 particles are emitted within 100 ms, a single burst. They start at speed 0,
        // reach up to 30, spread in all directions from the horizontal centre at 30% of the
        // height, and are slowed by the damping.
        val emitterConfig = Emitter(100L, TimeUnit.MILLISECONDS).max(100)
        val party = Party(
            speed = 0f,
            maxSpeed = 30f,
            damping = 0.9f,
            spread = 360,
            colors = colors,
            emitter = emitterConfig,
            position = Position.Relative(0.5, 0.3)
        )
        binding.certificatesConfettiView.start(party)
    }

    // Interaction

    override fun onCertificateExperienceClicked(experienceId: String) {
        // The experience is fetched by id for the current city. The activityFields observer then
        // closes the dialog and opens the details screen.
        showLoadingDialog()
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.ActivityEvent(experienceId, selectedCity)
        )
    }

    override fun onCertificateChatClicked(item: Certificate) {
        // The chat is pre-filled with a question that names the certificate's title.
        showChatOptionsDialog("Вопрос по сертификату «" + item.title + "»")
    }

    override fun onCertificateGiftCertificateClicked(item: Certificate) {
        showSendGiftCertificateDialog(item)
    }

    override fun onCertificateExpiredBannerRulesClicked() {
        // Does nothing when the city settings or the legal link are missing.
        citySettings?.aboutUsScreen?.legalUrl?.let { legalUrl ->
            navBrowser(legalUrl)
        }
    }

    /**
     * Extending is a payment for the same certificate: its id goes as certId with its price ids
     * (experience) or its set id (set); the payment page then opens in the web view.
     */
    override fun onCertificateExpiredBannerExtendBuyButtonClicked(item: Certificate) {
        // Without a saved token, no payment is requested and no dialog is shown.
        if (userAuthToken.isNullOrEmpty()) return
        // The flag is set before the request so the observer accepts the payment link when it
        // arrives.
        isExtensionPaymentRequested = true
        // The type is a string. "activity" means an experience certificate, and any other value is
        // treated as a set.
        if (item.type == "activity") {
            // An experience extension pays for the certificate's own price ids (an empty map if it
            // has none) and its wrapping. Delivery is digital, with no address, dates, services,
            // goods or promocode.
            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.PaymentLinkEvent(
                    PaymentLinkExperience(
                        priceIds = item.priceIds ?: mapOf(),
                        certId = item.id,
                        delivery = DIGITAL_DELIVERY,
                        deliveryAddress = null,
                        deliveryComment = null,
                        deliveryDateTime = null,
                        deliveryPhone = null,
                        recipientPhone = null,
                        wrappingName = item.wrappingName ?: "",
                        bookingDates = null,
                        serviceIds = null,
                        additionalGoods = null,
                        promocode = null
                    ),
                    userAuthToken!!,
                    selectedCity
                )
            )
        } else {
            // A set extension identifies the set by the certificate's activityId, which must be
            // non-null here.
            experiencesViewModel.setStateEvent(
                ExperiencesStateEvent.SetPaymentLinkEvent(
                    PaymentLinkSet(
                        setId = item.activityId!!,
                        certId = item.id,
                        delivery = DIGITAL_DELIVERY,
                        deliveryAddress = null,
                        deliveryComment = null,
                        deliveryDateTime = null,
                        deliveryPhone = null,
                        recipientPhone = null,
                        wrappingName = item.wrappingName ?: "",
                        additionalGoods = null,
                        promocode = null
                    ),
                    userAuthToken!!,
                    selectedCity
                )
            )
        }
        // The loading dialog is closed when the payment link arrives or when a state message comes
        // in.
        showLoadingDialog()
    }

    override fun onCertificatePdfClicked(pdfUrl: String) {
        // Hands the PDF link to any app that can view it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl)))
    }

    override fun onCertificateShareClicked(pdfUrl: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Only the link is shared, as plain text, and the certificate's title is used as the
        // chooser title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, pdfUrl)
        startActivity(Intent.createChooser(shareIntent, certificate.title))
    }

    override fun onCertificateGiftedDeleteClicked(certId: String) {
        if (userAuthToken.isNullOrEmpty()) return
        certificatesViewModel.setStateEvent(
            CertificatesStateEvent.DeleteGiftCertificateEvent(
                userAuthToken!!,
                DeleteGiftCertificate(certId)
            )
        )
        // The delete call answers with no data, so the screen shows the certificate as not
        // gifted right away.
        certificate.sendUuid = null
        updateList()
        // The certificates list is also told to reload, so that it drops the gifted mark as well.
        certificatesViewModel.setRefreshCertificatesData(true)
    }

    override fun onCertificateGiftedCopyLinkClicked(uuid: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link is built from a string resource with the gift's uuid filled in. It is used as
        // both the clip's label and its text.
        val link = getString(R.string.certificate_details_gift_certificate_link, uuid)
        clipboard.setPrimaryClip(ClipData.newPlainText(link, link))
    }

    override fun onCertificateSetClicked(setId: String) {
        showLoadingDialog()
        experiencesViewModel.setStateEvent(
            ExperiencesStateEvent.SetEvent(setId, selectedCity)
        )
    }

    override fun onCertificateSetExperienceClicked(position: Int, activity: Activity) {
        // Opens the experience straight from the list's data, with no request. isSetExperience
        // tells the details screen that the experience came from a set.
        navExperienceDetails(activity, true)
    }

    // Dialogs

    private fun showSendGiftCertificateDialog(item: Certificate) {
        // Each click builds a new dialog. It is kept in sendGiftDialog so that the sendUuid
        // observer can close it.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val dialogBinding = LayoutSendGiftCertificateDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.sendGiftCertificateDialogBackButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.sendGiftCertificateSendButton.setOnClickListener {
            // Without a token the send button does nothing; an empty message is sent as it is.
            if (!userAuthToken.isNullOrEmpty()) {
                val message = dialogBinding.sendGiftCertificateDialogMessageEditText.text.toString()
                certificatesViewModel.setStateEvent(
                    CertificatesStateEvent.SendGiftCertificateEvent(
                        userAuthToken!!,
                        SendGiftCertificate(item.id!!, message)
                    )
                )
                showLoadingDialog()
            }
        }

        sendGiftDialog = dialog
        dialog.show()
    }

    private fun showChatOptionsDialog(chatMessage: String = "") {
        val bottomDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val dialogBinding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)
        bottomDialog.setContentView(dialogBinding.root)

        // A chat channel missing from the city settings is hidden along with its divider. With no
        // settings at all, only the in-app chat and the close button remain.
        if (citySettings?.chats?.telegram == null) {
            dialogBinding.chatOptionsTelegram.visibility = View.GONE
            dialogBinding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsTelegram.setOnClickListener {
                // Telegram is opened through its own URI scheme with the configured value; the
                // prepared message is not passed to it.
                val uri =
                    Uri.parse("tg://resolve?domain=${citySettings?.chats?.telegram?.phone}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                bottomDialog.dismiss()
            }
        }

        if (citySettings?.chats?.whatsapp == null) {
            dialogBinding.chatOptionsWhatsapp.visibility = View.GONE
            dialogBinding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsWhatsapp.setOnClickListener {
                // WhatsApp receives the number and the message, which is URL-encoded as UTF-8 so
                // that spaces and the quote marks survive.
                val uri =
                    Uri.parse("https://api.whatsapp.com/send?phone=${citySettings?.chats?.whatsapp?.phone}&text=${URLEncoder.encode(chatMessage, "UTF-8")}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                bottomDialog.dismiss()
            }
        }

        dialogBinding.chatOptionsInternalChat.setOnClickListener {
            // The in-app chat opens in the web view, with the message handed over through TinyDB.
            navWebView("https://support.example/online/chat", chatMessage)
            bottomDialog.dismiss()
        }

        dialogBinding.chatOptionsCloseButton.setOnClickListener {
            bottomDialog.dismiss()
        }

        bottomDialog.show()
    }

    private fun showLoadingDialog() {
        // A full-screen, transparent dialog that touch and back cannot dismiss; only code closes
        // it.
        loadingDialog = Dialog(this, android.R.style.Theme_Dialog)
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        LayoutLoadingBinding.inflate(layoutInflater).apply {
            loadingDialog?.setContentView(root)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        loadingDialog?.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        loadingDialog?.show()
    }

    // Navigation

    private fun navExperienceDetails(item: Activity, isSetExperience: Boolean) {
        val intent = Intent(this, ExperienceDetailsActivity::class.java)
        // The activity is passed as an Intent extra, which requires Activity to be Parcelable or
        // Serializable.
        intent.putExtra("activityItem", item)
        if (isSetExperience) {
            intent.putExtra("isSetExperience", true)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun navSetDetails(item: Set) {
        val intent = Intent(this, SetDetailsActivity::class.java)
        intent.putExtra("setItem", item)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun navWebView(url: String, chatMessage: String) {
        val intent = Intent(this, ChatWebViewActivity::class.java)
        // ChatWebViewActivity reads its URL and message from TinyDB.
        tinyDB.putString("webViewUrl", url)
        tinyDB.putString("chatMessage", chatMessage)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navBrowser(url: String) {
        // Opens the page in a Custom Tab rather than in the app's web view.
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The closing screen slides out downward, and the screen beneath appears with no animation
        // (0).
        overridePendingTransition(
            0,
            R.anim.slide_out_bottom
        )
    }

    companion object {
        /**
         * The delivery kind sent with both kinds of extension payment.
         */
        private const val DIGITAL_DELIVERY = "digital"
    }
}
