/*
 * Binds a blank spacer row for a multitype RecyclerView list. EmptyBean turns a dimension resource
 * into pixels when it is created, and the holder applies that height to the inflated
 * main_empty_layout.
 */
package com.vivo.website.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder
import com.vivo.website.module.main.R
import me.drakeet.multitype.ItemViewBinder

class EmptyViewBinder : ItemViewBinder<EmptyViewBinder.EmptyBean, EmptyViewBinder.EmptyRecyclerViewHolder>() {

    override fun onBindViewHolder(holder: EmptyRecyclerViewHolder, item: EmptyBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyRecyclerViewHolder {
        return EmptyRecyclerViewHolder(
            inflater.inflate(R.layout.main_empty_view, parent, false)
        )
    }

    class EmptyRecyclerViewHolder(itemView: View) : BaseRecyclerViewHolder<EmptyBean>(itemView) {

        private lateinit var mLayout: LinearLayout

        override fun initView(itemView: View) {
            mLayout = itemView.findViewById(R.id.main_empty_layout)
        }

        override fun bindData(bean: EmptyBean?) {
            // A null bean collapses the spacer to a height of 0 px.
            mLayout.layoutParams.height = bean?.mHeight ?: 0
        }

    }

    /**
     * The pixel size is resolved once, through the application's resources at construction, so
     * later configuration changes leave mHeight as it was.
     */
    class EmptyBean(@DimenRes height: Int) : BaseItemBean() {
        var mHeight: Int

        init {
            mHeight = BaseApplication.getInstance().resources.getDimensionPixelSize(height)
        }
    }
}
