package ru.qualedex.ui.main.experiences

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.qualedex.R
import ru.qualedex.databinding.LayoutLoadingBinding
import ru.qualedex.databinding.LayoutPromocodeBannerBinding
import ru.qualedex.databinding.LayoutPurchaseLoadingDialogBinding
import ru.qualedex.databinding.LayoutServiceInfoDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Certificate
import ru.qualedex.models.PriceService
import ru.qualedex.models.PromocodeCheck
import ru.qualedex.ui.main.certificates.CertificateDetailsActivity
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity
: AppCompatActivity(),
    ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction,
    ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction,
    ExperienceDetailsListAdapter.BookingInteraction,
    ExperienceDetailsListAdapter.RatingInteraction,
    ExperienceReviewsListAdapter.ExperienceReviewsInteraction,
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction {
    private var purchaseLoadingDialog: BottomSheetDialog ?= null
    private var serviceInfoDialog: BottomSheetDialog ?= null
    // The timer gives certificate retrieval 60 seconds, and ticks are ignored. When it finishes it
    // cancels the view model jobs, closes the purchase sheet and tells the user the wait ran out.
    private val retrieveCertificateTimer = object: CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            certificatesViewModel.cancelActiveJobs()
            println("SVDEBUG: TIMER FINISHED")
            purchaseLoadingDialog?.dismiss()
            Toast.makeText(this@ExperienceDetailsActivity, getString(R.string.retrieve_certificate_timer_finished_message), Toast.LENGTH_LONG).show()
            certificatesViewModel.cancelActiveJobs()
        }
    }
    private val priceServicesList = mutableListOf<PriceService>()
    private var isSetExperience = false
    private val viewPagerPageChangeListener = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        override fun onPageSelected(position: Int) {
            addBottomDots(position)
        }
        override fun onPageScrollStateChanged(state: Int) {
        }
    }
    private lateinit var dots: Array<TextView>

    private lateinit var tinyDB : TinyDB
    private lateinit var requestManager: RequestManager
    private var loadingDialog: Dialog ?= null

    private lateinit var activityItem: Activity

    private fun showPromocodeResultDialog(promocodeCheck: PromocodeCheck) {
        val promocodeBottomSheetDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutPromocodeBannerBinding.inflate(layoutInflater, null, false)
        promocodeBottomSheetDialog.setContentView(dialogBinding.root)
        // The sheet can only be closed with the OK button, so the user has to acknowledge the
        // promocode result.
        promocodeBottomSheetDialog.setCancelable(false)
        promocodeBottomSheetDialog.setCanceledOnTouchOutside(false)

        // Only the first matching benefit is shown, in this order: certificate discount, then free
        // delivery, then free wrapping. If none apply, the sheet keeps the layout's default texts.
        when {
            promocodeCheck.certDiscount > 0 -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_discount_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_discount_description)
            }
            promocodeCheck.freeDelivery -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_free_delivery_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_free_delivery_description)
            }
            promocodeCheck.freeWrapping -> {
                dialogBinding.promocodeDialogTitle.text = getString(R.string.promocode_free_wrapping_title)
                dialogBinding.promocodeDialogDescription.text = getString(R.string.promocode_free_wrapping_description)
            }
        }
        dialogBinding.promocodeOkButton.setOnClickListener { promocodeBottomSheetDialog.dismiss() }
        promocodeBottomSheetDialog.show()
    }

    private fun initCollapsingToolbar() {
        val params = binding.experienceDetailsToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        // The toolbar height is 50 dp plus the status bar, because the layout draws under the
        // status bar. Both toolbars are padded down by the same amount.
        params.height = dpToPix(50) + getStatusBarHeight(this@ExperienceDetailsActivity)
        binding.experienceDetailsToolbar.layoutParams = params

        binding.experienceDetailsPageToolbar.setPadding(0, getStatusBarHeight(this@ExperienceDetailsActivity), 0, 0)
        binding.experienceDetailsToolbarTransparent.setPadding(0, getStatusBarHeight(this@ExperienceDetailsActivity), 0, 0)
        var scrollRange = -1
        var h = 0

        binding.experienceDetailsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val percentage = 10.0F * (1.0F - abs(verticalOffset) / scrollRange.toFloat())
            if (scrollRange == -1) {
                scrollRange = binding.experienceDetailsAppBar.totalScrollRange
            }
            // percentage is ten times the remaining fraction, so the toolbar only fades within the
            // last tenth of the collapse. For example, with a range of 500 and an offset of -460,
            // percentage is 0.8 and alpha is 0.2. Outside 0..1 the toolbar stays fully
            // transparent.
            if (percentage in 0.0F..1.0F) {
                binding.experienceDetailsPageToolbar.alpha = 1.0F - percentage
            } else {
                binding.experienceDetailsPageToolbar.alpha = 0.0F
            }
            // test1 runs only when the offset has actually moved since the previous callback. h
            // starts at 0, so the first callback at offset 0 is skipped.
            if (h != verticalOffset) {
                test1(verticalOffset)
                h = verticalOffset
            }
        })
    }

    private fun showLoadingDialog() {
        loadingDialog = Dialog(this@ExperienceDetailsActivity, android.R.style.Theme_Dialog)
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = LayoutLoadingBinding.inflate(layoutInflater)
        loadingDialog?.setContentView(dialogBinding.root)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        loadingDialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        loadingDialog?.show()
    }

    private fun showPurchaseLoadingDialog() {
        purchaseLoadingDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutPurchaseLoadingDialogBinding.inflate(layoutInflater, null, false)
        purchaseLoadingDialog!!.setContentView(dialogBinding.root)
        // Closing by hand stops the timer first, so onFinish cannot fire later and show the
        // timeout toast after the user has already left.
        dialogBinding.purchaseLoadingCloseButton.setOnClickListener {
            retrieveCertificateTimer.cancel()
            certificatesViewModel.cancelActiveJobs()
            purchaseLoadingDialog?.dismiss()
        }
        purchaseLoadingDialog!!.show()
        // The timeout starts 2.5 seconds after the sheet is shown, so the total wait is about 62.5
        // seconds. The close button cancels the timer, but a close pressed before this delay runs
        // still lets the timer start afterwards.
        Handler(Looper.getMainLooper()).postDelayed({
            retrieveCertificateTimer.start()
        }, 2500L)
    }

    private fun showServicesInfoDialog(priceService: PriceService) {
        serviceInfoDialog = BottomSheetDialog(this@ExperienceDetailsActivity, R.style.BottomSheetDialog)
        val dialogBinding = LayoutServiceInfoDialogBinding.inflate(layoutInflater, null, false)
        serviceInfoDialog!!.setContentView(dialogBinding.root)

        dialogBinding.serviceInfoDialogTitle.text = getString(R.string.service_info_dialog_title_template, priceService.title)
        dialogBinding.serviceInfoDialogDescription.text = priceService.info?.description

        // The embedded base64 image is used only as a placeholder while the URL loads. Any
        // decoding failure leaves the placeholder null instead of aborting the dialog.
        val drawable = try {
            val decodedString = Base64.decode(priceService.info!!.image.base64, Base64.DEFAULT)
            val decodeBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            BitmapDrawable(resources, decodeBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // This reads info with !! outside the try block, so a service without info throws here,
        // unlike the decoding above.
        requestManager
            .load(priceService.info!!.image.url)
            .placeholder(drawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.default_image)
            .into(dialogBinding.serviceInfoPhoto)

        dialogBinding.serviceInfoDialogCloseButton.setOnClickListener { serviceInfoDialog?.dismiss() }
        serviceInfoDialog!!.show()
    }

    fun dpToPix(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        // For example, 50 dp at density 2.75 gives 137.5, which rounds to 138 px.
        return (dp * displayMetrics.density).roundToInt()
    }

    private fun addBottomDots(currentPage: Int) {
        // The dots are rebuilt from scratch on every page change, one per photo. The array is
        // refilled in the loop below.
        dots = Array(activityItem.photos.size) { TextView(this@ExperienceDetailsActivity) }
        val colorsActive = getColor(R.color.dot_active)
        val colorsInactive = getColor(R.color.dot_inactive)
        binding.experienceDetailsDots.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this@ExperienceDetailsActivity)
            dots[i].text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
            dots[i].textSize = 24F
            dots[i].setTextColor(colorsInactive)
            // Every dot except the last gets 25 px of right padding, so there is no trailing gap
            // after the row.
            if (i != (dots.size - 1)) {
                dots[i].setPadding(0, 0, 25 ,0)
            }
            binding.experienceDetailsDots.addView(dots[i])
        }
        // The guard covers an empty photo list. currentPage must be below the photo count.
        if (dots.isNotEmpty()) {
            dots[currentPage].setTextColor(colorsActive)
        }
    }

    private fun initViewPager() {
        binding.experienceDetailsViewPager.adapter = ViewPagerAdapter(
            this@ExperienceDetailsActivity,
            activityItem.photos,
            requestManager,
            lifecycle,
            getStatusBarHeight(this)
        )
        binding.experienceDetailsViewPager.addOnPageChangeListener(viewPagerPageChangeListener)
    }

    // Every request made through this manager falls back to default_image as both placeholder and
    // error image, unless the request overrides them.
    private fun setupGlide() {
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    // The exit animation mirrors how the screen was opened. With isSetExperience it slides out to
    // the right, otherwise it slides down.
    override fun onBackPressed() {
        super.onBackPressed()
        if (isSetExperience) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            overridePendingTransition(0, R.anim.slide_out_bottom)
        }
    }

    // Reads the platform dimension by name and returns 0 if the resource is not found.
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun shareActivity() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activityItem.shareURL)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)))
    }

    private fun navWebView(url: String, chatMessage: String) {
        val intentChatWebView = Intent(this, ChatWebViewActivity::class.java)
        // ChatWebViewActivity receives its URL and message through TinyDB rather than intent
        // extras, so these keys must be written before starting it.
        tinyDB.putString("webViewUrl", url); tinyDB.putString("chatMessage", chatMessage)
        startActivity(intentChatWebView)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    private fun navCertificateDetails(item: Certificate) {
        val intentCertificateDetails = Intent(this, CertificateDetailsActivity::class.java)
        // The certificate and the confetti flag are handed to CertificateDetailsActivity through
        // TinyDB under these keys.
        tinyDB.putObject("certificateInfo", item)
        tinyDB.putBoolean("showConfetti", true)

        startActivity(intentCertificateDetails)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }
}
