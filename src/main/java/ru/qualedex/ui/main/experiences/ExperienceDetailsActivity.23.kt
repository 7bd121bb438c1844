package ru.qualedex.ui.main.experiences

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils
import ru.qualedex.R
import ru.qualedex.databinding.ActivityExperienceDetailsBackupBinding
import ru.qualedex.databinding.LayoutExperienceDetailsViewPagerBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Image

@MainScope
@Suppress("unused")
class ExperienceDetailsActivity : AppCompatActivity(),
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

    private lateinit var requestManager: RequestManager

    lateinit var binding: ActivityExperienceDetailsBackupBinding

    class ViewPagerAdapter(
        private val context: Context,
        private val itemList: List<Image>,
        private val requestManager: RequestManager,
        private val lifecycle: Lifecycle,
        private val statusBarHeight: Int,
    ) : PagerAdapter() {

        private var layoutInflater: LayoutInflater? = null

        override fun getCount(): Int {
            return this.itemList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The page object returned by instantiateItem is the root view itself, so identity
            // comparison is enough.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            this.layoutInflater = LayoutInflater.from(context)
            val binding = LayoutExperienceDetailsViewPagerBinding.inflate(layoutInflater!!)

            // Types other than "image" and "video" inflate a page with both views left in their
            // layout defaults.
            if (itemList[position].type == "image") {

                var errorPlaceholder: Drawable? = null

                try {
                    val imageByteArray = Base64.decode(itemList[position].base64, Base64.DEFAULT)
                    val bmp = BitmapFactory.decodeByteArray(
                        imageByteArray,
                        0,
                        imageByteArray.size
                    )
                    // The decoded preview becomes the placeholder shown until the url loads. If
                    // decodeByteArray returns null, the drawable has no bitmap.
                    errorPlaceholder = BitmapDrawable(context.resources, bmp)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                this.requestManager
                    .load(itemList[position].url)
                    .placeholder(errorPlaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(itemList[position].width, itemList[position].height)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(binding.experienceDetailsPhoto)

                binding.experienceDetailsPhoto.visibility = View.VISIBLE
                binding.experienceDetailsYoutubeView.visibility = View.GONE
            } else if (itemList[position].type == "video") {

                //extract id of youtube video
                var ytLink = itemList[position].url
                // Only this exact https prefix is removed. Any other url form is passed through
                // unchanged, and the substring below then takes its first 11 characters.
                ytLink = ytLink.replace("https://www.youtube.com/embed/", "")
                // Keeps the first 11 characters as the video id. A url shorter than 11 characters
                // after the prefix is stripped throws StringIndexOutOfBoundsException here.
                // Anything after the id, such as a query string, is dropped.
                ytLink = ytLink.substring(0, 11)

                val keepRatio = binding.experienceDetailsYoutubeView
                // Registers the player view with the activity lifecycle so it follows pause and
                // destroy. It is added again every time a video page is instantiated.
                this.lifecycle.addObserver(keepRatio)

                val listener: YouTubePlayerListener = object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {

                        // Plays or only cues depending on whether the lifecycle is resumed. The
                        // start time is 0 seconds.
                        YouTubePlayerUtils.loadOrCueVideo(
                            youTubePlayer,
                            lifecycle,
                            ytLink,
                            0f
                        )

                        youTubePlayer.setVolume(100)
                        // The volume is set to full first, so unmuting later plays at 100 rather
                        // than at a lower level.
                        youTubePlayer.mute()

                        val connMgr = context
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo: NetworkInfo? =
                            connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

                        // only keep playing while on Wi-Fi
                        if (networkInfo?.state != NetworkInfo.State.CONNECTED) {
                            youTubePlayer.pause()
                        }
                    }
                }
                val options = IFramePlayerOptions.Builder()
                    .controls(1)
                    .rel(0)
                    .build()
                binding.experienceDetailsYoutubeView.initialize(listener, options)

                //regulate margin
                val params = binding.experienceDetailsYoutubeView.layoutParams as ViewGroup.MarginLayoutParams
                // The top margin equals the status bar height so the player is not drawn under the
                // status bar.
                params.setMargins(0, this.statusBarHeight, 0, 0)

                binding.experienceDetailsPhoto.visibility = View.GONE
                binding.experienceDetailsYoutubeView.visibility = View.VISIBLE

            }

            // The root must be attached before it is returned, because destroyItem removes this
            // same view.
            container.addView(binding.root)

            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }


    }
}
