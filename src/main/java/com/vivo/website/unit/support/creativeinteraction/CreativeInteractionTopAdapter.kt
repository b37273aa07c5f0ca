/*
 * Adapts the top list the same way the bottom adapter does, using CreativeInteractionTopItemBean
 * as the single registered type. setDataList clears the private list and refills it from the
 * input. The adapter is then pointed at that copy and fully redrawn.
 */
package com.vivo.website.unit.support.creativeinteraction

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class CreativeInteractionTopAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {

    /**
     * The adapter renders this private copy, so later changes to the caller's list do not reach
     * the screen.
     */
    private val items: MutableList<CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean> =
        ArrayList()

    init {
        register(
            CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean::class.java,
            CreativeInteractionTopViewBinder()
        )
    }

    fun setDataList(items: List<CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean>?) {
        // A null or empty list leaves the current items and display untouched.
        if (!items.isNullOrEmpty()) {
            updateItems(this, items)
            notifyDataSetChanged()
        }
    }

    companion object {
        private fun updateItems(
            adapter: CreativeInteractionTopAdapter,
            items: List<CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean>
        ) {
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.setItems(adapter.items)
        }
    }
}
