/*
 * Shows ServiceItemBean rows through StandardServiceAdapter. Each non-empty update replaces the
 * whole list and redraws it with notifyDataSetChanged. Null or empty input leaves the current rows
 * in place.
 */
package com.vivo.website.unit.support.service

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseBean
import me.drakeet.multitype.MultiTypeAdapter

class StandardServiceListAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {
    private val items: MutableList<BaseBean>

    init {
        items = ArrayList()
        register(AllServiceBean.ServiceItemBean::class.java, StandardServiceAdapter())
    }

    private fun replaceItems(data: List<BaseBean>) {
        items.clear()
        items.addAll(data)
        setItems(items)
    }

    fun updateItems(data: List<BaseBean>?) {
        if (!data.isNullOrEmpty()) {
            replaceItems(data)
            notifyDataSetChanged()
        }
    }
}
