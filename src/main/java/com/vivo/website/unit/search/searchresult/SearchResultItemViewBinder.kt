/*
 * Draws one search hit: onCreateViewHolder inflates the view binding, and onBindViewHolder hands
 * the bean and the binder's click listener to the holder's bind. That method sizes and loads the
 * image, sets the sold-out or delisted badge, fills or hides each text field and wires the click.
 * Each visibility is set in both branches because holders are recycled, so a view that showed a
 * field for one bean must hide it for the next. A click reports the bean from the most recent
 * bind.
 */
package com.vivo.website.unit.search.searchresult

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ImageInfo
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchResultItemViewBinding
import shape.AdaptiveDimensionHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * 搜索的item
 */
class SearchResultItemViewBinder(private val listener: ItemClickListener) :
    ItemViewBinder<SearchResultBean.SearchResultItemBean, SearchResultItemViewBinder.SearchResultItemHolder>() {

    override fun onBindViewHolder(
        holder: SearchResultItemHolder,
        item: SearchResultBean.SearchResultItemBean
    ) {
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultItemHolder {
        val binding = MainSearchResultItemViewBinding.inflate(inflater, parent, false)
        return SearchResultItemHolder(binding)
    }

    class SearchResultItemHolder(private val binding: MainSearchResultItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: SearchResultBean.SearchResultItemBean?, listener: ItemClickListener?) {
            // A null bean leaves the holder as it was, including the click handler from the
            // earlier bind.
            if (bean == null) return
            // 图片
            val layoutParams: ViewGroup.LayoutParams = binding.img.layoutParams
            // Screen type 0 gets the qb_px_71 square and any other type gets the larger qb_px_117
            // square; height copies width, so the image stays square.
            if (ScreenUtil.getScreenType(itemView.context) == 0) {
                layoutParams.width = itemView.context.resources
                    .getDimensionPixelSize(R.dimen.qb_px_71)
                layoutParams.height = layoutParams.width
            } else {
                layoutParams.width = itemView.context.resources
                    .getDimensionPixelSize(R.dimen.qb_px_117)
                layoutParams.height = layoutParams.width
            }
            // Assigning the params back applies the changed size to the view.
            binding.img.layoutParams = layoutParams
            ImageInfo(bean.mImgUrl, binding.root.context, TAG)
            // The same drawable serves as the placeholder while loading and as the fallback when
            // loading fails.
            GlideUtils.getRequestManager(binding.root.context).load(bean.mImgUrl).placeholder(R.drawable.ui_search_image_bg)
                .error(R.drawable.ui_search_image_bg).into(binding.img)

            // 背景
            val soldOutBgDrawable = AdaptiveDimensionHelper.createRoundRectDrawable(
                binding.root.context, R.dimen.qb_px_5, R.color.common_color_99000000
            )
            // The rounded badge background is rebuilt on every bind, whether or not the badge ends
            // up visible.
            binding.soldOut.background = soldOutBgDrawable

            // 已下架
            if (bean.mIsMarket) {
                // A listed item that is sold out shows the sold-out text; a listed item in stock
                // hides the badge.
                if (bean.mIsSoldOut) {
                    binding.soldOut.visibility = View.VISIBLE
                    binding.soldOut.setText(R.string.main_flash_sale_sold_out)
                } else {
                    binding.soldOut.visibility = View.GONE
                }
            } else {
                // Not being on market wins over mIsSoldOut: the delisted text shows whatever the
                // sold-out flag says.
                binding.soldOut.visibility = View.VISIBLE
                binding.soldOut.setText(R.string.main_search_already_lower_left)
            }

            // 名称
            if (StringUtils.isEmpty(bean.mName)) {
                // Name, info and sale price follow the same rule: an empty string hides the view,
                // and anything else shows it with the text.
                binding.name.visibility = View.GONE
            } else {
                binding.name.visibility = View.VISIBLE
                binding.name.text = bean.mName
            }

            // 配置信息
            if (StringUtils.isEmpty(bean.mInfo)) {
                binding.info.visibility = View.GONE
            } else {
                binding.info.visibility = View.VISIBLE
                binding.info.text = bean.mInfo
            }

            // 售价
            if (StringUtils.isEmpty(bean.mSalePrice)) {
                binding.salePrice.visibility = View.GONE
            } else {
                binding.salePrice.visibility = View.VISIBLE
                binding.salePrice.text = bean.mSalePrice
            }

            // 折扣
            val bgDrawable = AdaptiveDimensionHelper.createRoundRectDrawable(
                binding.root.context, R.dimen.qb_px_3, R.color.main_color_FF4D61
            )
            // The red rounded background is applied even when the ratio is empty and the badge
            // stays hidden.
            binding.discountRatio.background = bgDrawable
            if (StringUtils.isEmpty(bean.mDiscountRatio)) {
                binding.discountRatio.visibility = View.GONE
            } else {
                binding.discountRatio.visibility = View.VISIBLE
                binding.discountRatio.text = bean.mDiscountRatio
            }

            // 市场价
            if (!itemView.isInEditMode) {
                // Assigning flags replaces any other paint flags with strikethrough and
                // anti-aliasing; the layout editor preview skips this step.
                binding.marketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            if (StringUtils.isEmpty(bean.mMarketPrice)) {
                binding.marketPrice.visibility = View.GONE
            } else {
                binding.marketPrice.visibility = View.VISIBLE
                binding.marketPrice.text = bean.mMarketPrice
            }

            ViewUtils.addPressEffect(binding.container)
            // A new listener on each bind captures the current bean, so a recycled holder reports
            // its latest item; with a null listener the click does nothing.
            binding.container.setOnClickListener {
                listener?.onItemClick(bean)
            }
        }
    }

    /**
     * item点击事件
     */
    interface ItemClickListener {
        /**
         * Receives the bound bean; bind never passes null, because it returns early on a null
         * bean.
         */
        fun onItemClick(item: SearchResultBean.SearchResultItemBean?)
    }

    companion object {
        /**
         * Passed to ImageInfo together with the image URL and context.
         */
        private const val TAG = "SearchResultItemViewBinder"
    }
}
