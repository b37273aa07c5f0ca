/*
 * Feeds the search result list: init ties each bean class to its view binder, and the adapter
 * keeps its own list of beans that submitItems grows or replaces before handing it on and
 * redrawing. The same list backs getItem, so positions from the RecyclerView resolve against what
 * was last submitted. Construction needs a non-null item click listener and a non-null
 * recommend-list click listener.
 */
package com.vivo.website.unit.search.searchresult

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.unit.search.searchrecommend.SearchItemRecommendViewBinder
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean
import com.vivo.website.unit.search.searchsupport.SearchItemSupportViewBinder
import com.vivo.website.unit.search.searchsupport.SearchSupportBean
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 搜索adapter
 */
class SearchResultAdapter(
    view: RecyclerView?,
    itemClickListener: SearchResultItemViewBinder.ItemClickListener?,
    recommendItemClickListener: SearchResultRecommendViewBinder.OnItemClickListener?,
    recommendClickListener: SearchItemRecommendViewBinder.OnRecommendClickListener?
) : MultiTypeAdapter() {

    /**
     * This adapter owns the list and passes it by reference to setItems, so every submit changes
     * this one list instead of building a new one.
     */
    private val items = ArrayList<BaseItemBean>()

    init {
        // The !! throws NullPointerException here during construction when itemClickListener is
        // null.
        register(
            SearchResultBean.SearchResultItemBean::class.java,
            SearchResultItemViewBinder(itemClickListener!!)
        )
        register(SearchResultBean.SearchResultEmptyBean::class.java, SearchResultEmptyViewBinder())
        register(
            SearchResultBean.SearchResultRecommendTitleBean::class.java,
            SearchResultRecommendTitleViewBinder()
        )
        // recommendItemClickListener may be null, unlike the two listeners forced with !!.
        register(
            SearchResultBean.SearchResultRecommendItemBean::class.java,
            SearchResultRecommendViewBinder(recommendItemClickListener)
        )
        register(SearchResultBean.SearchResultDividerBean::class.java, SearchResultDividerViewBinder())
        register(SearchResultBean.SearchNoResultTipsBean::class.java, SearchNoResultTipsViewBinder())

        register(
            SearchRecommendBean.SearchRecommendListBean::class.java,
            SearchItemRecommendViewBinder(recommendClickListener!!, false)
        )
        register(SearchSupportBean::class.java, SearchItemSupportViewBinder())
    }

    fun submitItems(list: ArrayList<BaseItemBean>?, clear: Boolean) {
        // Null or empty input returns before the clear step, so an empty page never wipes the
        // current list, even when clear is true.
        if (list.isNullOrEmpty()) {
            return
        }
        if (clear) {
            items.clear()
        }
        // With clear false, 3 shown items plus a page of 2 gives 5; with clear true the list
        // becomes just those 2.
        items.addAll(list)
        setItems(items)
        // The whole list is redrawn, not just the appended range.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BaseItemBean? {
        // Positions out of range give null instead of throwing: with 5 items, position 5 or -1
        // returns null.
        if (position >= 0 && position < items.size) {
            return items[position]
        }
        return null
    }
}
