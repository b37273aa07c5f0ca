/*
 * Shows a list of past search words. setWords or updateWords replaces the whole backing list and
 * triggers a redraw. getView then inflates or reuses one row per entry, caches the row's TextView
 * in an InnerHolder stored in the view tag, and fills in the word. Taps on the word are passed,
 * with the row position, to the ItemClickListener that was set last.
 */
package com.vivo.website.unit.search.searchrecommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R

internal class SearchItemHistoryAdapter : BaseAdapter() {

    private var itemClickListener: ItemClickListener? = null
    /**
     * The list holds BaseItemBean, but getView casts each entry to SearchHistoryWordBean, so only
     * that type may be stored here.
     */
    private val items = java.util.ArrayList<BaseItemBean>()

    override fun getCount(): Int = this.items.size

    override fun getItem(position: Int): Any = this.items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holderView: InnerHolder?
        if (null == convertView) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.main_search_recods_word, parent, false)
            holderView = InnerHolder()
            val keyWordView = view.findViewById(R.id.search_records_key_word) as TextView?
            holderView.`keyWordView` = keyWordView
            ViewUtils.applyTextStyle(keyWordView)
            view.tag = holderView
        } else {
            view = convertView
            holderView = view.tag as InnerHolder
        }

        val bean =
            this.items[position] as SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean
        bean.apply {
            val word = this.`mSearchRecommendWord`
            val keyWordView = holderView.`keyWordView`
            keyWordView?.text = word
        }
        // The listener is set on every bind, not only when the row is inflated, so a reused row
        // reports its current position.
        holderView.`keyWordView`?.setOnClickListener {
            itemClickListener?.onItemClick(it, position)
        }
        return view
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    fun updateWords(list: List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean>?) {
        items.clear()
        // The list must not be null. The !! throws after the old items have already been cleared,
        // which leaves the adapter empty.
        items.addAll(list!!)
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setWords(list: List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean>?) {
        this.items.clear()
        this.items.addAll(list!!)
        notifyDataSetChanged()
    }

    private class InnerHolder {
        var `keyWordView`: TextView? = null
    }
}
