/*
 * Binds recommended-product rows of the search result list in a MultiType adapter.
 * onCreateViewHolder inflates the generated view binding and wraps it in
 * SearchResultRecommendHolder. onBindViewHolder hands each bean and the shared listener to the
 * holder's bind. bind sizes the image by screen type, loads it with Glide, fills or hides each
 * text field, and wires the row click back to the optional OnItemClickListener.
 */
package com.vivo.website.unit.search.searchresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.RoundRectDrawable
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ImageInfo
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchResultRecommendItemViewBinding
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultRecommendItemBean
import shape.AdaptiveDimensionHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * The same listener, possibly null, is passed to every holder on each bind.
 */
class SearchResultRecommendViewBinder(
    private val listener: OnItemClickListener?
) : ItemViewBinder<SearchResultRecommendItemBean, SearchResultRecommendViewBinder.SearchResultRecommendHolder>() {
    protected override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultRecommendHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = MainSearchResultRecommendItemViewBinding.inflate(inflater, parent, false)
        return SearchResultRecommendHolder(binding, binding.root)
    }

    protected override fun onBindViewHolder(
        holder: SearchResultRecommendHolder,
        item: SearchResultRecommendItemBean
    ) {
        holder.bind(item, listener)
    }

    /**
     * Receives the bean of the row that was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(item: SearchResultRecommendItemBean)
    }

    /**
     * Keeps the binding so bind can reach the row views directly; the binding root is what the
     * ViewHolder receives as itemView.
     */
    class SearchResultRecommendHolder : RecyclerView.ViewHolder {
        private val binding: MainSearchResultRecommendItemViewBinding

        /**
         * 构造函数
         *
         * @param mBinding MainSearchResultRecommendItemViewBinding
         * @param view the view
         */
        constructor(mBinding: MainSearchResultRecommendItemViewBinding, view: View) : super(view) {
            binding = mBinding
        }

        /**
         * 绑定数据
         *
         * @param searchResultRecommendItemBean the bean
         * @param listener                      the listener
         */
        fun bind(
            searchResultRecommendItemBean: SearchResultRecommendItemBean,
            listener: OnItemClickListener?
        ) {
            // Holders are reused, so each bind resets size, image, visibility and click handler
            // rather than relying on earlier state.
            var layoutParams = binding.img.layoutParams
            // Screen type 0 gets a square qb_px_71 image; any other type gets a square qb_px_117
            // image.
            if (ScreenUtil.getScreenType(itemView.context) == 0) {
                layoutParams.height =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.qb_px_71)
                layoutParams.width =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.qb_px_71)
            } else {
                layoutParams.height =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.qb_px_117)
                layoutParams.width =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.qb_px_117)
            }
            // Assigning the params back is what makes the view apply the new size.
            binding.img.layoutParams = layoutParams
            ImageInfo(searchResultRecommendItemBean.mImgUrl, itemView.context, TAG)
            // The same drawable fills the slot while loading and after a failed load.
            GlideUtils.getRequestManager(itemView.context)
                .load(searchResultRecommendItemBean.mImgUrl)
                .placeholder(R.drawable.ui_search_image_bg)
                .error(R.drawable.ui_search_image_bg)
                .into(binding.img)

            // Each text field is set to GONE when empty so it takes no space, and is set back to
            // VISIBLE otherwise, since a recycled view may have been hidden.
            if (StringUtils.isEmpty(searchResultRecommendItemBean.mName)) {
                binding.name.visibility = View.GONE
            } else {
                binding.name.visibility = View.VISIBLE
                binding.name.text = searchResultRecommendItemBean.mName
            }
            if (StringUtils.isEmpty(searchResultRecommendItemBean.mInfo)) {
                binding.info.visibility = View.GONE
            } else {
                binding.info.visibility = View.VISIBLE
                binding.info.text = searchResultRecommendItemBean.mInfo
            }
            if (StringUtils.isEmpty(searchResultRecommendItemBean.mSalePrice)) {
                binding.salePrice.visibility = View.GONE
            } else {
                binding.salePrice.visibility = View.VISIBLE
                binding.salePrice.setText(searchResultRecommendItemBean.mSalePrice)
            }
            // A rounded background with qb_px_3 radius and main_color_FF4D61 is built on every
            // bind. It is set even when the discount is hidden.
            val round: RoundRectDrawable = AdaptiveDimensionHelper.createRoundRectDrawable(
                binding.getRoot().getContext(),
                R.dimen.qb_px_3, R.color.main_color_FF4D61
            )
            binding.discountRatio.background = round
            if (StringUtils.isEmpty(searchResultRecommendItemBean.mDiscountRatio)) {
                binding.discountRatio.visibility = View.GONE
            } else {
                binding.discountRatio.visibility = View.VISIBLE
                binding.discountRatio.text = searchResultRecommendItemBean.mDiscountRatio
            }
            if (StringUtils.isEmpty(searchResultRecommendItemBean.mMarketPrice)) {
                binding.marketPrice.visibility = View.GONE
            } else {
                binding.marketPrice.visibility = View.VISIBLE
                // The paint flags are replaced, not combined, with strike-through plus
                // anti-aliasing. This step is skipped in the layout editor.
                if (!itemView.isInEditMode) {
                    binding.marketPrice.paint.flags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or
                            android.graphics.Paint.ANTI_ALIAS_FLAG
                }
                binding.marketPrice.setText(searchResultRecommendItemBean.mMarketPrice)
            }
            ViewUtils.setPressEffect(binding.container)
            // The lambda captures this bind's bean, and each rebind replaces the handler, so a tap
            // reports the item currently shown.
            binding.container.setOnClickListener({ view ->
                onItemClick(
                    listener,
                    searchResultRecommendItemBean,
                    view
                )
            })
        }

        /**
         * item点击事件
         *
         * @param listener                      the listener
         * @param searchResultRecommendItemBean the model
         * @param view                          the view
         */
        private fun onItemClick(
            listener: OnItemClickListener?, searchResultRecommendItemBean: SearchResultRecommendItemBean,
            view: View?
        ) {
            // With a null listener a tap does nothing; the clicked view is not passed on.
            listener?.onItemClick(searchResultRecommendItemBean)
        }
    }

    companion object {
        private const val TAG = "SearchResultRecommendViewBinder"
    }
}
