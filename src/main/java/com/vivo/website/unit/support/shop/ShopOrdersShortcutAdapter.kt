package com.vivo.website.unit.support.shop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The orders floor's shortcut row (to pay, to ship, ...): one [ShopOrderShortcutViewBinder] item a
 * shortcut, each click handed to [listener].
 */
class ShopOrdersShortcutAdapter(
    recyclerView: RecyclerView,
    listener: ShopOrdersShortcutListener
) : MultiTypeAdapter() {

    interface ShopOrdersShortcutListener {
        fun onItemClick(view: View, item: ShopBean.ShopServiceSubItem)

        /** The binder's name for the same click. */
        fun onClick(view: View, item: ShopBean.ShopServiceSubItem) = onItemClick(view, item)
    }

    init {
        register(ShopBean.ShopServiceSubItem::class.java, ShopOrderShortcutViewBinder(listener))
    }

    /** Replaces the shortcuts shown. */
    fun setData(list: List<ShopBean.ShopServiceSubItem>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }
}
