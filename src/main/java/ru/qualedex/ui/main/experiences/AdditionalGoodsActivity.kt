/*
 * Shows the goods of one additional-good category in a two-column grid and lets the user pick
 * quantities, with a running total in the toolbar. The category is read from TinyDB in onCreate,
 * and the payment list comes from the ExperiencesViewModel view state. initViews merges the saved
 * amounts into the goods and builds the grid list. Each add, plus, minus or delete tap changes the
 * good's quantity, its payment entry and totalPrice together, then refreshes the price view and
 * the changed cells. Price fades set isAnimating, which blocks quantity taps until they finish,
 * and pressing back hands the edited payment list to the view model.
 */
package ru.qualedex.ui.main.experiences

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.api.main.request.AdditionalGoodPaymentRequest
import ru.qualedex.databinding.ActivityAdditionalGoodsBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.AdditionalGoodCategory
import ru.qualedex.models.AdditionalGoodItem
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.setMainAdditionalGoodPaymentData
import ru.qualedex.util.TinyDB
import androidx.lifecycle.ViewModelProvider

/**
 * Implements the adapter's four interaction callbacks itself, so initRecyclerView passes this
 * activity to the adapter once for each of them.
 */
@MainScope
class AdditionalGoodsActivity: AppCompatActivity(),
    AdditionalGoodCategoryListAdapter.AddButtonInteraction,
    AdditionalGoodCategoryListAdapter.MinusButtonInteraction,
    AdditionalGoodCategoryListAdapter.PlusButtonInteraction,
    AdditionalGoodCategoryListAdapter.ItemImageInteraction
{


    // Must be injected before the viewModels delegate is first read, which happens in
    // subscribeObservers.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Created lazily from viewModelFactory. The view model delivers the payment list through
    // viewState and receives it back in onBackPressed.
    private val experiencesViewModel: ExperiencesViewModel by viewModels{
        viewModelFactory
    }

    // Sum of displayPrice over the category's goods. It is kept by adding or subtracting one unit
    // price per tap, not recomputed, and 0.0 hides the price and the delete button.
    private var totalPrice = 0.0
    // Stays null until the view state delivers it. The taps and the delete button change its
    // entries in place.
    private var additionalGoodPayment: List<AdditionalGoodPaymentRequest>? = null
    // Stays null if the TinyDB read throws a NullPointerException. The quantity and displayPrice
    // of its goods are changed in place.
    private var additionalGoodCategory: AdditionalGoodCategory?= null


    private lateinit var tinyDB: TinyDB
    lateinit var binding: ActivityAdditionalGoodsBinding
    private lateinit var additionalGoodCategoryListAdapter: AdditionalGoodCategoryListAdapter
    private lateinit var requestManager: RequestManager
    private lateinit var fadeOutBuyButtonText: Animation
    private lateinit var fadeInBuyButtonText: Animation
    private lateinit var fadeOutDeleteButtonText: Animation
    private lateinit var fadeInDeleteButtonText: Animation
    // Flat list of group entries and goods handed to the adapter, rebuilt on each initViews call.
    private lateinit var globalItemList: ArrayList<Any>
    // True while a price or delete-button fade runs. The add, minus and plus callbacks ignore taps
    // while it is set.
    private var isAnimating: Boolean = false


    // Injection runs before super.onCreate, so viewModelFactory is set before anything can read
    // the view model.
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent()
            .injectIntoAdditionalGoodsActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityAdditionalGoodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fadeInBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_in_text)
        fadeInDeleteButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_in_text)
        fadeOutBuyButtonText = AnimationUtils.loadAnimation(this, R.anim.fade_out_text)
        fadeOutDeleteButtonText = AnimationUtils.loadAnimation(this,R.anim.fade_out_text)

        tinyDB = TinyDB(this)
        try{
            additionalGoodCategory= tinyDB.getObject("additionalGoodCategory",AdditionalGoodCategory::class.java)
        } catch (e: NullPointerException){
            e.printStackTrace()
        }

        // The order of these calls matters. setupGlide creates the requestManager the adapter
        // needs, and the adapter must exist before subscribeObservers can reach initViews and
        // submit a list. The listeners are attached before updatePriceView, which with totalPrice
        // still 0.0 hides the price and fades the delete button out.
        setupGlide()
        setOnClickListeners()
        initRecyclerView()
        setAnimations()
        subscribeObservers()
        updatePriceView()

    }
    private fun subscribeObservers(){
        experiencesViewModel.viewState.observe(this) {viewState ->
            if (viewState != null) {
                // The payment list is copied into this activity only once per activity instance,
                // so a re-emission of the same state does not run initViews again and add the saved
                // amounts to totalPrice a second time, while a recreated activity still receives it.
                viewState.setSubAdditionalGoodPayment.additionalGoodPayment?.takeIf { additionalGoodPayment == null }?.let { payment ->
                    additionalGoodPayment =ArrayList(payment)
                    initViews()
                }
            }
        }
        experiencesViewModel.stateMessage.observe(this){stateMessage ->
            stateMessage?.let {
                // Each message is consumed by clearing it at once, and nothing is shown for it.
                experiencesViewModel.clearStateMessage()
            }
        }
    }
    private fun initViews(){

        binding.additionalGoodsToolbarTitle.text = additionalGoodCategory?.name

        // It is hidden first so that updatePriceView sees it as not visible and fades it in when
        // the saved amounts give a positive total.
        binding.additionalGoodsDeleteButton.visibility = View.GONE

        if(!additionalGoodCategory?.description.isNullOrEmpty()){
            binding.additionalGoodsDescription.visibility = View.VISIBLE
            binding.additionalGoodsDescription.text = additionalGoodCategory?.description
        } else {
            binding.additionalGoodsDescription.visibility = View.GONE
        }

        for (examplePaymentItem in additionalGoodPayment!!){ //loop through all payment items
            if(examplePaymentItem.categoryId == additionalGoodCategory?.id){ //only payment items of this category
                for(exampleGroup in additionalGoodCategory!!.groups){ //find the payment item's group in the category
                    if(examplePaymentItem.groupId == exampleGroup.id){
                        for(exampleItem in exampleGroup.goods){ //find the payment item's good in the group
                            if(examplePaymentItem.itemId == exampleItem.id){
                                // Entries with amount 0 leave the good's quantity as it was. For
                                // example, price 250 with amount 3 gives displayPrice 750, and 750
                                // is added to totalPrice.
                                if(examplePaymentItem.amount > 0){
                                    exampleItem.quantity = examplePaymentItem.amount
                                    exampleItem.displayPrice = (exampleItem.price * exampleItem.quantity)
                                    totalPrice += exampleItem.displayPrice
                                }
                            }
                        }
                    }
                }
            }
        }


        // A named group is added twice in a row (its title and the empty cell beside it) before its
        // goods; the adapter relies on this layout of the list.
        globalItemList = arrayListOf()
        // For example, a named group with goods a and b, followed by an unnamed group with good c,
        // gives [group, group, a, b, c].
        additionalGoodCategory?.groups!!.forEach { group ->
            if(!group.name.isNullOrEmpty()){
                globalItemList.add(group)
                globalItemList.add(group)
            }
            globalItemList.addAll(group.goods)
        }

        additionalGoodCategoryListAdapter.submitList(globalItemList)

        updatePriceView()


    }

    private fun setOnClickListeners(){
        binding.additionalGoodsLeftButton.setOnClickListener {
            onBackPressed()
        }
        binding.additionalGoodsDeleteButton.setOnClickListener {
            // Clears every good in the category. Only payment entries whose category, group and
            // item all match are zeroed, so other categories keep their amounts.
            totalPrice = 0.0
            additionalGoodCategory?.groups!!.forEach { exampleGroup ->
                exampleGroup.goods.forEach { exampleItem ->
                    exampleItem.quantity = 0
                    exampleItem.displayPrice = 0.0
                }
            }
            additionalGoodPayment!!.forEach { servicePaymentItem ->
                if(servicePaymentItem.categoryId == additionalGoodCategory?.id) {
                    additionalGoodCategory!!.groups.forEach { exampleGroup ->
                        if(servicePaymentItem.groupId == exampleGroup.id){
                            exampleGroup.goods.forEach { exampleItem ->
                                if(servicePaymentItem.itemId == exampleItem.id){
                                    servicePaymentItem.amount = 0
                                }
                            }
                        }
                    }
                }
            }
            updatePriceView()
            // Redraws every cell, since any number of goods may have changed.
            additionalGoodCategoryListAdapter.notifyDataSetChanged()
        }
    }
    private fun updatePriceView(){
        if(totalPrice > 0.0){
            // The pattern has no decimal places, so the total is rounded to a whole number. For
            // example, 12500.0 formats as 12,500, and the replace call then turns each comma into
            // the separator given there.
            val format = DecimalFormat("###,###", DecimalFormatSymbols(Locale.ENGLISH)).format(totalPrice)
            val addNbsp = format.replace(",", " ")
            binding.additionalGoodsToolbarPrice.text = getString(R.string.experience_price_text, addNbsp)
            binding.additionalGoodsToolbarPrice.visibility = View.VISIBLE

            // The fade-in runs only when the button changes from hidden to shown, so later updates
            // with a positive total do not replay it.
            if(binding.additionalGoodsDeleteButton.visibility != View.VISIBLE){
                binding.additionalGoodsDeleteButton.visibility = View.VISIBLE
                binding.additionalGoodsDeleteButton.startAnimation(fadeInDeleteButtonText)
            }
        } else {
            binding.additionalGoodsToolbarPrice.visibility = View.GONE
            // Started on every call with a zero total. The button is set to GONE only in this
            // animation's onAnimationEnd.
            binding.additionalGoodsDeleteButton.startAnimation(fadeOutDeleteButtonText)
        }

    }
    private fun initRecyclerView(){
        binding.additionalGoodsRecyclerView.apply {

            // Two columns, which the doubled group entries in globalItemList are laid out for.
            layoutManager =  GridLayoutManager(context,2)

            // With no item animator, notifyItemChanged rebinds a cell without a change animation.
            itemAnimator = null

            additionalGoodCategoryListAdapter = AdditionalGoodCategoryListAdapter(this@AdditionalGoodsActivity, this@AdditionalGoodsActivity,this@AdditionalGoodsActivity, this@AdditionalGoodsActivity, requestManager, context, layoutInflater)
            adapter = additionalGoodCategoryListAdapter
        }
    }

    private fun setupGlide(){
        // Every load through requestManager shows default_image while loading and on error.
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)
        requestManager = Glide
            .with(this)
            .applyDefaultRequestOptions(requestOptions)
    }
    private fun setAnimations(){
        // Minus and plus taps chain this fade-out with fadeInBuyButtonText. updatePriceView writes
        // the new total only after the old text has faded out, and isAnimating stays true from the
        // fade-out start until the fade-in ends.
        fadeOutBuyButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating =true
            }

            override fun onAnimationEnd(animation: Animation) {
                updatePriceView()
                binding.additionalGoodsToolbarPrice.startAnimation(fadeInBuyButtonText)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        fadeInBuyButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                isAnimating =false
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        // The delete button is hidden only when its fade-out ends, so it stays visible while the
        // animation plays.
        fadeOutDeleteButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating =true
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.additionalGoodsDeleteButton.visibility = View.GONE
                isAnimating =false

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        fadeInDeleteButtonText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                isAnimating =true
            }

            override fun onAnimationEnd(p0: Animation?) {
                isAnimating =false
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }

    private fun navPhotoGallery(item: AdditionalGoodItem){
        val intent = Intent(this, PhotoGalleryActivity::class.java)
        // Clears "review" and stores the tapped good in TinyDB before starting
        // PhotoGalleryActivity, so both values are written before that screen opens.
        tinyDB.putObject("review", null)
        tinyDB.putObject("additionalGoodItem", item)
        startActivity(intent)
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
    override fun onBackPressed() {
        // super.onBackPressed runs first, then the edited payment list goes to the view model. The
        // !! requires that the list has already arrived from the view state.
        super.onBackPressed()
        experiencesViewModel.setMainAdditionalGoodPaymentData(additionalGoodPayment!!)
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onAddButtonClicked(position: Int, item: AdditionalGoodItem) {
        // Only takes a good from 0 to 1, and later increments go through onPlusButtonClicked. For
        // example, price 300 gives quantity 1 and displayPrice 300, and adds 300 to totalPrice.
        if(!isAnimating && item.quantity == 0){
            item.quantity += 1
            item.displayPrice = item.price * item.quantity
            totalPrice+=item.price
            // The payment entry is matched by itemId alone, and only the first match is changed.
            for (examplePaymentItem in additionalGoodPayment!!){

                //find the payment item of this good and add amount for payment request
                if(item.id == examplePaymentItem.itemId){
                    examplePaymentItem.amount ++
                    break
                }
            }

            // Unlike minus and plus, the price is updated at once and only faded in, with no
            // fade-out step.
            updatePriceView()
            binding.additionalGoodsToolbarPrice.startAnimation(fadeInBuyButtonText)

            additionalGoodCategoryListAdapter.notifyItemChanged(position)
        }
    }

    override fun onMinusButtonClicked(position: Int, item: AdditionalGoodItem) {
        // For example, quantity 2 at price 300 becomes quantity 1 with displayPrice 300, and 300
        // is taken off totalPrice.
        if(!isAnimating && item.quantity>0){
            item.quantity -= 1
            item.displayPrice = item.price * item.quantity
            totalPrice-=item.price

            for (examplePaymentItem in additionalGoodPayment!!){

                //find the payment item of this good and subtract amount for payment request
                if(item.id == examplePaymentItem.itemId){
                    examplePaymentItem.amount --
                    break
                }
            }

            // The price text is refreshed in the fade-out's onAnimationEnd, not here. If the total
            // is then 0.0, that refresh hides the price and fades out the delete button.
            binding.additionalGoodsToolbarPrice.startAnimation(fadeOutBuyButtonText)

            additionalGoodCategoryListAdapter.notifyItemChanged(position)
        }
    }

    override fun onPlusButtonClicked(position: Int, item: AdditionalGoodItem) {
        // Requires a quantity of at least 1, so plus works only after the add button has set the
        // first unit.
        if(!isAnimating && item.quantity>=1){
            item.quantity += 1
            item.displayPrice = item.price * item.quantity
            totalPrice+=item.price

            for (examplePaymentItem in additionalGoodPayment!!){

                //find the payment item of this good and add amount for payment request
                if(item.id == examplePaymentItem.itemId){
                    examplePaymentItem.amount += 1
                    break
                }
            }

            binding.additionalGoodsToolbarPrice.startAnimation(fadeOutBuyButtonText)

            additionalGoodCategoryListAdapter.notifyItemChanged(position)
        }
    }

    // Opens the gallery without checking isAnimating.
    override fun OnItemImageClicked(position: Int, item: AdditionalGoodItem) {
        navPhotoGallery(item)
    }


}
