/*
 * Binds ShopServiceSubItem entries to shortcut item views for a multi-type adapter. The view
 * holder prepares the item view for clicks. It then lets the root view's showItem draw the entry
 * from its index, the data and its corner-number flag, with a callback that forwards the clicked
 * view and the item to the binder's listener.
 */
package com.vivo.website.unit.support.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.databinding.MainViewSupportShopOrderShortcutItemBinding

import me.drakeet.multitype.ItemViewBinder


class ShopOrderShortcutViewBinder(private val clickListener: ShopOrdersShortcutAdapter.ShopOrdersShortcutListener) :
    ItemViewBinder<ShopBean.ShopServiceSubItem, ShopOrderShortcutViewBinder.ShopOrderShortcutItemViewHolder>() {

    override fun onBindViewHolder(holder: ShopOrderShortcutItemViewHolder, item: ShopBean.ShopServiceSubItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShopOrderShortcutItemViewHolder {
        val binding =
            MainViewSupportShopOrderShortcutItemBinding.inflate(inflater, parent, false)
        return ShopOrderShortcutItemViewHolder(binding)
    }

    /**
     * Declared inner so that it can reach the clickListener of the enclosing binder.
     */
    inner class ShopOrderShortcutItemViewHolder(
        itemBinding: MainViewSupportShopOrderShortcutItemBinding
    ) : BaseKotlinViewBinder<ShopBean.ShopServiceSubItem, MainViewSupportShopOrderShortcutItemBinding>(
        itemBinding
    ) {

        override fun onBindData(data: ShopBean.ShopServiceSubItem) {
            ViewUtils.prepareForClick(itemView)
            // The callback's view is asserted non-null with !!. A null view from showItem throws a
            // NullPointerException instead of reaching the listener.
            binding.root.showItem(data.index, data, data.isShowCornerNum) { view ->
                clickListener.onClick(view!!, data)
            }

        }
    }

}
