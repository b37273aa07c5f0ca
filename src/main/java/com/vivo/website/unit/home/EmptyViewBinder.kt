/*
 * Renders EmptyBean items in a multitype RecyclerView list as blank spacers of a chosen height.
 * onCreateViewHolder inflates the empty layout without attaching it to the parent.
 * onBindViewHolder hands the bean to the holder, which sizes the inner layout from the bean's
 * mHeight.
 */
package com.vivo.website.unit.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder
import com.vivo.website.module.main.R

import me.drakeet.multitype.ItemViewBinder

class EmptyViewBinder : ItemViewBinder<EmptyBean, EmptyViewBinder.EmptyRecyclerViewHolder>() {
    protected override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): EmptyRecyclerViewHolder {
        val itemView: View = inflater.inflate(R.layout.main_empty_view, parent, false)
        return EmptyRecyclerViewHolder(itemView)
    }

    protected override fun onBindViewHolder(holder: EmptyRecyclerViewHolder, item: EmptyBean) {
        holder.bind(item)
    }

    class EmptyRecyclerViewHolder(itemView: View) :
        BaseRecyclerViewHolder<EmptyBean?>(itemView) {
        private lateinit var mLayout: LinearLayout
        protected override fun initView(itemView: View) {
            mLayout = itemView.findViewById(R.id.main_empty_layout)
        }

        override fun bindData(data: EmptyBean?) {
            val params = mLayout.getLayoutParams()
            // The height is written into the layout's existing LayoutParams object in place; a
            // null bean gives height 0.
            params.height = (data?.mHeight ?: 0)
        }
    }
}
