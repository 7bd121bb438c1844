package ru.qualedex.ui.main.experiences

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.qualedex.R
import ru.qualedex.databinding.LayoutAddedToFavoritesToastMessageBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.updateFavoritesData
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.viewmodels.isUpdateNeededData
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity :
    AppCompatActivity(),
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
    private lateinit var activityItem: Activity
    private lateinit var fadeInBuyButtonText: Animation
    private lateinit var fadeOutBuyButtonText: Animation
    private var isAnimating = false
    private var isBookingActivated = false
    private var isBookingModeActive = false
    private var isBuyButtonActive = false
    private lateinit var tinyDB: TinyDB
    private var totalPrice = 0.0
    private var userAuthToken: String? = null
    private var selectedCity: String? = null

    private fun onFavoriteButtonClick(view: View) {
        // The token is read from TinyDB only when none is cached. If it is still missing or empty,
        // the click does nothing at all.
        if (userAuthToken == null || userAuthToken == "") {
            userAuthToken = tinyDB.getString("userAuthToken")
        }
        if (userAuthToken != null && userAuthToken != "") {
            if (activityItem.isFavorite) {
                // Pending favorites jobs are cancelled first, so an earlier add or delete cannot
                // complete after this newer request.
                favoritesViewModel.cancelActiveJobs()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id,
                    ),
                )
                // The icons and the flag change at once, before any server result arrives.
                binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                    R.drawable.ic_heart_alt_inactive,
                )
                activityItem.isFavorite = false
                // This passes the new favorite state to the experiences data and flags the
                // favorites list for an update.
                experiencesViewModel.updateFavoritesData(activityItem)
                favoritesViewModel.isUpdateNeededData(true)
            } else {
                favoritesViewModel.cancelActiveJobs()
                favoritesViewModel.setStateEvent(
                    FavoritesStateEvent.AddToFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id,
                    ),
                )
                showAddToFavoritesToast()
                binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(R.drawable.ic_heart_alt_active)
                // This must be set before updateFavoritesData so the item passed on already
                // carries the new state.
                activityItem.isFavorite = true
                experiencesViewModel.updateFavoritesData(activityItem)
                favoritesViewModel.isUpdateNeededData(true)
            }
        }
    }

    private fun onShareClick() {
        shareActivity()
    }

    private fun onShareFloatingClick() {
        shareActivity()
    }

    private fun onBuyButtonTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        // When the button is inactive, touches are still consumed but cause no animation and no
        // action.
        if (isBuyButtonActive) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
                }

                MotionEvent.ACTION_UP -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                    // The request is sent only on ACTION_UP, so a press that ends in ACTION_CANCEL
                    // only restores the scale.
                    experiencesViewModel.setStateEvent(ExperiencesStateEvent.WrappingEvent(selectedCity))
                    showLoadingDialog()
                    // This records whether booking mode was on at the moment of the purchase
                    // press, even if the mode changes later.
                    isBookingActivated = isBookingModeActive
                }

                MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                }
            }
        }

        // Returning true consumes every event, including while inactive, so no other click
        // handling on this view receives it.
        return true
    }

    private fun onChatButtonTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleY(0.9f).scaleX(0.9f).setDuration(200).start()
            }

            MotionEvent.ACTION_UP -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
                showChatOptionsDialog("Вопрос по впечатлению «" + activityItem.title + "»")
            }

            MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start()
            }
        }
        // All touch events are consumed here, so the chat dialog opens only from ACTION_UP.
        return true
    }

    private fun showAddToFavoritesToast() {
        val binding = LayoutAddedToFavoritesToastMessageBinding.inflate(layoutInflater)

        // Application context is used, so the toast does not hold a reference to this activity.
        val toast = Toast(applicationContext)
        // FILL_HORIZONTAL stretches the custom view to the screen width at the bottom.
        toast.setGravity((Gravity.BOTTOM or Gravity.FILL_HORIZONTAL), 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = binding.root
        toast.show()
    }

    private fun updatePriceView() {
        // A zero total means nothing is selected. The buy button turns inactive, and
        // onBuyButtonTouch then ignores presses.
        if (totalPrice == 0.0) {
            isBuyButtonActive = false
            binding.activityDetailsBuyButtonText.text = getString(R.string.buy_button_default_text)
            binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.experience_sub_text_color))
            binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_inactive)
        } else {
            isBuyButtonActive = true
            // Locale.ENGLISH fixes the grouping separator as a comma, so the replace below always
            // finds it whatever the device locale is. For example, 12345.0 formats to "12,345" and
            // is shown as "12 345".
            val decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
            // The pattern has no fraction digits, so any fractional part of totalPrice is rounded
            // away in the label.
            val formatter = DecimalFormat("###,###", decimalFormatSymbols)
            val formattedString = formatter.format(totalPrice)
            // Thousands are separated by spaces instead of commas
            val spacedPrice: String = formattedString.replace(",", " ")

            binding.activityDetailsBuyButtonText.text = getString(R.string.buy_button_text, spacedPrice)
            binding.activityDetailsBuyButtonText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.activityDetailsBuyButton.background = ContextCompat.getDrawable(this, R.drawable.buy_button_active)
        }
    }

    /**
     * The buy text fades out, its content is swapped by updatePriceView while invisible, and then
     * it fades back in. isAnimating stays true from the start of the fade-out until the fade-in
     * ends.
     */
    private fun setAnimations() {
        fadeOutBuyButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The price is refreshed only after the fade-out ends, so the old text is never
                // replaced while it is still visible.
                updatePriceView()
                binding.activityDetailsBuyButtonText.startAnimation(fadeInBuyButtonText)
            }
        })

        fadeInBuyButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
