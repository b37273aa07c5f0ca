/*
 * Shows manual language items in a RecyclerView through MultiTypeAdapter, with
 * ManualLanguageViewBinder drawing each item and passing clicks to the given listener.
 */
package com.vivo.website.manual.manualLanguage

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class ManualLanguageAdapter(
    recyclerView: RecyclerView,
    listener: ManualLanguageViewBinder.OnItemClickListener
) : MultiTypeAdapter() {

    private val items = ArrayList<ManualLanguageItemBean>()

    init {
        register(ManualLanguageItemBean::class.java, ManualLanguageViewBinder(listener))
    }

    fun updateItems(newItems: List<ManualLanguageItemBean>?) {
        // A null or empty list is ignored, so the items shown before stay on screen.
        if (!newItems.isNullOrEmpty()) {
            items.clear()
            items.addAll(newItems)
            setItems(items)
            notifyDataSetChanged()
        }
    }
}
