/*
 * Shows every associated word of a SearchAssociationalWordListBean in one row that holds a nested
 * vertical RecyclerView. Each holder builds its own SearchItemAssociationWordAdapter in initView
 * and passes it the word click listener given to this binder. Later binds only push the bean's
 * word list into that nested adapter, so the inner list is created once per holder and reused.
 */
package com.vivo.website.unit.search.searchassociate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.databinding.MainSearchAssociationalWordListBinding
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchAssociationalWordListBean
import me.drakeet.multitype.ItemViewBinder

class SearchItemAssociationWordListViewBinder(
    private val mWordListener: SearchItemAssociationWordViewBinder.SearchWordClickListener
) : ItemViewBinder<SearchAssociationalWordListBean, SearchItemAssociationWordListViewBinder.AssociationalViewHolder>() {
    override fun onBindViewHolder(holder: AssociationalViewHolder, item: SearchAssociationalWordListBean) {
        holder.bindData(item)
    }

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AssociationalViewHolder {
        val binding = MainSearchAssociationalWordListBinding.inflate(
            inflater,
            parent,
            false
        )
        return AssociationalViewHolder(binding)
    }

    inner class AssociationalViewHolder
    constructor(binding: MainSearchAssociationalWordListBinding) :
        BaseKotlinViewBinder<SearchAssociationalWordListBean?, MainSearchAssociationalWordListBinding>(
            binding
        ) {
        // The nested adapter and its layout manager belong to this holder and live as long as it
        // does.
        private var wordAdapter: SearchItemAssociationWordAdapter? = null
        private var mLayoutManager: LinearLayoutManager? = null

        protected override fun onBindData(bean: SearchAssociationalWordListBean?) {
            if (bean == null) {
                return
            }
            // A bind only replaces the words in the existing nested adapter. While wordAdapter is
            // still null, nothing is set.
            if (wordAdapter != null) {
                wordAdapter!!.setWords(bean.mWordBeanList)
            }
        }

        override fun initView(binding: MainSearchAssociationalWordListBinding) {
            mLayoutManager = LinearLayoutManager(context)
            mLayoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
            binding.rvWordList.setLayoutManager(mLayoutManager)
            binding.rvWordList.setOverScrollMode(View.OVER_SCROLL_NEVER)
            // The nested adapter gets the inner RecyclerView and the binder's listener, so word
            // taps reach the listener that SearchAssociationAdapter was built with.
            wordAdapter = SearchItemAssociationWordAdapter(
                binding.rvWordList,
                mWordListener
            )
            binding.rvWordList.setAdapter(wordAdapter)
        }
    }
}
