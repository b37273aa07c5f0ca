/*
 * Shows contact entries in a RecyclerView, with one binder registered for ContactUsBean and its
 * own backing item list.
 */
package com.vivo.website.unit.contact

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

class ContactUsAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {

    private val items = mutableListOf<ContactUsInfoBean.ContactUsBean>()

    init {
        register(
            ContactUsInfoBean.ContactUsBean::class.java,
            ContactUsItemViewBinder()
        )
    }

    fun setData(list: MutableList<ContactUsInfoBean.ContactUsBean>?) {
        // Null or empty input keeps the previous items; otherwise all items are replaced and
        // redrawn.
        if (list.isNullOrEmpty()) return
        items.clear()
        items.addAll(list)
        setItems(items)
        notifyDataSetChanged()
    }
}
