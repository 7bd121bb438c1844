/*
 * Shows a gifted certificate loaded from local storage, reveals it with sound and confetti on the
 * first button tap, and on the second tap either sends the user to log in or asks the view model
 * to claim it. onCreate injects dependencies, reads the auth token and the certificate from
 * TinyDB, subscribes the observers, prepares Glide and only then builds the views, because
 * initViews needs the request manager. The claim result comes back through two LiveData streams: a
 * view state carrying the claimed certificate, or a state message carrying an error. The loading
 * dialog is shared state: the click handler opens it and the observers close it.
 */
package ru.qualedex.ui.main.certificates

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.CheckGiftCertificate
import ru.qualedex.databinding.ActivityClaimGiftBinding
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Certificate
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.certificates.viewmodels.setRefreshCertificatesData
import ru.qualedex.ui.main.profile.LogInActivity
import ru.qualedex.util.TinyDB
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@MainScope
class ClaimGiftActivity : AppCompatActivity() {

    lateinit var binding: ActivityClaimGiftBinding
    private lateinit var requestManager: RequestManager
    private lateinit var tinyDB: TinyDB
    /**
     * A null or empty token means nobody is logged in, and the second tap then goes to the login
     * screen instead of claiming.
     */
    private var userAuthToken: String? = null
    private var giftedCertificate: Certificate? = null
    /**
     * Only showLoadingDialog assigns this, with a new Dialog on each call, and the observers
     * dismiss it through this reference.
     */
    var loadingDialog : Dialog? = null
    /**
     * A two-step switch for the send button: false means the next tap reveals the gift, true means
     * the next tap claims it.
     */
    private var isGiftedCertificatePeeked = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so the factory injected in onCreate is already set when
     * subscribeObservers first reads the view model.
     */
    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoClaimGiftActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityClaimGiftBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB =
            TinyDB(this)
        userAuthToken = tinyDB.getString("userAuthToken")
        giftedCertificate = tinyDB.getObject("giftedCertificate", Certificate::class.java)

        subscribeObservers()
        // Must run before initViews, which uses the lateinit requestManager and would throw
        // UninitializedPropertyAccessException without it.
        setupGlide()
        // Throws NullPointerException if no certificate was stored under "giftedCertificate".
        initViews(giftedCertificate!!)
    }

    private fun subscribeObservers() {

        certificatesViewModel.viewState.observe(this) { viewState ->
            if (viewState != null) {
                // A certificate in the claim fields means the claim request returned one, and each
                // branch below ends by closing the dialog and the activity.
                viewState.claimGiftCertificateFields.certificate?.let { certificate ->
                    val userId = tinyDB.getString("userId")
                    // With no stored user id the ownership check is skipped and the claimed
                    // certificate is opened directly.
                    if (userId == null || userId == "") {
                        navCertificateDetails(certificate)
                        // Clearing the field keeps a later emission of the same view state from
                        // opening the details screen again, and the refresh flag marks the
                        // certificate list for reloading.
                        viewState.claimGiftCertificateFields.certificate = null
                        certificatesViewModel.setRefreshCertificatesData(true)
                    } else {
                        // If the returned certificate already belongs to the stored user, only a
                        // toast is shown, with no navigation and no refresh.
                        if (certificate.userId == userId) {
                            Toast.makeText(
                                this,
                                R.string.claim_gift_certificate_already_owned,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            navCertificateDetails(certificate)
                            viewState.claimGiftCertificateFields.certificate = null
                            certificatesViewModel.setRefreshCertificatesData(true)
                        }
                    }

                    loadingDialog?.dismiss()
                    finish()
                }
            }
        }

        certificatesViewModel.stateMessage.observe(this) { stateMessage ->
            if (stateMessage != null) {
                // Matches the server text; a null message makes this null, which the comparison
                // with true treats as false.
                val isOwnCert = stateMessage.response.message?.contains("You can't claim your own cert")
                if (isOwnCert == true) {
                    Toast.makeText(
                        this,
                        R.string.claim_gift_certificate_already_owned,
                        Toast.LENGTH_LONG
                    ).show()
                    // Clearing the message keeps it from being handled again before the activity
                    // closes.
                    certificatesViewModel.clearStateMessage()
                    finish()
                } else {
                    // For any other error the activity stays open with the dialog closed, so the
                    // button can be tapped again.
                    loadingDialog?.dismiss()
                    certificatesViewModel.clearStateMessage()
                }
            }
        }


    }

    /**
     * Both branches do the same work on two different layouts: type "activity" fills the
     * experience views, every other type fills the set views.
     */
    private fun initViews(giftedCertificate: Certificate) {
        if (giftedCertificate.type == "activity") {
            // The inline base64 image becomes the placeholder shown while the URLs load.
            // requireNotNull throws IllegalArgumentException when base64 is missing, and
            // Base64.decode throws the same exception on malformed input. Both cases are caught
            // and leave the placeholder null.
            val drawable = try {
                val imageBytes =
                    Base64.decode(requireNotNull(giftedCertificate.photo?.base64), Base64.DEFAULT)
                val decodedImage =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                BitmapDrawable(resources, decodedImage)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }

            // Without a photo the load keeps its original size and shows the error image.
            requestManager
                .load(giftedCertificate.photo?.url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(giftedCertificate.photo?.width ?: Target.SIZE_ORIGINAL, giftedCertificate.photo?.height ?: Target.SIZE_ORIGINAL)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(binding.claimGiftCertificateExperienceMainPhoto)

            // The wrapping image gets no override, so Glide sizes it to the target view, and a
            // failed load falls back to cert_template.
            requestManager
                .load(giftedCertificate.wrappingImage)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.cert_template)
                .centerCrop()
                .into(binding.claimGiftCertificateExperiencePhotoOne)

            binding.claimGiftCertificateExperienceTitle.text = giftedCertificate.title

            // A null or empty description hides the view rather than leaving a blank gap.
            if (giftedCertificate.description != null && giftedCertificate.description!!.length > 0) {
                binding.claimGiftCertificateExperienceDescription.text =
                    giftedCertificate.description
            } else binding.claimGiftCertificateExperienceDescription.visibility = View.GONE

            // Only the "awaiting" status restyles the label, and any other status keeps the
            // layout's default label.
            if (giftedCertificate.status == "awaiting") {
                binding.claimGiftCertificateExperienceStatusLabelContainerText.text =
                    getString(
                        R.string.certificates_page_status_label_not_active
                    )
                binding.claimGiftCertificateExperienceStatusLabelContainer.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.bg_cert_not_activated
                    )
                binding.claimGiftCertificateExperienceStatusLabelContainerText.setTextColor(resources.getColor(R.color.white))
            }
        } else {
            // Same placeholder decoding as the activity branch, with the same null result on
            // missing or bad base64.
            val drawable = try {
                val imageBytes =
                    Base64.decode(requireNotNull(giftedCertificate.photo?.base64), Base64.DEFAULT)
                val decodedImage =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                BitmapDrawable(resources, decodedImage)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }
            // Example: a photo of width 800 and height 600 is requested at 800×600; without a
            // photo both sizes fall back to Target.SIZE_ORIGINAL.
            requestManager
                .load(giftedCertificate.photo?.url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(giftedCertificate.photo?.width ?: Target.SIZE_ORIGINAL, giftedCertificate.photo?.height ?: Target.SIZE_ORIGINAL)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(binding.claimGiftCertificateSetPhoto)

            requestManager
                .load(giftedCertificate.wrappingImage)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.cert_template)
                .centerCrop()
                .into(binding.claimGiftCertificateSetPackageImage)

            binding.claimGiftCertificateSetTitle.text = giftedCertificate.title

            if (giftedCertificate.description != null && giftedCertificate.description!!.length > 0) {
                binding.claimGiftCertificateSetDescription.text = giftedCertificate.description
            } else binding.claimGiftCertificateSetDescription.visibility = View.GONE

            if (giftedCertificate.status == "awaiting") {
                binding.claimGiftCertificateSetStatusLabelContainerText.text =
                    getString(
                        R.string.certificates_page_status_label_not_active
                    )
                binding.claimGiftCertificateSetStatusLabelContainerText.setTextColor(resources.getColor(R.color.white))
                binding.claimGiftCertificateSetStatusLabelContainer.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.bg_cert_not_activated
                    )
            }
        }

        // The sender's message is set for both certificate types.
        binding.claimGiftCertificateClaimText.text = giftedCertificate.sendMessage
        
        binding.claimGiftCertificateSendButton.setOnClickListener {
            if (isGiftedCertificatePeeked) {
                if (userAuthToken == null || userAuthToken == "") {
                    // The send uuid is stored under "giftedUuid" before opening login, and the !!
                    // throws if the certificate has no sendUuid.
                    tinyDB.putString("giftedUuid", giftedCertificate.sendUuid!!)
                    navLogIn()
                }
                else {
                    // The dialog cannot be cancelled by the user; in the shown code it is
                    // dismissed by the view-state observer after a successful claim, or by the
                    // state-message observer when the claim fails.
                    showLoadingDialog()
                    // The request result arrives later through the observers in
                    // subscribeObservers, not as a return value here.
                    certificatesViewModel.setStateEvent(
                        CertificatesStateEvent.ClaimGiftCertificateEvent(
                            userAuthToken!!,
                            CheckGiftCertificate(giftedCertificate.sendUuid!!)
                        )
                    )
                }
            } else {
                // The first tap swaps the closed gift image for whichever container matches the
                // type and relabels the button.
                binding.claimGiftCertificateClosedGiftImage.visibility = View.GONE
                if (giftedCertificate.type == "activity") {
                    binding.claimGiftCertificateExperienceContainer.visibility = View.VISIBLE
                    binding.claimGiftCertificateSetContainer.visibility = View.GONE
                } else {
                    binding.claimGiftCertificateSetContainer.visibility = View.VISIBLE
                    binding.claimGiftCertificateExperienceContainer.visibility = View.GONE
                }
                binding.claimGiftCertificateSendButtonText.text =
                    getString(R.string.claim_gift_see_certificate_button_text)

                val sound = MediaPlayer.create(this, R.raw.confetti_effect)
                sound.start()

                //create confetti effect
                val colors =
                    listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)
                // Emits up to 100 particles over 100 milliseconds.
                val emitterConfig = Emitter(100L, TimeUnit.MILLISECONDS).max(100)
                // Particles start 30% down from the top at horizontal centre, fly in every
                // direction at speeds from 0 to 30, and slow down by the 0.9 damping factor.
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
                // Set last, so the next tap on the same button starts the claim.
                isGiftedCertificatePeeked = true
            }
        }

    }

    /**
     * These defaults apply to every request made through requestManager; the placeholder and error
     * set in initViews override them per request.
     */
    private fun setupGlide() {
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this).applyDefaultRequestOptions(
            requestOptions
        )
    }

    /**
     * The activity is not finished here, so it stays on the back stack under the login screen.
     */
    private fun navLogIn() {
        val intent = Intent(this, LogInActivity::class.java)
        startActivity(intent)
        this.overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    private fun navCertificateDetails(item: Certificate) {
        val intent = Intent(this, CertificateDetailsActivity::class.java)
        // The certificate is passed through TinyDB under "certificateInfo", written before the
        // activity starts.
        tinyDB.putObject("certificateInfo", item)
        startActivity(intent)
        this.overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.no_animation
        )
    }

    /**
     * Builds a full-screen, transparent, title-less dialog that neither back nor an outside touch
     * can close.
     */
    private fun showLoadingDialog() {
        loadingDialog = Dialog(
            this,
            android.R.style.Theme_Dialog
        )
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

    /**
     * Plays a slide-out-to-bottom exit animation after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            0,
            R.anim.slide_out_bottom
        )
    }
}
