/*
 * Shows a list of self-service entries, each drawn by SelfServiceItemViewBinder. updateList copies
 * the entries into the adapter's own backing list, hands that list to the adapter, and redraws the
 * whole list.
 */
package com.vivo.website.unit.support.service

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class SelfServiceAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {
    private val items: MutableList<AllServiceBean.SelfService> = ArrayList()

    init {
        register(
            AllServiceBean.SelfService::class.java,
            SelfServiceItemViewBinder())
    }

    fun updateList(list:List<AllServiceBean.SelfService>?) {
        // Null or empty input is ignored and the old entries remain.
        if (!list.isNullOrEmpty()) {
            replaceItems(this,list)
            notifyDataSetChanged()
        }
    }


    companion object {
        private fun replaceItems(
            adapter: SelfServiceAdapter,
            list: List<AllServiceBean.SelfService>
        ) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.setItems(adapter.items)
        }
    }
}
