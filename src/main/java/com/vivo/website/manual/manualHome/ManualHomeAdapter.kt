/*
 * Holds the category list for the home screen and renders each entry with ManualHomeViewBinder.
 * setItems copies a new list into its own backing list and redraws every row.
 */
package com.vivo.website.manual.manualHome

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class ManualHomeAdapter(recyclerView: RecyclerView, listener: ManualHomeViewBinder.ItemClickListener?) :
    MultiTypeAdapter() {

    private val items = mutableListOf<ManualHomeBean>()

    init {
        // 一级目录
        register(
            ManualHomeBean::class.java, ManualHomeViewBinder(listener)
        )
    }

    override fun setItems(items: List<*>) {
        // A null or empty list is ignored, so the previous items stay on screen.
        if (items.isNullOrEmpty()) {
            return
        }

        @Suppress("UNCHECKED_CAST")
        replaceItems(this, items as List<ManualHomeBean>)
    }

    private fun replaceItems(adapter: ManualHomeAdapter, items: List<ManualHomeBean>) {
        adapter.run {
            this.items.clear()
            this.items.addAll(items)
            super.setItems(this.items)
            notifyDataSetChanged()
        }
    }
}
