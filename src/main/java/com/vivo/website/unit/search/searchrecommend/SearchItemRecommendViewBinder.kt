/*
 * A multitype ItemViewBinder that shows a recommendation block: an optional banner image above a
 * FlowView of recommended words. Each SearchViewHolder creates its word adapter once in onCreate
 * and attaches it to the FlowView. onBind then sizes and shows or hides the image, loads it with
 * Glide, and rewires the click listeners to the current item. Image clicks send the whole item to
 * OnRecommendClickListener, and word clicks send the word along with mShowPicPlaceholder.
 */
package com.vivo.website.unit.search.searchrecommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.FlowView
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchRecommendListBinding
import me.drakeet.multitype.ItemViewBinder

class SearchItemRecommendViewBinder(
    private val mFlowItemClickListener: OnRecommendClickListener,
    private val mShowPicPlaceholder: Boolean
) : ItemViewBinder<SearchRecommendBean.SearchRecommendListBean, SearchItemRecommendViewBinder.SearchViewHolder>() {

    class SearchViewHolder(
        binding: MainSearchRecommendListBinding,
        private val mFlowItemClickListener: OnRecommendClickListener,
        private val mShowPicPlaceholder: Boolean
    ) : BaseKotlinViewBinder<SearchRecommendBean.SearchRecommendListBean, MainSearchRecommendListBinding>(
        binding
    ) {

        private lateinit var mWordAdapter: SearchItemRecommendWordAdapter

        override fun onCreate(binding: MainSearchRecommendListBinding) {
            mWordAdapter = SearchItemRecommendWordAdapter().also { it.setContext(context) }
            val flowView: FlowView = binding.flowView
            flowView.adapter = mWordAdapter
        }

        override fun onBind(data: SearchRecommendBean.SearchRecommendListBean) {
            // Usable width is the screen width minus twice qb_px_24; that width and the 320 by 72
            // reference size go to ScreenUtil.scaleForWidth to set the image height.
            val screenWithOffset =
                ScreenUtil.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.qb_px_24) * 2
            binding.picImage.layoutParams.height = ScreenUtil.scaleForWidth(320f, 72f, screenWithOffset.toFloat())

            // The title row is hidden only when the item has neither words nor a picture URL.
            if (data.mList.size == 0 && StringUtils.isEmpty(data.mPicUrl)) {
                binding.titleLayout.visibility = View.GONE
            } else {
                binding.titleLayout.visibility = View.VISIBLE
            }

            // The image shows only with a non-empty URL and mShowPicPlaceholder true; the Glide
            // load below runs whatever the visibility.
            if (!StringUtils.isEmpty(data.mPicUrl) && mShowPicPlaceholder) {
                binding.picImage.visibility = View.VISIBLE
            } else {
                binding.picImage.visibility = View.GONE
            }
            ViewUtils.setClickFeedback(binding.picImage)
            // Rebound on each bind, so the click always reports the current item.
            binding.picImage.setOnClickListener {
                mFlowItemClickListener.onRecommendClick(data)
            }
            GlideUtils.getRequestManager(context)
                .load(data.mPicUrl)
                .placeholder(R.drawable.ui_common_image_bg_with_corner)
                .error(R.drawable.ui_common_image_bg_with_corner)
                .dontAnimate()
                .into(binding.picImage)

            // Replaced on each bind so pos indexes this item's mList.
            mWordAdapter.setItemClickListener(object :
                SearchItemRecommendWordAdapter.ItemClickListener {
                override fun onItemClick(view: View?, pos: Int) {
                    mFlowItemClickListener.onRecommendWordClick(
                        data.mList[pos],
                        mShowPicPlaceholder
                    )
                }
            })
            mWordAdapter.setWords(data.mList)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchViewHolder {
        val binding = MainSearchRecommendListBinding.inflate(inflater, parent, false)
        return SearchViewHolder(binding, mFlowItemClickListener, mShowPicPlaceholder)
    }

    override fun onBindViewHolder(
        holder: SearchViewHolder,
        item: SearchRecommendBean.SearchRecommendListBean
    ) {
        holder.bind(item)
    }

    interface OnRecommendClickListener {
        fun onRecommendClick(searchRecommendBean: SearchRecommendBean.SearchRecommendListBean?)
        fun onRecommendWordClick(
            searchRecommendWordBean: SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean?,
            showPicPlaceholder: Boolean
        )
    }
}
