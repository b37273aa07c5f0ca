/*
 * Shows a list of recommended search words, each as text with an optional label icon. setWords
 * replaces the items and redraws. getView reuses rows through an InnerHolder kept in the view tag
 * and fills in the word. It shows the icon only when a Context was supplied through setContext and
 * the bean has an icon URL and a positive width and height. The icon is loaded through Glide and
 * its width is set again on each bind. Taps on the row layout go to the current ItemClickListener,
 * along with the position.
 */
package com.vivo.website.unit.search.searchrecommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R

internal class SearchItemRecommendWordAdapter : BaseAdapter() {

    /**
     * Used only for loading the icon and looking up the dimension. While it is null, every icon is
     * hidden.
     */
    private var context: Context? = null
    private var itemClickListener: ItemClickListener? = null
    private val items: ArrayList<BaseItemBean> = ArrayList<BaseItemBean>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val holder: InnerHolder
        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.main_search_recommend_word,
                parent, false
            )
            itemView = view
            holder = InnerHolder()
            holder.wordView = view.findViewById(R.id.hot_key_word) as TextView?
            holder.iconView = view.findViewById(R.id.search_recommend_lable) as ImageView?
            holder.layoutView = view.findViewById(R.id.word_layout_search)

            ViewUtils.applyTextStyle(holder.layoutView)
            itemView.tag = holder
        } else {
            itemView = convertView
            holder = itemView.tag as InnerHolder
        }
        val bean =
            this.items[position] as SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean
        bean.apply {
            if (holder.wordView != null) {
                holder.wordView!!.text = bean.mSearchRecommendWord
            }
            if (holder.iconView != null) {
                // If any one check fails, the icon is hidden. For example, a bean with a URL but
                // iconW 0 shows only text. Setting GONE here also covers a reused row whose
                // previous entry showed an icon.
                if (this@SearchItemRecommendWordAdapter.context == null || StringUtils.isEmpty(
                        bean.mIconUrl
                    ) || bean.mIconHeight <= 0 || bean.mIconWidth <= 0
                ) {
                    holder.iconView!!.visibility = View.GONE
                } else {
                    holder.iconView!!.visibility = View.VISIBLE
                    GlideUtils.getRequestManager(this@SearchItemRecommendWordAdapter.context!!)
                        .load(bean.mIconUrl)
                        .into(holder.iconView!!)
                    // The width comes from the bean's declared width and height together with the
                    // qb_px_14 dimension in pixels. Only the width in the existing layout params
                    // is changed, and nothing happens if the view has no params.
                    val labelWidth = ScreenUtil.scaleForHeight(
                        bean.mIconWidth.toFloat(), bean.mIconHeight.toFloat(),
                        this@SearchItemRecommendWordAdapter.context!!.resources
                            .getDimensionPixelSize(R.dimen.qb_px_14).toFloat()
                    )
                    val layoutParams = holder.iconView!!.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = labelWidth
                    }
                }
            }
        }
        // The listener is set again on each bind so a reused row reports its current position.
        holder.layoutView?.setOnClickListener {
            itemClickListener?.onItemClick(it, position)
        }
        return itemView
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setWords(list: List<SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean>?) {
        this.items.clear()
        this.items.addAll(list!!)
        notifyDataSetChanged()
    }

    fun setContext(context: Context?) {
        // A null argument is ignored, so a Context set earlier stays in place.
        if (context != null) {
            this.context = context
        }
    }

    class InnerHolder {
        var layoutView: View? = null
        var iconView: ImageView? = null
        var wordView: TextView? = null
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
