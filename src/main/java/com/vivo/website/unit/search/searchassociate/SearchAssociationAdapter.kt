/*
 * Feeds the search-association list. It is a MultiTypeAdapter with one binder registered for each
 * bean class: commodity card, spacer, word list and support card. Each item in the submitted list
 * is drawn by the binder that matches its runtime class. submitItems replaces the whole backing
 * list and redraws everything, and getItem reads from that same list by position.
 */
package com.vivo.website.unit.search.searchassociate

import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.unit.search.searchsupport.SearchItemSupportViewBinder
import com.vivo.website.unit.search.searchsupport.SearchSupportBean
import me.drakeet.multitype.MultiTypeAdapter

class SearchAssociationAdapter(
    mRecyclerView: RecyclerView,
    wordListener: SearchItemAssociationWordViewBinder.SearchWordClickListener,
    commodityClickListener: SearchItemAssociationCommodityViewBinder.CommodityClickListener
) : MultiTypeAdapter() {
    private val items: MutableList<BaseItemBean> = ArrayList()

    init {
        /**
         * 搜索建议关联商品
         */
        register(
            SearchAssociationBean.SearchSugCardCommodity::class.java,
            SearchItemAssociationCommodityViewBinder(commodityClickListener)
        )
        /**
         * 分割区块
         */
        register(
            SearchItemAssociationSpaceViewBinder.SearchAssociationSpaceViewBean::class.java,
            SearchItemAssociationSpaceViewBinder()
        )
        /**
         * 关联词列表
         */
        register(
            SearchAssociationBean.SearchAssociationalWordListBean::class.java,
            SearchItemAssociationWordListViewBinder(wordListener)
        )

        /**
         * 智能服务百宝箱
         */
        register(
            SearchSupportBean::class.java,
            SearchItemSupportViewBinder()
        )
    }

    /**
     * Returns null instead of throwing when the list is empty or the position falls outside 0
     * until size; for example, position 2 with two items gives null.
     */
    fun getItem(position: Int): BaseItemBean? {
        return if (items.isEmpty() || position < 0 || position >= items.size) {
            null
        } else items[position]
    }

    fun submitItems(list: List<BaseItemBean>?) {
        // A null list is ignored, so whatever was shown before stays on screen.
        if (list == null) {
            return
        }

        // The same items instance is cleared, refilled and handed to setItems, so the adapter's
        // data and getItem always read one shared list.
        items.clear()
        items.addAll(list)
        setItems(items)
        notifyDataSetChanged()
    }
}
