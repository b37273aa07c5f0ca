/*
 * Shows contact-us entries as RecyclerView rows through a multitype ItemViewBinder.
 * onCreateViewHolder inflates the row binding and wraps it in a ContactItemHolder.
 * onBindViewHolder works out whether the row is the first or last in the adapter and passes both
 * flags to bind. bind then sets the margins, card style, icon, texts, click handler and
 * accessibility text. A tap goes through onItemClick, which first navigates and then reports the
 * click.
 */
package com.vivo.website.unit.contact

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import app.util.InstallUtils
import com.torviria.core.utils.VRomUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.TtsNumberUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainListItemContactUsInfoBinding
import me.drakeet.multitype.ItemViewBinder

class ContactUsItemViewBinder : ItemViewBinder<ContactUsInfoBean.ContactUsBean, ContactUsItemViewBinder.ContactItemHolder>() {
    /**
     * Holds the generated row binding; itemView is the binding root, as passed by
     * onCreateViewHolder.
     */
    class ContactItemHolder(private val binding: MainListItemContactUsInfoBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Navigation runs before the click report, and the report uses the entry's title. The
             * clicked view is received but not used.
             */
            private fun onItemClick(holder: ContactItemHolder, data: ContactUsInfoBean.ContactUsBean, v: View) {
                holder.jumpByPackageOrUrl(data)
                holder.reportClick(data.mTitle)
            }
        }

        // Goes to the app store when the target app is missing, otherwise follows the jump url
        private fun jumpByPackageOrUrl(data: ContactUsInfoBean.ContactUsBean) {
            // An empty package name, or an installed package, falls through to the jump url. Only
            // a named package that is missing opens the install dialog.
            if (data.mPackageName.isNotEmpty() && !PackageUtils.getInstance().isPackageInstalled(data.mPackageName)) {
                WebSiteLog.info("ContactItemHolder", "has packageName but not install, jump to appStore, packageName=" + data.mPackageName)
                InstallUtils.showInstallDialog(itemView.context, data.mTitle, data.mPackageName)
            } else {
                WebSiteLog.info("ContactItemHolder", "jump according to jumpUrl")
                DeeplinkUtils.jumpToDeepLink(itemView.context, data.mJumpUrl)
            }
        }

        /**
         * Sends nothing when the title is empty.
         */
        private fun reportClick(title: String) {
            if (!StringUtils.isEmpty(title)) {
                val params = HashMap<String, String>()
                params["title"] = title
                // The reported position is one less than the absolute adapter position; for
                // example, position 3 is sent as "2".
                params["pos"] = (absoluteAdapterPosition-1).toString()
                ReportFacade.reportAsync("008|021|01|009", ReportFacade.sSecondStatus, params)
            }
        }

        /**
         * The firstItem and lastItem flags come from onBindViewHolder. Only first rows get the
         * qb_px_10 top margin. bottomMargin0 is read from qb_px_20 and is used only for last rows
         * on the OS 6 or later path.
         */
        fun bind(data: ContactUsInfoBean.ContactUsBean, firstItem:Boolean,lastItem:Boolean) {
            val resources = binding.root.context.resources
            val topMargin0 = resources.getDimension(R.dimen.qb_px_0).toInt()
            val topMargin10 = resources.getDimension(R.dimen.qb_px_10).toInt()
            val bottomMargin0 = resources.getDimension(R.dimen.qb_px_20).toInt()
            // The cast needs the row's layout params to be RecyclerView.LayoutParams; any other
            // type throws ClassCastException.
            val layoutParams = binding.listItem.layoutParams as RecyclerView.LayoutParams
            if(VRomUtils.isOs6OrLater(binding.root.context)){
                // Four card styles cover the cases: 1 is a single row that is both first and last,
                // 2 is first, 3 is last and 4 is a middle row. For example, a one-item list gets
                // style 1 with a qb_px_10 top and a qb_px_20 bottom.
                if(firstItem && lastItem){
                    layoutParams.topMargin=topMargin10
                    layoutParams.bottomMargin = bottomMargin0
                    binding.listItem.setCardStyle(1)
                } else if(firstItem){
                    layoutParams.topMargin=topMargin10
                    layoutParams.bottomMargin = topMargin0
                    binding.listItem.setCardStyle(2)
                }else if( lastItem){
                    layoutParams.topMargin=topMargin0
                    layoutParams.bottomMargin = bottomMargin0
                    binding.listItem.setCardStyle(3)
                }else {
                    layoutParams.topMargin=topMargin0
                    layoutParams.bottomMargin = topMargin0
                    binding.listItem.setCardStyle(4)
                }

            } else {
                // Older systems only tell the first row apart from the rest, get no extra bottom
                // margin, and reset the card style.
                if (firstItem) {
                    layoutParams.topMargin = topMargin10
                    layoutParams.bottomMargin = topMargin0
                } else {
                    layoutParams.topMargin = topMargin0
                    layoutParams.bottomMargin = topMargin0
                }
                binding.listItem.resetCardStyle()
            }

            // The placeholder and error drawable are the same, so a slow or failed icon load shows
            // the same background.
            GlideUtils.getRequestManager(itemView.context).load(data.mIconUrl).placeholder(R.drawable.main_contact_us_bg).error(R.drawable.main_contact_us_bg).into(binding.listItem.iconView)
            // The subtitle is set to an empty string when there is no remark, so a recycled row
            // cannot keep the previous entry's remark.
            if (data.mRemark.isEmpty()) {
                binding.listItem.setTitle(data.mTitle)
                binding.listItem.setSubtitle("")
            } else {
                binding.listItem.setTitle(data.mTitle)
                binding.listItem.setSubtitle(data.mRemark)
            }
            // The listener is replaced on every bind, so it always captures the entry currently
            // shown.
            binding.listItem.setOnClickListener {  v-> onItemClick(this, data, v) }

            // Phone entries are read out as a whole by accessibility services
            if(data.mJumpUrl.startsWith("tel")){
                // The title goes through TtsNumberUtils.appendSpeakable with argument 2, and a
                // remark, if any, follows on a new line.
                val spannableTitleAndContent =
                    TtsNumberUtils.appendSpeakable(SpannableStringBuilder(), data.mTitle, 2)
                if (data.mRemark.isNotEmpty()) spannableTitleAndContent.append("\n")
                    .append(data.mRemark)
                binding.listItem.contentDescription = spannableTitleAndContent
                // The title and subtitle views are hidden from accessibility so the row's combined
                // description is not read twice.
                binding.listItem.titleView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                binding.listItem.subtitleView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                // Clearing the description and restoring AUTO undoes the phone setup when a
                // recycled row shows a non-phone entry.
                binding.listItem.contentDescription = null
                binding.listItem.titleView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                binding.listItem.subtitleView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
        }
    }



    override fun onBindViewHolder(holder: ContactItemHolder, item: ContactUsInfoBean.ContactUsBean) {
        // If the holder has no adapter position, the row is left unbound.
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // With 5 items, position 0 is first and position 4 is last; a single item is both.
        holder.bind(item, position == 0, position == adapter.itemCount - 1)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContactItemHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return MainListItemContactUsInfoBinding.inflate(inflater, parent, false).let { ContactItemHolder(it, it.root) }
    }
}
