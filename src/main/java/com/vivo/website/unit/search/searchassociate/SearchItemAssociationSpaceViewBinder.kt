/*
 * Draws blank spacer rows in the association list. Each SearchAssociationSpaceViewBean carries a
 * height in pixels, and onBindViewHolder writes that height into the row's
 * RecyclerView.LayoutParams.
 */
package com.vivo.website.unit.search.searchassociate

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
 * 分割区块
 */
class SearchItemAssociationSpaceViewBinder :
    ItemViewBinder<SearchItemAssociationSpaceViewBinder.SearchAssociationSpaceViewBean, SearchItemAssociationSpaceViewBinder.TextHolder>() {
    /**
     * The height is set on every bind because a recycled spacer row may have held another height.
     * The cast relies on the row having been inflated with the RecyclerView as parent.
     */
    protected override fun onBindViewHolder(holder: TextHolder, item: SearchAssociationSpaceViewBean) {
        val lp = holder.itemView.layoutParams
        (lp as RecyclerView.LayoutParams).height = item.mHeight
    }

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextHolder {
        val root: View = inflater.inflate(R.layout.main_search_assciation_space, parent, false)
        return TextHolder(root)
    }

    class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 关联词间分割空白View
     */
    class SearchAssociationSpaceViewBean(@DimenRes spaceHeight: Int) : BaseItemBean() {
        var mHeight = 0

        /**
         * The dimension resource is turned into pixels once, when the bean is built; the parser
         * builds it with qb_px_10. It uses the application's resources, so no view context is
         * needed.
         */
        init {
            mHeight =
                BaseApplication.getInstance().getResources().getDimensionPixelSize(spaceHeight)
        }
    }
}
