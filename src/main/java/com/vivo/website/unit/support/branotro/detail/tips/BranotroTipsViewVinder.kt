/*
 * Binds one tips entry from the list to a recycled row. onCreateViewHolder inflates the row layout
 * and onBindViewHolder hands the entry to the holder. The holder then shows the entry's content as
 * rich text in one of two text views, chosen by itemViewType. Links are drawn in the theme's
 * primary color and can be tapped.
 */
package com.vivo.website.unit.support.branotro.detail.tips

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainListItemBranotroDetailTipsContentBinding
import me.drakeet.multitype.ItemViewBinder
import theme.ThemeColorUtils

class BranotroTipsViewVinder :
    ItemViewBinder<BranotroTipsListBean.BranotroTipsBean, BranotroTipsViewVinder.BranotroTipsViewHolder>() {

    companion object {

    }

    override fun onBindViewHolder(
        holder: BranotroTipsViewHolder,
        item: BranotroTipsListBean.BranotroTipsBean
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BranotroTipsViewHolder {
        return BranotroTipsViewHolder(
            MainListItemBranotroDetailTipsContentBinding.inflate(
                inflater,
                parent,
                false,
            )
        )
    }

    class BranotroTipsViewHolder(binding: MainListItemBranotroDetailTipsContentBinding) :
        BaseKotlinViewBinder<BranotroTipsListBean.BranotroTipsBean, MainListItemBranotroDetailTipsContentBinding>(
            binding
        ) {
        /**
         * bindData sets the visibility of both text views on every bind, because a recycled holder
         * may still show the view chosen for its previous item.
         */
        override fun bindData(data: BranotroTipsListBean.BranotroTipsBean) {
            val currentTipsBinding = BranotroTipsViewHolder@ binding;
            // If the theme does not define colorPrimary, common_color_456fff is used for link
            // text.
            val linkColor = ThemeColorUtils.getColor(
                context,
                R.attr.colorPrimary,
                ContextCompat.getColor(context, R.color.common_color_456fff)
            )
            // Type 0 uses tipsContent and type 1 uses tipsContentAlt. Any other value changes
            // neither view, so a recycled row keeps whatever it showed before.
            if (data.itemViewType == 0) {
                currentTipsBinding.tipsContent.visibility = View.VISIBLE
                currentTipsBinding.tipsContentAlt.visibility = View.GONE
                // Without LinkMovementMethod, link spans from buildRichText would be drawn but
                // would not respond to taps.
                currentTipsBinding.tipsContent.movementMethod = LinkMovementMethod.getInstance()
                currentTipsBinding.tipsContent.text =
                    StringUtils.buildRichText(context, data.content, linkColor, false)
            } else if (data.itemViewType == 1) {
                currentTipsBinding.tipsContent.visibility = View.GONE
                currentTipsBinding.tipsContentAlt.visibility = View.VISIBLE
                currentTipsBinding.tipsContentAlt.movementMethod = LinkMovementMethod.getInstance()
                currentTipsBinding.tipsContentAlt.text =
                    StringUtils.buildRichText(context, data.content, linkColor, false)
            }
        }
    }
}
