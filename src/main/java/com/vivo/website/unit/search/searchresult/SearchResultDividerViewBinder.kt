/*
 * Inflates the divider layout for a SearchResultDividerBean. The item's fields are never read, so
 * binding sets nothing.
 */
package com.vivo.website.unit.search.searchresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 搜索结果分割线: the line between the results and the recommendations.
 */
class SearchResultDividerViewBinder :
    ItemViewBinder<SearchResultBean.SearchResultDividerBean, SearchResultDividerViewBinder.DividerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DividerHolder {
        return DividerHolder(inflater.inflate(R.layout.main_search_result_divider_view, parent, false))
    }

    /**
     * The layout shows as inflated, and no field of the item is used.
     */
    override fun onBindViewHolder(holder: DividerHolder, item: SearchResultBean.SearchResultDividerBean) {
    }

    class DividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
