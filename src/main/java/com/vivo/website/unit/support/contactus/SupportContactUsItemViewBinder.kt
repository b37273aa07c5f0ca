/*
 * Builds and binds the row for one contact entry. The binder inflates the row layout, and
 * ContactItemHolder fills the icon, the title and an optional remark. A click either sends the
 * user to the app store, when a package name is set but that app is not installed, or follows the
 * entry's jump URL; it then reports a click event. Entries whose URL starts with "tel" are exposed
 * to accessibility as one combined node. Because holders are reused across entries, every bind
 * resets each visibility and accessibility setting it touches.
 */
package com.vivo.website.unit.support.contactus

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appstore.AppStoreJumper
import com.vivo.website.core.utils.AccessibilityTextUtils
import com.vivo.website.core.utils.ImageLoader
import com.vivo.website.core.utils.IconPreloader
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.UrlJumper
import com.vivo.website.core.widget.ClickAreaUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainItemContactUsInfoBinding
import com.vivo.website.unit.support.service.AllServiceBean
import me.drakeet.multitype.ItemViewBinder
import statistics.StatReporter

class SupportContactUsItemViewBinder :
    ItemViewBinder<AllServiceBean.ContactUs, SupportContactUsItemViewBinder.ContactItemHolder>() {

    override fun onBindViewHolder(holder: ContactItemHolder, data: AllServiceBean.ContactUs) {
        holder.bindData(data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContactItemHolder {
        val binding = MainItemContactUsInfoBinding.inflate(inflater, parent, false)
        return ContactItemHolder(binding)
    }

    class ContactItemHolder(binding: MainItemContactUsInfoBinding) :
        BaseKotlinViewBinder<AllServiceBean.ContactUs, MainItemContactUsInfoBinding>(binding) {
        private var position: Int = 0

        override fun onBindData(data: AllServiceBean.ContactUs) {
            position = layoutPosition

            IconPreloader(data.mIconUrl, itemView.context, TAG)

            // The same drawable serves as placeholder and error image, so a failed load looks like
            // an unloaded one.
            ImageLoader.with(itemView.context).load(data.mIconUrl)
                .placeholder(R.drawable.main_contact_us_bg)
                .error(R.drawable.main_contact_us_bg)
                .into(getViewBinding().iconImage)

            val binding = getViewBinding()

            // With no remark, the single title view is shown. With a remark, the title/remark pair
            // replaces it. Both branches set all three views because a reused holder may carry the
            // other layout.
            if (data.mRemark.isEmpty()) {
                binding.titleWithRemarkText.setVisibility(View.GONE)
                binding.remarkText.setVisibility(View.GONE)

                binding.titleText.setVisibility(View.VISIBLE)
                binding.titleText.setText(data.mTitle)

            } else {
                binding.titleWithRemarkText.setVisibility(View.VISIBLE)
                binding.remarkText.setVisibility(View.VISIBLE)

                binding.titleText.setVisibility(View.GONE)

                binding.titleWithRemarkText.setText(data.mTitle)
                binding.remarkText.setText(data.mRemark)
            }
            ClickAreaUtils.expandClickArea(binding.itemLayout)
            binding.itemLayout.setOnClickListener(View.OnClickListener { view ->
                openContact(data)
                reportClick(data.mTitle)
            })

            // Phone entries are read as one node: the row description is the title plus, when
            // present, the remark on a new line. The child texts are excluded so they are not
            // announced twice.
            if (data.mJumpUrl.startsWith("tel")) {
                val contentDesc = AccessibilityTextUtils.appendText(SpannableStringBuilder(), data.mTitle, 2)
                if (data.mRemark.isNotEmpty()) {
                    contentDesc.append("\n").append(data.mRemark)
                }

                binding.itemLayout.contentDescription = contentDesc
                binding.titleWithRemarkText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                binding.remarkText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                binding.titleText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                // Restores the defaults, since this holder may previously have bound a phone
                // entry.
                binding.itemLayout.contentDescription = null
                binding.titleWithRemarkText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                binding.remarkText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                binding.titleText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
        }

        private fun openContact(item: AllServiceBean.ContactUs) {
            // An app check happens only when mPackageName is non-empty. An empty name, or an
            // installed package, falls through to the jump URL.
            if (item.mPackageName.isNotEmpty() && !PackageUtils.getInstance().isInstalled(item.mPackageName)
            ) {
                LogUtils.info(
                    TAG,
                    "has packageName but not install, jump to appStore, packageName=" + item.mPackageName
                )
                AppStoreJumper.jump(itemView.context, item.mTitle, item.mPackageName)
            } else {
                LogUtils.info(TAG, "jump according to jumpUrl")
                UrlJumper.jump(itemView.context, item.mJumpUrl)
            }
        }

        private fun reportClick(title: String) {
            // Entries without a title send no click event.
            if (StringUtils.isEmpty(title)) {
                return
            }
            val infos = HashMap<String, String>()
            infos["button_name"] = title
            // The position is read when the click happens, not when the row was bound.
            infos["pos"] = absoluteAdapterPosition.toString()
            StatReporter.report("008|026|01|009", StatReporter.CLICK, infos)
        }

        companion object {
            private const val TAG = "Support_ContactItemHolder"
        }
    }
}
