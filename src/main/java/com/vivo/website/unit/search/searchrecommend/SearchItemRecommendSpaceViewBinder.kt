package com.vivo.website.unit.search.searchrecommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 分割区块: the gap between the history and the recommended words.
 */
class SearchItemRecommendSpaceViewBinder :
    ItemViewBinder<SearchItemRecommendSpaceViewBinder.SearchSpaceViewBean, SearchItemRecommendSpaceViewBinder.SpaceHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpaceHolder {
        return SpaceHolder(inflater.inflate(R.layout.main_search_recommend_line, parent, false))
    }

    override fun onBindViewHolder(holder: SpaceHolder, item: SearchSpaceViewBean) {
        (holder.itemView.layoutParams as RecyclerView.LayoutParams).height = item.mHeight
    }

    class SpaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** A gap of the given height (a dimension), in pixels when the bean is built. */
    class SearchSpaceViewBean(@DimenRes spaceHeight: Int) : BaseItemBean() {
        var mHeight = BaseApplication.getInstance().resources.getDimensionPixelSize(spaceHeight)
    }
}
