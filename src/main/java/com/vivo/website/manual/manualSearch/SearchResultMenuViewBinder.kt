/*
 * Binds search-result menu entries into list rows for a multitype adapter. onBindViewHolder works
 * out whether the row is first or last in the adapter. It passes that to the holder's bind, along
 * with the manual name and language code given to the binder. bind sets margins and card style by
 * OS level and fills the title and subtitle. It also installs a click that reports the selection
 * and opens ManualDetailActivity.
 */
package com.vivo.website.manual.manualSearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.VRomUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.manual.R
import com.vivo.website.manual.databinding.ManualResultMenuViewBinding
import com.vivo.website.manual.manualDetail.ManualDetailActivity
import com.vivo.website.manual.mvp.model.bean.SearchResultBean
import me.drakeet.multitype.ItemViewBinder
import app.stats.ReportFacade
import java.util.HashMap

class SearchResultMenuViewBinder(private val manualName: String?,
                                 private val languageCode: String?)
    : ItemViewBinder<SearchResultBean.MenuBean, SearchResultMenuViewBinder.ResultMenuItemHolder>() {
    override fun onBindViewHolder(holder: ResultMenuItemHolder, item: SearchResultBean.MenuBean) {
        // A holder without a valid adapter position is not bound at all.
        holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
            val itemCount = adapter.itemCount
            // Edges are judged against the whole adapter's item count; with itemCount 3, position
            // 0 is first, 2 is last and 1 is neither, while a single row is both.
            val isFirst = position == 0
            val isLast = position == itemCount - 1
            holder.bind(item, manualName, languageCode, isFirst, isLast)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ResultMenuItemHolder {
        val binding = ManualResultMenuViewBinding.inflate(inflater, parent, false)
        return ResultMenuItemHolder(binding)
    }

    class ResultMenuItemHolder(mBinding: ManualResultMenuViewBinding) :
        RecyclerView.ViewHolder(mBinding.getRoot()) {
        private val binding = mBinding
        /**
         * menuBean is nullable here, and a null bean returns before any view is changed.
         */
        fun bind(menuBean: SearchResultBean.MenuBean?, manualName: String?,
                 languageCode: String?, isFirst: Boolean, isLast: Boolean) {
            if (menuBean == null) {
                WebSiteLog.i(TAG, "bind, menuBean is null")
                return
            }
            val context = binding.getRoot().getContext()
            val dimens = context.resources
            // The cast requires listContent to be the row's root inside the RecyclerView; the
            // margins below are written into this params object directly.
            val layoutParams: ViewGroup.MarginLayoutParams =
                binding.listContent.getLayoutParams() as RecyclerView.LayoutParams
            val px0 = dimens.getDimension(R.dimen.qb_px_0).toInt()
            val px10 = dimens.getDimension(R.dimen.qb_px_10).toInt()
            val px20 = dimens.getDimension(R.dimen.qb_px_20).toInt()

            //列表圆角以及margin控制
            if (VRomUtils.isOs6OrLater(context)) {
                // A lone row takes both the 10 top and 20 bottom margins; middle rows get no
                // margins.
                if (isFirst && isLast) {
                    layoutParams.topMargin = px10
                    layoutParams.bottomMargin = px20
                    binding.listContent.setCardStyle(1)
                } else if (isFirst) {
                    layoutParams.topMargin = px10
                    layoutParams.bottomMargin = px0
                    binding.listContent.setCardStyle(2)
                } else if (isLast) {
                    layoutParams.topMargin = px0
                    layoutParams.bottomMargin = px20
                    binding.listContent.setCardStyle(3)
                } else {
                    layoutParams.topMargin = px0
                    layoutParams.bottomMargin = px0
                    binding.listContent.setCardStyle(4)
                }
            } else {
                // Below that OS level only the first row gets a top margin and no row gets a
                // bottom margin. Any card style from an earlier bind is reset.
                if (isFirst) {
                    layoutParams.topMargin = px10
                    layoutParams.bottomMargin = px0
                } else {
                    layoutParams.topMargin = px0
                    layoutParams.bottomMargin = px0
                }
                binding.listContent.resetCardStyle()
            }
            // Both branches always set the text, so a recycled row never keeps an older title or
            // subtitle.
            if (!menuBean.mTitle.isNullOrEmpty()) {
                WebSiteLog.i(TAG, "bind, has title")
                binding.listContent.title = StringUtils.i(context, menuBean.mKey, menuBean.mTitle, R.attr.colorPrimary,
                    R.color.common_color_456fff)
            } else {
                binding.listContent.title = ""
            }
            if (!menuBean.mRemark.isNullOrEmpty()) {
                WebSiteLog.i(TAG, "bind, has remark")
                binding.listContent.subtitle = menuBean.mRemark
            } else {
                binding.listContent.subtitle = ""
            }
            // The listener captures this bind's bean and arguments; rebinding replaces it.
            binding.listContent.setOnClickListener { v: View? ->
                openDetail(context, manualName, menuBean, languageCode, v)
            }
        }

        companion object {
            private const val TAG = "ResultMenuItemHolder"

            private fun openDetail(context: Context, manualName: String?,
                                   menuBean: SearchResultBean.MenuBean, languageCode: String?, view: View?) {
                val map = HashMap<String, String>()
                // A null title or key is reported as an empty string.
                map["result"] = menuBean.mTitle ?: ""
                map["keyword"] = menuBean.mKey ?: ""
                // Reporting comes first. The detail page then opens with the page id as a string
                // and the same title and language code.
                ReportFacade.reportAsync("033|001|01|009",
                    ReportFacade.sFirstStatus, map)
                ManualDetailActivity.launch(
                    context, manualName, menuBean.mPageId.toString(),
                    menuBean.mTitle, languageCode
                )
            }
        }
    }
}
