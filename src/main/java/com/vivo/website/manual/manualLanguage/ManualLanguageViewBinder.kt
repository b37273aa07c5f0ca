/*
 * Binds each manual language entry to a list row. onBindViewHolder works out whether the row is
 * first or last in the adapter and passes that to the holder's bind. bind sets margins and card
 * style by position, takes the title from the bean's text or builds it from its language and area
 * codes, mirrors the selection onto the radio button and accessibility state, and routes taps to
 * the listener. A tap reaches onItemClick only when the network is connected and onNoNetwork
 * otherwise.
 */
package com.vivo.website.manual.manualLanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.FeatureUtils2
import com.torviria.widget.selection.VRadioButton
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.RomVersionUtil
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.manual.R
import com.vivo.website.manual.databinding.ManualLanguageItemViewBinding
import me.drakeet.multitype.ItemViewBinder
import textformat.TextFormatUtils
import java.util.Locale

class ManualLanguageViewBinder(
    private val itemClickListener: OnItemClickListener?,
) : ItemViewBinder<ManualLanguageItemBean, ManualLanguageViewBinder.ManualLanguageItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup
    ): ManualLanguageItemHolder {
        val binding = ManualLanguageItemViewBinding.inflate(inflater, parent, false)
        return ManualLanguageItemHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: ManualLanguageItemHolder, item: ManualLanguageItemBean) {
        // A holder with no current adapter position reports NO_POSITION, and then nothing is
        // bound.
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // With one item, position 0 equals itemCount - 1, so that row counts as both first and
        // last.
        val listItemCount = getAdapter().itemCount
        val isFirstInList = position == 0
        val isLastInList = position == listItemCount - 1

        holder.bind(item, itemClickListener, isFirstInList, isLastInList)
    }

    class ManualLanguageItemHolder constructor(
        private val mBinding: ManualLanguageItemViewBinding,
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        fun bind(
            item: ManualLanguageItemBean,
            listener: OnItemClickListener?,
            isFirst: Boolean,
            isLast: Boolean
        ) {
            val context = mBinding.root.context
            val resources = context.resources
            val px0 = resources.getDimension(R.dimen.qb_px_0).toInt()
            val px10 = resources.getDimension(R.dimen.qb_px_10).toInt()
            val px20 = resources.getDimension(R.dimen.qb_px_20).toInt()

            // Each branch below sets both margins, because a recycled row may still carry the
            // margins of the position it showed before.
            val lp = mBinding.manualLanguageItemLayout.layoutParams as RecyclerView.LayoutParams
            if (FeatureUtils2.isOs6Style(context)) {

                // Only the first row gets the px10 top margin and only the last gets the px20
                // bottom margin, so rows in between sit flush.
                when {
                    isFirst && isLast -> { // 既是第一个又是最后一个
                        lp.topMargin = px10
                        lp.bottomMargin = px20
                        mBinding.manualLanguageItemLayout.setCardStyle(1)
                    }

                    isFirst -> { // 第一个
                        lp.topMargin = px10
                        lp.bottomMargin = px0
                        mBinding.manualLanguageItemLayout.setCardStyle(2)
                    }

                    isLast -> { // 最后一个
                        lp.topMargin = px0
                        lp.bottomMargin = px20
                        mBinding.manualLanguageItemLayout.setCardStyle(3)
                    }

                    else -> { // 中间项
                        lp.topMargin = px0
                        lp.bottomMargin = px0
                        mBinding.manualLanguageItemLayout.setCardStyle(4)
                    }
                }
            } else {
                // Without OS6 style only the first row gets a top margin, and the card style is
                // reset.
                if (isFirst) {
                    lp.topMargin = px10
                    lp.bottomMargin = px0
                } else {
                    lp.topMargin = px0
                    lp.bottomMargin = px0
                }
                mBinding.manualLanguageItemLayout.resetCardStyle()
            }
            // Text from the bean takes priority; otherwise the name is built from the codes.
            if (item.mLanguageStr.isNotEmpty()) {
                AppLog.info(TAG, "mLanguageStr not empty, show mLanguageStr=${item.mLanguageStr}")
                mBinding.manualLanguageItemLayout.setTitle(item.mLanguageStr)
            } else {
                mBinding.manualLanguageItemLayout.setTitle(getLanguageStr(item))
            }

            // The radio button only reflects isSelected, and its click is forwarded to the row so
            // one listener handles both; it and the title are hidden from accessibility so the row
            // is read as a single item.
            val top = mBinding.manualLanguageItemLayout.customWidget
            if (top is VRadioButton) {
                top.isChecked = item.isSelected
                top.setOnClickListener { mBinding.manualLanguageItemLayout.performClick() }
                top.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            mBinding.manualLanguageItemLayout.titleView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // With a null listener the row does nothing; otherwise the network check happens at
            // tap time, not at bind time.
            mBinding.manualLanguageItemLayout.setOnClickListener { v ->
                listener?.let {
                    if (NetworkUtils.isNetConnected(v.context)) {
                        listener.onItemClick(item)
                    } else {
                        listener.onNoNetwork()
                    }
                }
            }
            // The row's selected state is handed to AccessAbilityUtils so the single accessible
            // item carries it.
            AccessAbilityUtils.updateSelectedState(mBinding.manualLanguageItemLayout, item.isSelected)
        }

        /**
         * Builds a Locale from the codes and formats its name as written in that same locale. For
         * the three pairs in isSpecialLocale, on an OS whose name equals vos ignoring case, the
         * Latn script is added, so sr and RS become sr-Latn-RS. Codes that Locale.Builder rejects
         * throw, and the title is then empty.
         */
        private fun getLanguageStr(item: ManualLanguageItemBean): String {
            AppLog.info(
                TAG,
                "getLanguageStr mLanguageCode=${item.mLanguageCode}, mAreaCode=${item.mAreaCode}"
            )
            return if (isSpecialLocale(item) && "vos".equals(RomVersionUtil.getOsName(), true)) {
                try {
                    Locale.Builder().setLanguage(item.mLanguageCode)
                        .setRegion(item.mAreaCode)
                        .setScript("Latn")
                        .build()
                        .let { locale ->
                            TextFormatUtils.format(locale.getDisplayName(locale))
                        }
                } catch (e: Exception) {
                    ""
                }
            } else {
                try {
                    Locale.Builder().setLanguage(item.mLanguageCode)
                        .setRegion(item.mAreaCode)
                        .build()
                        .let { locale ->
                            TextFormatUtils.format(locale.getDisplayName(locale))
                        }
                } catch (e: Exception) {
                    ""
                }
            }
        }

        /**
         * Matches only these exact pairs, and case matters, so sr with rs does not match.
         */
        private fun isSpecialLocale(item: ManualLanguageItemBean): Boolean {
            return ("uz" == item.mLanguageCode && "UZ" == item.mAreaCode) ||
                    ("sr" == item.mLanguageCode && "RS" == item.mAreaCode) ||
                    ("bs" == item.mLanguageCode && "BA" == item.mAreaCode)
        }

        companion object {
            private const val TAG = "ManualLanguageItemHolder"
        }
    }


    /**
     * Implemented by the hosting screen; bind calls exactly one of these per tap when the listener
     * is non-null.
     */
    interface OnItemClickListener {
        fun onItemClick(languageItemBean: ManualLanguageItemBean)

        fun onNoNetwork()
    }
}
