package ru.qualedex.ui.main.experiences

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import ru.qualedex.R
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Activity
import ru.qualedex.models.ActivitySectionsBonuses
import ru.qualedex.models.ActivitySectionsDescription
import ru.qualedex.models.ActivitySectionsPrice
import ru.qualedex.models.ActivitySectionsRestrictions
import ru.qualedex.models.ExperienceDetailsDescription
import ru.qualedex.models.ExperienceDetailsTitle
import ru.qualedex.models.InternalPaymentItem
import ru.qualedex.ui.main.experiences.state.ExperiencesStateEvent
import ru.qualedex.ui.main.experiences.viewmodels.updateFavoritesData
import ru.qualedex.ui.main.favorites.state.FavoritesStateEvent
import ru.qualedex.ui.main.favorites.viewmodels.isUpdateNeededData
import ru.qualedex.util.TinyDB

@MainScope
class ExperienceDetailsActivity : AppCompatActivity(),
    PaymentWrappingListAdapter.PaymentWrappingInteraction,
    DeliveryDateListAdapter.DeliveryDateInteraction,
    DeliveryTimeListAdapter.DeliveryTimeInteraction,
    PaymentBookingListAdapter.PaymentBookingInteraction,
    PaymentWrappingOptionsListAdapter.PaymentWrappingOptionsInteraction,
    PaymentAdditionalGoodsListAdapter.PaymentAdditionalGoodsInteraction,
    ExperienceDetailsListAdapter.AddButtonInteraction,
    ExperienceDetailsListAdapter.PlusButtonInteraction,
    ExperienceDetailsListAdapter.MinusButtonInteraction,
    ExperienceDetailsListAdapter.PriceServicesInteraction,
    ExperienceDetailsListAdapter.BookingInteraction,
    ExperienceDetailsListAdapter.RatingInteraction,
    ExperienceReviewsListAdapter.ExperienceReviewsInteraction {

    private lateinit var tinyDB: TinyDB

    private lateinit var experienceDetailsListAdapter: ExperienceDetailsListAdapter

    private lateinit var activityItem: Activity

    private lateinit var globalItemList: ArrayList<Any>
    private var internalPaymentList = ArrayList<InternalPaymentItem>()

    private var totalPrice: Double = 0.0

    private var userAuthToken: String? = null

    private var isSetExperience: Boolean = false

    private lateinit var fadeOutBuyButtonText: Animation

    private fun initViews() {
        globalItemList = arrayListOf()
        globalItemList.add(ExperienceDetailsTitle(activityItem.title))
        if (isSetExperience) binding.buttonsContainer.visibility = View.GONE

        // The order of these passes fixes the screen order: title, bonuses, booking, prices with
        // rating and price description, description, restrictions, then expiration.
        activityItem.sections.forEach {
            if (it is ActivitySectionsBonuses) globalItemList.add(it.data)
        }
        if (activityItem.booking.isEnabled) globalItemList.add(activityItem.booking)
        activityItem.sections.forEach {
            // Each price section adds to the running total and the payment list, so with several
            // price sections the opening total is the sum of their first options. An empty data
            // list throws here.
            if (it is ActivitySectionsPrice) {
                // The first price option starts with one item selected
                it.data[0].quantity += 1
                totalPrice += it.data[0].price
                binding.activityDetailsBuyButtonText.startAnimation(fadeOutBuyButtonText)
                internalPaymentList.add(
                    InternalPaymentItem(
                        globalItemList.size,
                        it.data[0].b24Id,
                        it.data[0].id,
                        it.data[0].description,
                        it.data[0].quantity * it.data[0].price,
                        it.data[0].quantity,
                        it.data[0].services
                    )
                )
                // A lone option is flagged as either a set item or a single item, never both, so
                // the adapter can draw it differently from a multi-option list.
                if (it.data.size == 1) {
                    if (isSetExperience) {
                        it.data[0].isSetExperience = true
                        globalItemList.add(it.data[0])
                    } else {
                        it.data[0].isSingle = true
                        globalItemList.add(it.data[0])
                    }
                } else {
                    it.data.forEach { priceData -> globalItemList.add(priceData) }
                }
                // The rating row sits right after the price rows and only appears when at least
                // one review exists.
                if (activityItem.rating.reviewsCount > 0) {
                    globalItemList.add(activityItem.rating)
                }
                globalItemList.add(ExperienceDetailsDescription(it.description))
            }
        }
        // Description sections are matched by their title against string resources, so a title
        // that differs from the resource text in the current locale is never shown.
        activityItem.sections.forEach {
            if (it is ActivitySectionsDescription) {
                if (it.title == getString(R.string.description_section_description)) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(ExperienceDetailsDescription(it.description))
                }
            }
        }

        activityItem.sections.forEach {
            if (it is ActivitySectionsRestrictions) {
                // A restrictions block is shown only when at least one restriction has non-empty
                // text.
                if (it.data.restrictions.any { restrictionData ->
                        restrictionData.text.isNotEmpty()
                    }) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(it.data)
                }
            }
        }
        activityItem.sections.forEach {
            if (it is ActivitySectionsDescription) {
                if (it.title == getString(R.string.description_section_expiration)) {
                    globalItemList.add(ExperienceDetailsTitle(it.title))
                    globalItemList.add(ExperienceDetailsDescription(it.description))
                }
            }
        }
        // The list is submitted once, after every row is in place; rows added later would need
        // another submit.
        experienceDetailsListAdapter.submitList(globalItemList)
        binding.experienceDetailsPageTitle.text = activityItem.title
        if (activityItem.isFavorite) {
            binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
            binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                R.drawable.ic_heart_alt_active
            )
        } else {
            binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
            binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                R.drawable.ic_heart_alt_inactive
            )
        }

    }

    private fun setOnClickListeners() {
        binding.experienceDetailsBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.experienceDetailsBackButtonFloating.setOnClickListener {
            onBackPressed()
        }
        binding.experienceDetailsFavoriteButton.setOnClickListener {
            // The token is read from TinyDB lazily on first use and cached; with no stored token
            // the tap does nothing.
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                if (activityItem.isFavorite) {
                    // Pending favorites jobs are cancelled first so an earlier add or delete
                    // cannot finish after this one.
                    getFavoritesViewModel().cancelActiveJobs()
                    val event = FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id
                    )
                    getFavoritesViewModel().setStateEvent(event)
                    // The icons and the flag change right away, without waiting for the server
                    // reply.
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_inactive
                    )
                    activityItem.isFavorite = false
                    // Both view models are told so that list and favorites screens reflect the
                    // change when shown again.
                    getExperiencesViewModel().updateFavoritesData(activityItem)
                    getFavoritesViewModel().isUpdateNeededData(true)
                } else {
                    getFavoritesViewModel().cancelActiveJobs()
                    val event =
                        FavoritesStateEvent.AddToFavoritesEvent(userAuthToken!!, activityItem.id)
                    getFavoritesViewModel().setStateEvent(event)
                    showAddToFavoritesToast()
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_active
                    )
                    activityItem.isFavorite = true
                    getExperiencesViewModel().updateFavoritesData(activityItem)
                    getFavoritesViewModel().isUpdateNeededData(true)
                }
            }
        }
        // This floating button runs the same steps as the one in the toolbar; changes to one
        // should be made to both.
        binding.experienceDetailsFavoriteButtonFloating.setOnClickListener {
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                if (activityItem.isFavorite) {
                    getFavoritesViewModel().cancelActiveJobs()
                    val event = FavoritesStateEvent.DeleteFromFavoritesEvent(
                        userAuthToken!!,
                        activityItem.id
                    )
                    getFavoritesViewModel().setStateEvent(event)
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_blue_inactive)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_inactive
                    )
                    activityItem.isFavorite = false
                    getExperiencesViewModel().updateFavoritesData(activityItem)
                    getFavoritesViewModel().isUpdateNeededData(true)
                } else {
                    getFavoritesViewModel().cancelActiveJobs()
                    val event =
                        FavoritesStateEvent.AddToFavoritesEvent(userAuthToken!!, activityItem.id)
                    getFavoritesViewModel().setStateEvent(event)
                    showAddToFavoritesToast()
                    binding.experienceDetailsFavoriteButton.setImageResource(R.drawable.ic_heart_alt_active)
                    binding.experienceDetailsFavoriteButtonFloatingIcon.setImageResource(
                        R.drawable.ic_heart_alt_active
                    )
                    activityItem.isFavorite = true
                    getExperiencesViewModel().updateFavoritesData(activityItem)
                    getFavoritesViewModel().isUpdateNeededData(true)
                }
            }
        }
        binding.experienceDetailsShareButton.setOnClickListener { view ->
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                getExperiencesViewModel().cancelActiveJobs()
                val event = ExperiencesStateEvent.GetShareLinkEvent(userAuthToken!!, activityItem)
                getExperiencesViewModel().setStateEvent(event)
            }
            // A new observer is registered on every tap, all bound to this activity.
            // getContentIfNotHandled lets only one of them act on each share link.
            getExperiencesViewModel().viewState.observe(this, Observer { dataState ->
                dataState.data?.let { data ->
                    data.shareLink?.let { getShareLink ->
                        getShareLink.getContentIfNotHandled()?.let { shareLink ->
                            if (shareLink.urlShort?.isEmpty()!!) {
                                Toast.makeText(
                                    this, getString(R.string.experiences_something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val sendIntent: Intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    putExtra(Intent.EXTRA_TEXT, shareLink.urlShort)
                                    type = "text/plain"
                                }
                                val shareIntent = Intent.createChooser(sendIntent, null)
                                startActivity(shareIntent)
                            }
                        }
                    }
                }
            })
        }
        // Unlike the toolbar share button, this one does not check for an empty link before
        // sharing.
        binding.experienceDetailsShareButtonFloating.setOnClickListener {
            if (userAuthToken == null || userAuthToken == "") {
                userAuthToken = tinyDB.getString("userAuthToken")
            }
            if (userAuthToken != null && userAuthToken != "") {
                getExperiencesViewModel().cancelActiveJobs()
                val event = ExperiencesStateEvent.GetShareLinkEvent(userAuthToken!!, activityItem)
                getExperiencesViewModel().setStateEvent(event)
            }
            getExperiencesViewModel().viewState.observe(this, Observer { dataState ->
                dataState.data?.let { data ->
                    data.shareLink?.let { getShareLink ->
                        getShareLink.getContentIfNotHandled()?.let { shareLink ->
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, shareLink.urlShort)
                                type = "text/plain"
                            }
                            val shareIntent = Intent.createChooser(sendIntent, null)
                            startActivity(shareIntent)
                        }
                    }
                }
            })
        }

        // Returning false leaves the event unconsumed, so the click listener still fires; this
        // handler only swaps the pressed background.
        binding.activityDetailsBuyButton.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.background =
                        ContextCompat.getDrawable(this, R.drawable.button_green_bg_pressed)
                    view.invalidate()
                }
                // Only ACTION_UP restores the normal background; a cancelled gesture keeps the
                // pressed look.
                MotionEvent.ACTION_UP -> {
                    view.background = ContextCompat.getDrawable(this, R.drawable.button_green_bg)
                    view.invalidate()
                }
            }
            return@setOnTouchListener false
        }
        binding.activityDetailsChatButton.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.background =
                        ContextCompat.getDrawable(this, R.drawable.button_green_bg_pressed)
                    view.invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    view.background = ContextCompat.getDrawable(this, R.drawable.button_green_bg)
                    view.invalidate()
                }
            }
            return@setOnTouchListener false
        }
    }

}
