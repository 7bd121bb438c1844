/*
 * Full-screen horizontal photo gallery for either a review or an additional good item, both read
 * from TinyDB under the keys "review" and "additionalGoodItem". A NullPointerException while
 * reading either key is caught and logged, and that item stays null. The review takes priority:
 * when present, its images fill the pager and the counter; otherwise the additional good item's
 * images are used, and with neither the gallery stays empty. A PagerSnapHelper snaps one image at
 * a time, and a scroll listener keeps the "current of total" counter in step with the first
 * visible position.
 */
package ru.qualedex.ui.main.experiences

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import ru.qualedex.R
import ru.qualedex.databinding.ActivityPhotoGalleryBinding
import ru.qualedex.models.AdditionalGoodItem
import ru.qualedex.models.Review
import ru.qualedex.util.TinyDB

class PhotoGalleryActivity : AppCompatActivity() {

    lateinit var binding : ActivityPhotoGalleryBinding
    private var reviewItem: Review? = null
    private var additionalGoodItem: AdditionalGoodItem? = null
    private lateinit var tinyDB : TinyDB
    private lateinit var photoGalleryAdapter: PhotoGalleryListAdapter
    private lateinit var requestManager: RequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoGalleryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        tinyDB = TinyDB(this@PhotoGalleryActivity)
        try {
            reviewItem = tinyDB.getObject("review", Review::class.java)
        }catch (e: NullPointerException){
            e.printStackTrace()
        }

        try {
            additionalGoodItem = tinyDB.getObject("additionalGoodItem", AdditionalGoodItem::class.java)
        }catch (e: NullPointerException){
            e.printStackTrace()
        }

        // setupGlide must run before initRecyclerView, because the adapter takes the lateinit
        // requestManager.
        setOnClickListeners()
        initViews()
        setupGlide()
        initRecyclerView()
    }

    /**
     * Sets the starting counter to image 1 of the chosen item's image count; that item's images
     * must be non-null, or the !! throws.
     */
    private fun initViews() {
        if(reviewItem != null){
            binding.photoGalleryImageCounter.text = getString(R.string.reviews_photo_gallery_counter,
                "1" , reviewItem?.images!!.size.toString())
        }else if(additionalGoodItem != null){
            binding.photoGalleryImageCounter.text = getString(R.string.reviews_photo_gallery_counter,
                "1" , additionalGoodItem?.images!!.size.toString())
        }
    }

    private fun setOnClickListeners() {
        binding.photoGalleryLeftButton.setOnClickListener { onBackPressed() }
    }

    private fun setupGlide() {
        val options: RequestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide.with(this).applyDefaultRequestOptions(options)
    }

    private fun initRecyclerView() {
        binding.photoGalleryRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)

            photoGalleryAdapter = PhotoGalleryListAdapter(
                requestManager,
                this.context
            )

            // Turns the 0-based first visible position into a 1-based counter; for example, with
            // five images and the third snapped into view, position 2 shows as "3" of "5".
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    var linearLayoutManager = binding.photoGalleryRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // item is visible, for example with an empty list, and in that case the
                    // counter keeps its last text.
                    if(-1 != firstVisibleItemPosition) {
                        if (reviewItem != null) {
                            binding.photoGalleryImageCounter.text = getString(
                                R.string.reviews_photo_gallery_counter,
                                "${firstVisibleItemPosition + 1}",
                                reviewItem?.images!!.size.toString()
                            )
                        } else if (additionalGoodItem != null) {
                            binding.photoGalleryImageCounter.text = getString(
                                R.string.reviews_photo_gallery_counter,
                                "${firstVisibleItemPosition + 1}",
                                additionalGoodItem?.images!!.size.toString()
                            )
                        }
                    }
                }
            })

            adapter = photoGalleryAdapter
        }
        // Attaching the PagerSnapHelper makes each fling settle on exactly one full image, so the
        // first visible position matches the image on screen.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.photoGalleryRecyclerView)
        // Uses the same review-first priority as initViews so that the list and the counter always
        // describe the same item.
        if(reviewItem != null){
            photoGalleryAdapter.submitList(reviewItem?.images!!)
        }else if(additionalGoodItem != null){
            photoGalleryAdapter.submitList(additionalGoodItem?.images!!)
        }
    }

    /**
     * super.onBackPressed finishes the activity first, and the override then replaces the exit
     * transition with a slide to the right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

}
