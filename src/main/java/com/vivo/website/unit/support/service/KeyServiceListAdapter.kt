/*
 * Holds a private copy of service beans and hands it to a MultiTypeAdapter, with ServiceItemBean
 * rows registered to KeyServiceAdapter.
 */
package com.vivo.website.unit.support.service

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseBean
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 服务内容项列表适配器类
 *
 */
class KeyServiceListAdapter (recyclerView: RecyclerView) : MultiTypeAdapter() {

    private val items: MutableList<BaseBean> = mutableListOf()

    init {
        register(AllServiceBean.ServiceItemBean::class.java, KeyServiceAdapter())
    }

    fun submitItems(list: List<BaseBean>?) {
        // A null or empty list is ignored, so rows from the previous call stay on screen.
        if (!list.isNullOrEmpty()) {
            items.clear()
            items.addAll(list)
            setItems(items)
            notifyDataSetChanged()
        }
    }
}
