/*
 * Builds and binds the rows of the manual's top-level category list. Each row gets first and last
 * flags from its adapter position and the item count. In paper style these flags pick the top and
 * bottom margins plus a card style; otherwise only the first row gets a top margin and card
 * styling is reset. Tapping a row hands its item to the ItemClickListener.
 */
package com.vivo.website.manual.manualHome

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.FeatureUtils2
import com.vivo.website.manual.R
import com.vivo.website.manual.databinding.ManualItemViewBinding
import me.drakeet.multitype.ItemViewBinder

class ManualHomeViewBinder(private val listener: ItemClickListener?) :
    ItemViewBinder<ManualHomeBean, ManualHomeViewBinder.ManualHomeItemHolder>() {

    /**
     * Receives the tapped category; ManualHomeActivity implements it to open that category's
     * second-level list.
     */
    interface ItemClickListener {
        fun onItemClick(manualHomeBean: ManualHomeBean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ManualHomeItemHolder {
        val itemView: ManualItemViewBinding = ManualItemViewBinding.inflate(inflater, parent, false)
        return ManualHomeItemHolder(itemView, itemView.root)
    }

    override fun onBindViewHolder(holder: ManualHomeItemHolder, item: ManualHomeBean) {
        // A holder without a current adapter position is skipped, because first and last cannot be
        // decided for it.
        val position = holder.getAdapterPosition()
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val adapter = getAdapter()
        val count = adapter.itemCount
        val isFirst: Boolean = position == 0
        // With three items, position 0 is first, 2 is last and 1 is neither; with one item,
        // position 0 is both and gets card style 1 in paper style.
        val isLast: Boolean = position == count - 1
        holder.bind(item, listener, isFirst, isLast)
    }

    class ManualHomeItemHolder(private val binding: ManualItemViewBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: ManualHomeBean, listener: ItemClickListener?, isFirst: Boolean, isLast: Boolean) {
            // An item without a name is left unbound, so the row keeps whatever title, margins and
            // click handler it had before.
            if (item.mMenuName.isEmpty()) {
                return
            }
            val context: Context =  binding.root.context
            val resources = context.resources
            // Margins come from dimension resources, truncated to whole pixels.
            val normalLayoutMargin = resources.getDimension(R.dimen.qb_px_0).toInt()
            val osTopLayoutMargin = resources.getDimension(R.dimen.qb_px_10).toInt()
            val osBottomLayoutMargin = resources.getDimension(R.dimen.qb_px_20).toInt()

            (binding.listContent.layoutParams as RecyclerView.LayoutParams).run {
                when {
                    FeatureUtils2.isPaperStyle(context) -> {
                        // 卡片样式：1 单项，2 首项，3 末项，4 中间项
                        when {
                            isFirst && isLast -> {
                                topMargin = osTopLayoutMargin
                                bottomMargin = osBottomLayoutMargin
                                binding.listContent.setCardStyle(1)
                            }
                            isFirst -> {
                                topMargin = osTopLayoutMargin
                                bottomMargin = normalLayoutMargin
                                binding.listContent.setCardStyle(2)
                            }
                            isLast -> {
                                topMargin = normalLayoutMargin
                                bottomMargin = osBottomLayoutMargin
                                binding.listContent.setCardStyle(3)
                            }
                            else -> {
                                topMargin = normalLayoutMargin
                                bottomMargin = normalLayoutMargin
                                binding.listContent.setCardStyle(4)
                            }
                        }
                    }
                    else -> {
                        // Outside paper style no row gets the larger bottom gap, and card styling
                        // is cleared.
                        if (isFirst) {
                            topMargin = osTopLayoutMargin
                            bottomMargin = normalLayoutMargin
                        } else {
                            topMargin = normalLayoutMargin
                            bottomMargin = normalLayoutMargin
                        }
                        binding.listContent.resetCardStyle()
                    }
                }
            }
            binding.listContent.setTitle(item.mMenuName)
            // The listener is optional; with a null listener, taps do nothing.
            binding.listContent.setOnClickListener { listener?.onItemClick(item) }
        }
    }
}
