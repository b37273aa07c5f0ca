/*
 * Inflates the no-match tip layout for a SearchNoResultTipsBean. The item's fields are never read,
 * so binding sets nothing.
 */
package com.vivo.website.unit.search.searchresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 无搜索结果提示: the tip shown when nothing matched, above the recommendations.
 */
class SearchNoResultTipsViewBinder :
    ItemViewBinder<SearchResultBean.SearchNoResultTipsBean, SearchNoResultTipsViewBinder.TipsHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TipsHolder {
        return TipsHolder(inflater.inflate(R.layout.main_search_no_result_tips_view, parent, false))
    }

    /**
     * The layout shows as inflated, and no field of the item is used.
     */
    override fun onBindViewHolder(holder: TipsHolder, item: SearchResultBean.SearchNoResultTipsBean) {
    }

    class TipsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
