/*
 * Binds one suggested word into a text row. Each bind sets the text, lets the listener highlight
 * the typed part, and sets a click that hands the word's bean back to the listener. With a null
 * listener, the row shows plain text and taps do nothing.
 */
package com.vivo.website.unit.search.searchassociate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.module.main.R
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean
import me.drakeet.multitype.ItemViewBinder

/**
 * 关联词: one suggested word; a tap searches it.
 */
class SearchItemAssociationWordViewBinder(private val mListener: SearchWordClickListener?) :
    ItemViewBinder<SearchAssociationalWordBean, SearchItemAssociationWordViewBinder.WordHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WordHolder {
        return WordHolder(inflater.inflate(R.layout.main_search_associational_word, parent, false))
    }

    override fun onBindViewHolder(holder: WordHolder, item: SearchAssociationalWordBean) {
        holder.word.text = item.mKeyWord
        // Highlighting runs after the text is set, so the listener works on the word just shown.
        mListener?.onHighlightWord(holder.word, item.mKeyWord)
        holder.itemView.setOnClickListener { mListener?.onWordClick(item) }
    }

    class WordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        val word: TextView = itemView.findViewById(R.id.search_associational_word_item)
    }

    interface SearchWordClickListener {
        fun onWordClick(searchAssociationalWordBean: SearchAssociationalWordBean?)

        /** Marks in [word] what was typed, within the suggested [keyword]. */
        fun onHighlightWord(word: TextView, keyword: String?)
    }
}
