/*
 * Shows the reviews of one Rating object that another screen stores in TinyDB under the key
 * "rating". The toolbar title shows the review count, five star images show the average score, and
 * a RecyclerView lists the reviews through ReviewsListAdapter, which loads images with a shared
 * Glide RequestManager. onCreate reads ratingItem first, because initViews and initRecyclerView
 * both depend on it. A tap on a review photo comes back through onReviewPhotoClicked, which stores
 * that Review in TinyDB and opens PhotoGalleryActivity. The toolbar back button and the system
 * back both close the screen with a left-to-right slide.
 */
package ru.qualedex.ui.main.experiences

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import ru.qualedex.R
import ru.qualedex.databinding.ActivityReviewsBinding
import ru.qualedex.models.Rating
import ru.qualedex.models.Review
import ru.qualedex.util.TinyDB

class ReviewsActivity : AppCompatActivity(), ReviewsPhotoListAdapter.ReviewsPhotoInteraction {

    lateinit var binding: ActivityReviewsBinding
    private lateinit var requestManager: RequestManager
    private lateinit var reviewsAdapter: ReviewsListAdapter
    /**
     * Stays null if TinyDB.getObject throws a NullPointerException in onCreate.
     */
    private var ratingItem: Rating? = null
    private lateinit var tinyDB: TinyDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(this)
        // Only NullPointerException is caught here, so any other exception from getObject ends
        // onCreate.
        try {
            ratingItem = tinyDB.getObject("rating", Rating::class.java)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // setupGlide must come before initRecyclerView: the adapter takes requestManager, and
        // reading that lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        setOnClickListeners()
        initViews()
        setupGlide()
        initRecyclerView()
    }

    private fun setOnClickListeners() {
        binding.reviewsLeftButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initViews() {
        val reviewsCount = ratingItem?.reviewsCount
        // Chooses the plural string by count: 1 uses "one", 2 to 4 use "few", and every other
        // value uses "other". For example, 3 gives "few", while 0, 5 and 21 give "other". A null
        // count also falls to the else branch.
        when (reviewsCount) {
            1 -> binding.reviewsToolbarTitle.text = getString(R.string.reviews_quantity_one, reviewsCount.toString())
            in 2..4 -> binding.reviewsToolbarTitle.text = getString(R.string.reviews_quantity_few, reviewsCount.toString())
            else -> binding.reviewsToolbarTitle.text = getString(R.string.reviews_quantity_other, reviewsCount.toString())
        }

        // Requires both ratingItem and its rating to be non-null, since each !! throws on null.
        val ratingNumber = ratingItem!!.rating!!
        // Limits are checked in order, each branch taking the values below its limit; values
        // below 0.5 set no star. Stars not set in a branch keep their
        // layout drawable.
        when {
            // For example, 3.7 fails the test "< 3.5" and passes "< 4.0", so stars 1 to 3 are
            // active and star 4 is half hollow. Any value of 5.0 or more reaches else and fills
            // all five.
            ratingNumber < 0.5 -> {
            }
            ratingNumber < 1.0 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_half_hollow)
            }
            ratingNumber < 1.5 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
            }
            ratingNumber < 2.0 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_half_hollow)
            }
            ratingNumber < 2.5 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
            }
            ratingNumber < 3.0 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_half_hollow)
            }
            ratingNumber < 3.5 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_active)
            }
            ratingNumber < 4.0 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar4.setImageResource(R.drawable.rating_star_half_hollow)
            }
            ratingNumber < 4.5 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar4.setImageResource(R.drawable.rating_star_active)
            }
            ratingNumber < 5.0 -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar4.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar5.setImageResource(R.drawable.rating_star_half_hollow)
            }
            else -> {
                binding.reviewsStar1.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar2.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar3.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar4.setImageResource(R.drawable.rating_star_active)
                binding.reviewsStar5.setImageResource(R.drawable.rating_star_active)
            }
        }
    }

    private fun setupGlide() {
        // Uses the same default image both while an image loads and when a load fails.
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        // Glide.with(this) ties image requests to this activity's lifecycle, and the default
        // options apply to every request made through requestManager.
        requestManager = Glide.with(this).applyDefaultRequestOptions(requestOptions)
    }

    private fun initRecyclerView() {
        binding.reviewsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Passes the activity itself as the ReviewsPhotoInteraction listener, so photo taps
            // inside a row reach onReviewPhotoClicked.
            reviewsAdapter = ReviewsListAdapter(this@ReviewsActivity, requestManager, context)
            adapter = reviewsAdapter
        }
        // Requires ratingItem and its reviews list to be non-null; the list is submitted once and
        // is not refreshed later.
        reviewsAdapter.submitList(ratingItem?.reviews!!)
    }

    private fun navPhotoGallery(item: Review) {
        val navIntent = Intent(this, PhotoGalleryActivity::class.java)
        // Passes the review through TinyDB under "review" rather than as an intent extra, and
        // writes it before startActivity.
        tinyDB.putObject("review", item)
        startActivity(navIntent)
        // Plays the forward slide (new screen in from the right), the mirror of the slide in
        // onBackPressed.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Called by the photo adapter when a review photo is tapped.
     */
    override fun onReviewPhotoClicked(item: Review) {
        navPhotoGallery(item)
    }
}
