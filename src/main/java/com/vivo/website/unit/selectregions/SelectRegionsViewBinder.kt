/*
 * Creates and binds one card row per region. onBindViewHolder works out whether the row is first
 * or last in the adapter, and the holder uses that to set margins and, on newer OS versions, a
 * card style. Clicks on the row and on its radio button both end in the same OnItemClickListener
 * call with the bound item. Accessibility is routed to the row layout, which reports the item's
 * selected state.
 */
package com.vivo.website.unit.selectregions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torviria.core.utils.VRomUtils
import com.torviria.widget.selection.VRadioButton
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSelectRegionsItemViewBinding
import com.vivo.website.unit.selectregions.SelectRegionsBean.SelectRegionsItemBean

import me.drakeet.multitype.ItemViewBinder

class SelectRegionsViewBinder(private val mListener: OnItemClickListener?) :
    ItemViewBinder<SelectRegionsItemBean, SelectRegionsViewBinder.SelectRegionsItemHolder>() {

    override fun onBindViewHolder(holder: SelectRegionsItemHolder, item: SelectRegionsItemBean) {
        val position = holder.adapterPosition
        // A holder with no adapter position is not rebound and keeps whatever it showed before.
        if (position == RecyclerView.NO_POSITION) return
        val totalCount = adapter.itemCount
        // In a single-item list the row is both first and last.
        val isFirst = position == 0
        val isLast = position == totalCount - 1
        holder.bind(item, mListener, isFirst, isLast)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup,
    ): SelectRegionsItemHolder {
        val binding = MainSelectRegionsItemViewBinding.inflate(inflater, parent, false)
        return SelectRegionsItemHolder(binding, binding.root)
    }

    interface OnItemClickListener {
        fun onItemClick(item: SelectRegionsItemBean)
    }

    class SelectRegionsItemHolder(
        private val binding: MainSelectRegionsItemViewBinding,
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: SelectRegionsItemBean,
            onItemClickListener: OnItemClickListener?,
            isFirst: Boolean,
            isLast: Boolean,
        ) {
            val context = binding.root.context
            val res = context.resources
            val itemGap = res.getDimension(R.dimen.qb_px_0).toInt()
            val topGap = res.getDimension(R.dimen.qb_px_10).toInt()
            val bottomGap = res.getDimension(R.dimen.qb_px_20).toInt()
            // The cast requires the row layout to be a direct child of the RecyclerView, and the
            // margins are written into these params in place.
            val layoutParams = binding.selectRegionItemLayout.layoutParams as RecyclerView.LayoutParams
            if (VRomUtils.isOs6OrLater(context)) {
                // The style is picked from the first and last flags: in a list of three, rows 0, 1
                // and 2 get styles 2, 4 and 3.
                if (isFirst && isLast) {
                    layoutParams.topMargin = topGap
                    layoutParams.bottomMargin = bottomGap
                    binding.selectRegionItemLayout.setCardStyle(1)
                } else if (isFirst) {
                    layoutParams.topMargin = topGap
                    layoutParams.bottomMargin = itemGap
                    binding.selectRegionItemLayout.setCardStyle(2)
                } else if (isLast) {
                    layoutParams.topMargin = itemGap
                    layoutParams.bottomMargin = bottomGap
                    binding.selectRegionItemLayout.setCardStyle(3)
                } else {
                    layoutParams.topMargin = itemGap
                    layoutParams.bottomMargin = itemGap
                    binding.selectRegionItemLayout.setCardStyle(4)
                }
            } else {
                // Only the first row differs on this branch: the last row gets no larger bottom
                // gap, and the card style is reset.
                if (isFirst) {
                    layoutParams.topMargin = topGap
                    layoutParams.bottomMargin = itemGap
                } else {
                    layoutParams.topMargin = itemGap
                    layoutParams.bottomMargin = itemGap
                }
                binding.selectRegionItemLayout.resetCardStyle()
            }
            binding.selectRegionItemLayout.setTitle(item.mDisplayName)
            if (binding.selectRegionItemLayout.customWidget is VRadioButton) {
                val vRadioButton = binding.selectRegionItemLayout.customWidget as VRadioButton
                vRadioButton.isChecked = item.mIsSelected
                // Forwards radio button clicks to the row, so both paths reach the same item
                // listener.
                vRadioButton.setOnClickListener {
                    binding.selectRegionItemLayout.performClick()
                }
                // The radio button and the title are hidden from accessibility, so the row is
                // announced as one element whose selected state is set below.
                vRadioButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            binding.selectRegionItemLayout.titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.selectRegionItemLayout.setOnClickListener {
                // With a null listener the click does nothing. The lambda captures the item bound
                // here, so a recycled holder reports its latest item.
                onItemClickListener?.onItemClick(item)
            }
            AccessAbilityUtils.updateSelectedState(binding.selectRegionItemLayout, item.mIsSelected)
        }
    }
}
