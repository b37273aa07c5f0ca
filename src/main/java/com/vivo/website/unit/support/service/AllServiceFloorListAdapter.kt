package com.vivo.website.unit.support.service

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseBean
import me.drakeet.multitype.MultiTypeAdapter

class AllServiceFloorListAdapter(recyclerView: RecyclerView) : MultiTypeAdapter(recyclerView) {
    private val items: MutableList<BaseBean> = ArrayList()

    init {
        p(AllServiceBean.Data::class.java, AllServiceFloorAdapter())
    }

    /**
     * A null list is ignored and the current items stay on screen. An empty list clears them.
     */
    fun setItems(items: List<BaseBean>?) {
        if (items == null) {
            return
        }
        m {
            this.items.clear()
            this.items.addAll(items)
            r(this.items)
        }
    }
}
