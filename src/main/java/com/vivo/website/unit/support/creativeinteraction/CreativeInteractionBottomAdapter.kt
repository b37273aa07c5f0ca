/*
 * Adapts the list of InfosBean entries for the bottom RecyclerView. The init block registers the
 * one item type with its binder. setDataList then swaps in a fresh copy of the entries and redraws
 * the whole list.
 */
package com.vivo.website.unit.support.creativeinteraction

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class CreativeInteractionBottomAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {

    /**
     * This private list is the one handed to setItems, so the adapter renders this copy rather
     * than the caller's list.
     */
    private val items: MutableList<CreativeInteractionBean.InfosBean> = ArrayList()

    init {
        register(
            CreativeInteractionBean.InfosBean::class.java,
            CreativeInteractionBottomViewBinder()
        )
    }

    fun setDataList(items: List<CreativeInteractionBean.InfosBean>?) {
        // Null or empty input is ignored, which leaves the previously shown entries on screen.
        if (!items.isNullOrEmpty()) {
            updateItems(this, items)
            notifyDataSetChanged()
        }
    }

    companion object {
        private fun updateItems(
            adapter: CreativeInteractionBottomAdapter,
            items: List<CreativeInteractionBean.InfosBean>
        ) {
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.setItems(adapter.items)
        }
    }
}
