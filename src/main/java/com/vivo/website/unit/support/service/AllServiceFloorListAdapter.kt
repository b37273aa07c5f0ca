package com.vivo.website.unit.support.service

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseBean
import me.drakeet.multitype.MultiTypeAdapter

class AllServiceFloorListAdapter(recyclerView: RecyclerView) : MultiTypeAdapter() {
    private val items: MutableList<BaseBean> = ArrayList()

    init {
        register(AllServiceBean.Data::class.java, AllServiceFloorAdapter())
    }

    /**
     * Overrides multitype's setItems: the floor keeps its own copy. An empty list clears them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<*>) {
        this.items.clear()
        this.items.addAll(items as List<BaseBean>)
        super.setItems(this.items)
        notifyDataSetChanged()
    }
}
