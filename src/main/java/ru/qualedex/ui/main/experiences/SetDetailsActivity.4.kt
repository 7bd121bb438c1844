package ru.qualedex.ui.main.experiences

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import ru.qualedex.R
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.Set
import ru.qualedex.ui.main.profile.ChatWebViewActivity
import ru.qualedex.util.TinyDB

@MainScope
class SetDetailsActivity :
    AppCompatActivity(),
    SetDetailsListAdapter.SetDetailsInteraction,
PaymentWrappingListAdapter.PaymentWrappingInteraction,
DeliveryDateListAdapter.DeliveryDateInteraction,
DeliveryTimeListAdapter.DeliveryTimeInteraction,
PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction{

    private lateinit var setItem: Set

    private lateinit var requestManager: RequestManager
    private lateinit var tinyDB: TinyDB
    private var totalPrice : Double = 0.0
    private var scrollRange: Int = 0

    private var isBuyButtonActive = false

    @SuppressLint("SetTextI18n")
    private fun updatePriceView(){

        // An exact zero total means nothing is priced, so the button is shown and flagged as
        // inactive.
        if(totalPrice == 0.0){
            isBuyButtonActive = false
            binding.setDetailsBuyButtonText.text = getString(R.string.buy_button_default_text)
            binding.setDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.experience_sub_text_color))
            binding.setDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_inactive)

        }else{
            isBuyButtonActive = true

            // Locale.ENGLISH pins the grouping separator to a comma so the replace below can swap
            // it for a space: 12345.0 becomes "12 345". The pattern has no decimals, so fractions
            // are rounded.
            val format = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)) // grouped thousands, separators replaced by spaces below
            var priceString =  format.format(totalPrice.toDouble())
            priceString = priceString.replace(",", " ")

            binding.setDetailsBuyButtonText.text = getString(R.string.buy_button_text, priceString) // buy button text with the price
            binding.setDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.setDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)

        }
    }

    private fun initCollapsingToolbar(){

        val par = binding.setDetailsToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        // Toolbar height is 50dp plus the status bar, so the bar content sits below a status bar
        // it is drawn under.
        par.height = dpToPix(50) + getStatusBarHeight(this) // set custom toolbar height
        binding.setDetailsToolbar.layoutParams = par

        binding.setDetailsPageToolbar.setPadding(0, getStatusBarHeight(this), 0, 0)
        binding.setDetailsToolbarTransparent.setPadding(0, getStatusBarHeight(this), 0, 0)

        binding.setDetailsAppBar.addOnOffsetChangedListener { p0, verticalOffset ->

            val userOffset = abs(verticalOffset).toFloat()

            // With scrollRange 200 and an offset of 190, percentage is 0.05; with zero scrollRange
            // it is NaN or negative infinity, which fails the range check below.
            var percentage = 1f - userOffset/scrollRange

            var c = 10
            // Scaling by 10 makes the solid toolbar fade in over only the last tenth of the
            // collapse: percentage 0.05 gives normDist 0.5 and alpha 0.5.
            var normDist = c * percentage

            // scrollRange starts at 0, not -1, so this refresh never runs as shown; the percentage
            // above is computed before any refresh and divides by the stored value.
            if (scrollRange == -1){
                scrollRange = binding.setDetailsAppBar.totalScrollRange
            }
            // Outside 0 to 1 (most of the expanded range, or NaN) the solid toolbar stays fully
            // transparent.
            if (normDist in 0f..1f) {
                binding.setDetailsPageToolbar.alpha = 1f - normDist
            }
            else{
                binding.setDetailsPageToolbar.alpha = 0F
            }
        }
    }

    private fun dpToPix(dp: Int): Int {
        return Math.round(dp * resources.displayMetrics.density)
    }

    private fun setupGlide(){
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide.with(this).applyDefaultRequestOptions(requestOptions)
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Reads the platform's own dimension by name; if the lookup finds nothing, no inset is
        // applied.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        }
        else 0
    }

    private fun shareActivity(){
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, setItem.shareURL)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.app_name))
        startActivity(shareIntent)

    }

    override fun onSetExperienceClicked(position: Int, item: Activity) {
        navExperienceDetails(item)
    }

    private fun navExperienceDetails(item: Activity){
        val intent = Intent(this, ExperienceDetailsActivity::class.java)
        intent.putExtra("activityItem", item)
        intent.putExtra("isSetExperience", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun navWebView(url: String, chatMessage: String){
        val intent = Intent(this, ChatWebViewActivity::class.java)

        // The web view screen gets its URL and message through TinyDB rather than intent extras,
        // so these writes must happen before startActivity.
        tinyDB.putString("webViewUrl" , url)
        tinyDB.putString("chatMessage",chatMessage)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)

    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the slide-down exit replaces the default transition.
        overridePendingTransition(0, R.anim.slide_out_bottom)

    }
}
