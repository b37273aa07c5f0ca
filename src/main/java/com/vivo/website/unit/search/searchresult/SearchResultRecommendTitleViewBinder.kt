/*
 * Shows the fixed heading above recommended items: onCreateViewHolder inflates a static title
 * layout into a plain ViewHolder, and onBindViewHolder binds nothing because the layout carries no
 * bean data.
 */
package com.vivo.website.unit.search.searchresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 搜索推荐中的标题
 */
class SearchResultRecommendTitleViewBinder :
    ItemViewBinder<SearchResultBean.SearchResultRecommendTitleBean, SearchResultRecommendTitleViewBinder.TitleHolder>() {

    override fun onBindViewHolder(
        holder: TitleHolder,
        item: SearchResultBean.SearchResultRecommendTitleBean
    ) {
        // 标题为静态布局，无需绑定数据
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleHolder {
        val view = inflater.inflate(R.layout.main_search_result_recommend_title_view, parent, false)
        return TitleHolder(view)
    }

    /**
     * Holds no view references, because nothing in the title changes from one item to the next.
     */
    class TitleHolder(view: View) : RecyclerView.ViewHolder(view)
}
