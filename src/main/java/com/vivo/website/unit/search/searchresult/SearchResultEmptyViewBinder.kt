/*
 * Renders a spacer row whose height comes from SearchResultEmptyBean: onCreateViewHolder inflates
 * the empty layout, and the holder finds its LinearLayout in initView and sets that layout's
 * height from the bean.
 */
package com.vivo.website.unit.search.searchresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 搜索结果为空的空白页
 */
class SearchResultEmptyViewBinder :
    ItemViewBinder<SearchResultBean.SearchResultEmptyBean, SearchResultEmptyViewBinder.SearchResultEmptyHolder>() {

    override fun onBindViewHolder(
        holder: SearchResultEmptyHolder,
        item: SearchResultBean.SearchResultEmptyBean
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultEmptyHolder {
        val view = inflater.inflate(R.layout.main_search_result_empty_view, parent, false)
        return SearchResultEmptyHolder(view)
    }

    class SearchResultEmptyHolder(view: View) :
        BaseRecyclerViewHolder<SearchResultBean.SearchResultEmptyBean>(view) {

        private lateinit var mLayout: LinearLayout

        override fun initView(view: View) {
            mLayout = view.findViewById(R.id.search_result_empty_layout)
        }

        override fun bindData(bean: SearchResultBean.SearchResultEmptyBean?) {
            // A null bean gives height 0. mHeight is already in pixels, so a 48dp dimen at density
            // 2 arrives here as 96.
            mLayout.layoutParams.height = bean?.mHeight ?: 0
        }
    }
}
