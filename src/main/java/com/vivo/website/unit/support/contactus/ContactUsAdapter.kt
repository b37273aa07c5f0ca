/*
 * Shows a list of contact entries, each drawn by SupportContactUsItemViewBinder. updateList copies
 * the given entries into the adapter's own backing list, hands that list to the adapter, and
 * redraws everything.
 */
package com.vivo.website.unit.support.contactus

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.unit.support.service.AllServiceBean
import me.drakeet.multitype.MultiTypeAdapter

class ContactUsAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {
    private val items: MutableList<AllServiceBean.ContactUs> = ArrayList()

    init {
        register(AllServiceBean.ContactUs::class.java, SupportContactUsItemViewBinder())
    }

    fun updateList(list: List<AllServiceBean.ContactUs>?) {
        // A null or empty list is ignored, so the previous entries stay on screen.
        if (!list.isNullOrEmpty()) {
            replaceItems(this, list)
            notifyDataSetChanged()
        }
    }

    companion object {
        private fun replaceItems(
            adapter: ContactUsAdapter,
            list: List<AllServiceBean.ContactUs>
        ) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.setItems(adapter.items)
        }
    }
}
