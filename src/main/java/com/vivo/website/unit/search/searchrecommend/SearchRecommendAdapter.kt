/*
 * Drives a RecyclerView of search suggestions through MultiTypeAdapter, which picks a view binder
 * by the class of each item. The init block registers three classes, each with its own binder:
 * history lists, spacer beans and recommendation lists. The binders are built from the manager and
 * listeners passed to the constructor.
 */
package com.vivo.website.unit.search.searchrecommend

import androidx.recyclerview.widget.RecyclerView

import app.util.GlobalDeleteVoiceMgr

import com.vivo.website.core.mvp.base.BaseItemBean

import me.drakeet.multitype.MultiTypeAdapter

internal class SearchRecommendAdapter(
    mGlobalDeleteVoiceMgr: GlobalDeleteVoiceMgr,
    view: RecyclerView,
    clickListener1: SearchItemHistoryWordViewBinder.OnHistoryWordClickListener,
    clickListener2: SearchItemRecommendViewBinder.OnRecommendClickListener
) : MultiTypeAdapter() {

    private val items: MutableList<BaseItemBean> = mutableListOf()

    init {
        register(
            SearchRecommendBean.SearchHistoryListBean::class.java,
            SearchItemHistoryWordViewBinder(mGlobalDeleteVoiceMgr, clickListener1, 0))
        register(SearchItemRecommendSpaceViewBinder.SearchSpaceViewBean::class.java, SearchItemRecommendSpaceViewBinder())
        register(
            SearchRecommendBean.SearchRecommendListBean::class.java,
            SearchItemRecommendViewBinder(clickListener2, true))
    }

    fun updateItems(list: ArrayList<BaseItemBean>?) {
        // A null list leaves the current items unchanged. Otherwise the adapter's own list is
        // refilled and passed to setItems before the redraw.
        list ?: return
        items.clear()
        items.addAll(list)
        setItems(items)
        notifyDataSetChanged()
    }
}
