/*
 * Draws one product card of the new-arrival floor inside a LinearLayout. The constructor inflates
 * the card layout into this view and keeps its four child views; bind fills them from a product
 * bean and sets a click that opens the product's link tagged with the floor's activity name, then
 * reports the click with the floor's config type, layout type and the card's index.
 */
package com.vivo.website.unit.home.newArrival

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.theme.ColorUtils2
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.unit.home.HomeBean

/**
 * One product under the new-arrival banner or video: picture, name, selling point and price; a tap
 * opens the product and reports its place (0 left, 1 right).
 */
class HomeNewArrivalFloorProductItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val imageView: ImageView
    private val nameView: TextView
    private val sellerPointView: TextView
    private val priceView: TextView

    init {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can see them.
        LayoutInflater.from(context).inflate(R.layout.main_new_arrival_product_item, this, true)
        imageView = findViewById(R.id.main_new_arrival_product_item_img)
        nameView = findViewById(R.id.main_new_arrival_product_item_name)
        sellerPointView = findViewById(R.id.main_new_arrival_product_item_seller_point)
        priceView = findViewById(R.id.main_new_arrival_product_item_price)
    }

    fun bind(product: HomeBean.ProductItemBean, floor: HomeNewArrivalFloorBean.NewArrivalFloorBean, index: Int) {
        GlideUtils.getRequestManager(context)
            .load(product.mImageUrl)
            .placeholder(R.drawable.main_home_image_loading_corner)
            .error(R.drawable.main_home_image_loading_corner)
            .into(imageView)
        nameView.text = product.mShortName
        nameView.setTextColor(ColorUtils2.getColor(product.mProductNameColor, context, R.color.black))
        sellerPointView.text = product.mSellerPoint
        sellerPointView.setTextColor(ColorUtils2.getColor(product.mSellerPointColor, context, R.color.black))
        // With a prefix both parts are joined and trimmed: "From" and "299" give "From 299",
        // "From" and a null price give "From"; with no prefix the price alone is shown.
        priceView.text = if (product.mStartPriceText.isNullOrEmpty()) product.mPrice
            else "${product.mStartPriceText} ${product.mPrice ?: ""}".trim()
        priceView.setTextColor(ColorUtils2.getColor(product.mPriceColor, context, R.color.black))
        // An empty description counts as none, so the short name is read out instead.
        AccessAbilityUtils.setAccessibilityDescription(this, product.mDescription?.ifEmpty { null } ?: product.mShortName)
        // The listener is replaced on every bind, so a reused card opens and reports the product
        // bound last.
        setOnClickListener {
            DeeplinkUtils.jumpToDeepLink(context, NewArrivalReporter.buildUrl(product.mDetailLinkUrl ?: "", floor.mActivityName ?: ""))
            NewArrivalReporter.reportProductClick(floor.mConfigType ?: "", floor.mLayoutType, index,
                product.mSkuId, product.mShortName ?: "", product.mDetailLinkUrl ?: "")
        }
        ViewUtils.setTouchFeedback(this)
    }
}
