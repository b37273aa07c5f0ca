/*
 * Fills one standard service tile. It picks the dark or light image URL from the current dark-mode
 * setting and loads it with Glide, using one drawable as both placeholder and error image. It also
 * sets the name text and wires a click that jumps through ServiceItemJumpUtils with the item's
 * jump URL and name.
 */
package com.vivo.website.unit.support.service

import android.view.View
import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainStandardServiceItemBinding

class StandardServiceViewHolder(itemBinding: MainStandardServiceItemBinding) :
    BaseKotlinViewBinder<AllServiceBean.ServiceItemBean, MainStandardServiceItemBinding>(
        itemBinding
    ) {
    private fun onItemClick(data: AllServiceBean.ServiceItemBean, view: View) {
        ServiceItemJumpUtils.jumpToService(view, context, data.mJumpUrl, data.mName)
    }

    override fun onBindData(item: AllServiceBean.ServiceItemBean) {
        binding.apply {
            // Dark mode is checked on every bind, so a row rebound after a theme change loads the
            // matching URL.
            val imgUrl = if (DarkModeUtils.isDarkMode(context)) {
                item.mDarkImageUrl
            } else {
                item.mImageUrl
            }

            // dontAnimate skips Glide's transition, so recycled rows swap images without a fade.
            GlideUtils.getRequestManager(context)
                .load(imgUrl)
                .placeholder(R.drawable.main_self_service_bg)
                .error(R.drawable.main_self_service_bg)
                .dontAnimate()
                .into(binding.img)

            binding.text.text = item.mName

            ViewUtils.setClickEffect(binding.container)
            // The listener is replaced on every bind and captures the current item, so a recycled
            // view never opens a previous row's link.
            binding.container.setOnClickListener { view -> onItemClick(item, view) }
        }
    }
}
