/*
 * Binds each search-result support entry to a row that shows its icon, name and subtitle, and
 * handles taps on it. The item's associate-or-result flag sets the row's top margin when bound and
 * picks the report event when tapped. A tap first routes by the item's jump URL: three fixed URLs
 * go to dedicated jump helpers. Any other URL opens an install dialog or a deep link, depending on
 * the item's package. Once the jump is started, the tap is reported with the item's name and type.
 */
package com.vivo.website.unit.search.searchsupport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import app.util.IntentJumpUtils
import app.util.InstallUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ImageInfo
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchSupportItemBinding
import com.vivo.website.unit.support.service.RemoteJumpHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * 通用支持列表项ViewBinder
 *
 */
class SearchItemSupportViewBinder :
    ItemViewBinder<SearchSupportBean, SearchItemSupportViewBinder.SupportViewHolder>() {

    override fun onBindViewHolder(holder: SupportViewHolder, item: SearchSupportBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SupportViewHolder {
        val binding = MainSearchSupportItemBinding.inflate(inflater, parent, false)
        return SupportViewHolder(binding)
    }

    /**
     * An inner holder that does its binding in onBindItem and wires the click to handleJump for
     * the same bean.
     */
    inner class SupportViewHolder(binding: MainSearchSupportItemBinding) :
        BaseKotlinViewBinder<SearchSupportBean, MainSearchSupportItemBinding>(binding) {

        private val tag = "SupportViewHolder"

        /**
         * Stays null until the first tap on the remote-plugin URL, then is kept for the life of
         * this holder so later taps reuse the same helper.
         */
        private var remotePluginHelper: RemoteJumpHelper? = null


        private fun handleJump(bean: SearchSupportBean) {
            val jumpUrl = bean.mJumpLinkUrl
            // The URL must equal one of the three fixed strings exactly; any other value,
            // including null, falls through to the else branch.
            when (jumpUrl) {
                "iqoo://com.iqoo.secure/secure_main?from_deeplink=1&deeplink_page_from=19" -> {
                    IntentJumpUtils.jumpToISecure(getContext())
                }

                "iqoo://com.iqoo.secure/phone_clear?from_deeplink=1&extra_back_function=0&deeplink_page_from=19" -> {
                    IntentJumpUtils.jumpToPhoneClear(getContext())
                }

                "remoteplugin://vivo.com/remote?fromModule=2" -> {
                    // The helper is created lazily with this row's root view, so holders that
                    // never show a remote-plugin item never build one.
                    if (remotePluginHelper == null) {
                        remotePluginHelper = RemoteJumpHelper(getContext(), getViewBinding().root)
                    }
                    remotePluginHelper?.jumpToRemote()
                }

                else -> {
                    val packageName = bean.mPackageName
                    // A null or empty package name skips the install check and goes straight to
                    // the deep link; the install dialog appears only when a package is named and
                    // not installed.
                    if (!packageName.isNullOrEmpty() && !PackageUtils.getInstance().isPackageInstalled(packageName)) {
                        WebSiteLog.info(tag, "has packageName but not install, jump to appStore, packageName=${packageName}")
                        InstallUtils.showInstallDialog(getContext(), bean.mName, packageName)
                    } else {
                        WebSiteLog.info(tag, "jump according to jumpUrl")
                        DeeplinkUtils.jumpToDeepLink(getContext(), bean.mJumpLinkUrl)
                    }
                }
            }
            // Reporting runs after whichever jump branch was taken, so every tap is reported with
            // the card title and type.
            val map = HashMap<String, String>()
            map["card_title"] = bean.mName
            map["card_type"] = bean.mType
            // A flag of 0 sends the first event code and 1 sends the second; any other value sends
            // nothing.
            when (bean.mAssociateOrResult) {
                0 -> ReportFacade.reportAsync("060|001|01|009", ReportFacade.sSecondStatus, map)
                1 -> ReportFacade.reportAsync("012|010|01|009", ReportFacade.sSecondStatus, map)
            }
        }

        override fun onBindItem(bean: SearchSupportBean?) {
            if (bean == null) {
                return
            }
            val binding = getViewBinding()
            // Both branches write the margin because holders are recycled: a row first bound with
            // flag 1 gets the qb_px_10 top margin, and rebinding it with flag 0 must reset that
            // margin to 0.
            if (bean.mAssociateOrResult == 1) {
                val params = binding.supportItemLayout.layoutParams
                // The margin is changed only when the params are RecyclerView.LayoutParams;
                // otherwise the layout is left as it is.
                if (params is RecyclerView.LayoutParams) {
                    params.setMargins(0, binding.supportItemLayout.resources.getDimensionPixelSize(R.dimen.qb_px_10), 0, 0)
                    binding.supportItemLayout.layoutParams = params
                }
            } else {
                val params = binding.supportItemLayout.layoutParams
                if (params is RecyclerView.LayoutParams) {
                    params.topMargin = 0
                    binding.supportItemLayout.layoutParams = params
                }
            }
            ViewUtils.setupView(binding.supportItemLayout)
            ImageInfo(bean.mIconUrl, getContext(), tag)
            GlideUtils.getRequestManager(getContext())
                .load(bean.mIconUrl)
                .placeholder(R.drawable.search_support_default_icon)
                .error(R.drawable.search_support_default_icon).into(binding.supportIcon)

            binding.supportName.text = bean.mName
            binding.supportSubtitle.text = bean.mSubtitle
            // The listener captures the bean passed to this bind, so each rebind replaces it and a
            // tap always acts on the current item.
            binding.supportItemLayout.setOnClickListener{
                handleJump(bean)
            }
        }

    }

}
