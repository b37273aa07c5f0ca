/*
 * Draws the suggested commodity card in the association list and reports taps on it.
 * onCreateViewHolder inflates the view binding and gives the click listener to an
 * AssociationalViewHolder. onBindViewHolder passes each SearchSugCardCommodity to holder.bindData,
 * which leads to onBindData. onBindData loads the image, sets the status label, name, prices and
 * discount, and then attaches the click handler. Each text view is hidden when its string is
 * empty, so a missing value leaves no blank gap.
 */
package com.vivo.website.unit.search.searchassociate

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ImageInfo
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchAssociationalCommodityBinding
import shape.AdaptiveDimensionHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * 搜索关联商品
 */
class SearchItemAssociationCommodityViewBinder(
    private val mCommodityClickListener: CommodityClickListener
) : ItemViewBinder<SearchAssociationBean.SearchSugCardCommodity, SearchItemAssociationCommodityViewBinder.AssociationalViewHolder>() {
    override fun onBindViewHolder(holder: AssociationalViewHolder, item: SearchAssociationBean.SearchSugCardCommodity) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AssociationalViewHolder {
        val binding = MainSearchAssociationalCommodityBinding.inflate(
            inflater,
            parent,
            false
        )
        return AssociationalViewHolder(binding, mCommodityClickListener)
    }

    inner class AssociationalViewHolder
    constructor(
        binding: MainSearchAssociationalCommodityBinding,
        private val mCommodityClickListener: CommodityClickListener
    ) : BaseKotlinViewBinder<SearchAssociationBean.SearchSugCardCommodity, MainSearchAssociationalCommodityBinding>(
        binding
    ) {
        override fun onBindData(
            data: SearchAssociationBean.SearchSugCardCommodity
        ) {
            val binding = this.binding
            // setFlags replaces the whole flag set, so anti-aliasing is passed together with
            // strike-through. This keeps the market price crossed out and smooth on every bind.
            binding.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            ImageInfo(
                data.mImageUrl,
                context,
                TAG
            )
            // The same drawable serves as placeholder and error image, so a loading image and a
            // failed one look alike.
            GlideUtils.getRequestManager(context).load(data.mImageUrl).placeholder(R.drawable.ui_search_image_bg)
                .error(R.drawable.ui_search_image_bg).into(binding.ivImage)

            // A new rounded background is created on every bind, using the qb_px_4 radius and the
            // common_color_99000000 colour resources.
            val tvBg = AdaptiveDimensionHelper.createRoundRectDrawable(context, R.dimen.qb_px_4, R.color.common_color_99000000)
            binding.tvStatus.background = tvBg
            // A non-marketable item always shows main_search_already_lower_left, even when it is
            // also out of stock. A marketable item shows main_flash_sale_sold_out only when
            // stocked out and hides the label otherwise. Visibility is set in every branch because
            // holders are recycled: a label hidden for one item must be shown again for the next.
            if (data.mIsMarketable) {
                if (data.mIsStockOut) {
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.setText(R.string.main_flash_sale_sold_out)
                } else {
                    binding.tvStatus.visibility = View.GONE
                }
            } else {
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.setText(R.string.main_search_already_lower_left)
            }
            // Each text field below sets both visibility and text on every bind, again because a
            // recycled holder may still show a previous item's state.
            if (!StringUtils.isEmpty(data.mName)) {
                binding.tvName.visibility = View.VISIBLE
                binding.tvName.setText(data.mName)
            } else {
                binding.tvName.visibility = View.GONE
            }
            if (!StringUtils.isEmpty(data.mSalePrice)) {
                binding.tvSalePrice.visibility = View.VISIBLE
                binding.tvSalePrice.setText(data.mSalePrice)
            } else {
                binding.tvSalePrice.visibility = View.GONE
            }

            val tvDiscountBg = AdaptiveDimensionHelper.createRoundRectDrawable(context, R.dimen.qb_px_3, R.color.main_color_FF4D61)
            binding.tvDiscount.background = tvDiscountBg
            if (!StringUtils.isEmpty(data.mDiscount)) {
                binding.tvDiscount.visibility = View.VISIBLE
                binding.tvDiscount.setText(data.mDiscount)
            } else {
                binding.tvDiscount.visibility = View.GONE
            }

            if (!StringUtils.isEmpty(data.mMarketPrice)) {
                binding.tvMarketPrice.visibility = View.VISIBLE
                binding.tvMarketPrice.setText(data.mMarketPrice)
            } else {
                binding.tvMarketPrice.visibility = View.GONE
            }

            ViewUtils.applyClickEffect(binding.commodityLayout)
            // The listener is replaced on each bind and captures the current data, so a recycled
            // holder reports the item it now shows.
            binding.commodityLayout.setOnClickListener(
                OnClickListener { v: View? ->
                    mCommodityClickListener.onCommodityClick(data)
                }
            )
        }
    }

    /**
     * Callback the host supplies through the adapter. It receives the bound commodity when its
     * card is tapped.
     */
    interface CommodityClickListener {
        /**
         * 商品点击事件
         * @param commodity
         */
        fun onCommodityClick(commodity: SearchAssociationBean.SearchSugCardCommodity?)
    }

    companion object {
        private const val TAG = "SearchItemAssociationCommodityViewBinder"
    }
}
