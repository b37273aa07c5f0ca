/*
 * Binds one ServiceItemBean to a key-service row: Glide loads its image into the icon, the name
 * fills the text, and a tap on the container passes the jump URL and name to ServiceItemJumpUtils.
 */
package com.vivo.website.unit.support.service

import android.view.View
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainKeyServiceItemBinding

class KeyServiceViewHolder(itemBinding: MainKeyServiceItemBinding) : BaseKotlinViewBinder<AllServiceBean.ServiceItemBean, MainKeyServiceItemBinding>(itemBinding) {

    override fun bindData(data: AllServiceBean.ServiceItemBean) {
        val binding = getBinding()
        // The same background drawable shows while loading and on failure, and dontAnimate turns
        // off Glide's transition animation.
        GlideUtils.getRequestManager(getContext())
            .load(data.mImageUrl)
            .placeholder(R.drawable.main_self_service_bg)
            .error(R.drawable.main_self_service_bg)
            .dontAnimate()
            .into(binding.icon)
        binding.text.text = data.mName
        ViewUtils.applyTouchFeedback(binding.container)
        binding.container.setOnClickListener {
            ServiceItemJumpUtils.jumpToService(it, getContext(), data.mJumpUrl, data.mName)
        }
    }
}
