/*
 * Renders each InfosBean as an icon and a label in the bottom list. onCreateViewHolder inflates
 * the item binding, and onBindViewHolder forwards the entry to the holder. The holder's bindData
 * picks the light or dark image and loads it with Glide, then sets the name. It also attaches a
 * click listener that reports the tap before opening the entry's jump URL through LoginManager.
 */
package com.vivo.website.unit.support.creativeinteraction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewCreativeInteractionBottomItemBinding
import com.vivo.website.unit.support.datareport.ExposureHelper
import com.vivo.website.widget.ModelGuardClickListener
import login.LoginManager
import me.drakeet.multitype.ItemViewBinder

class CreativeInteractionBottomViewBinder :
    ItemViewBinder<CreativeInteractionBean.InfosBean, CreativeInteractionBottomViewBinder.CreativeInteractionBottomViewHolder>() {

    override fun onBindViewHolder(
        holder: CreativeInteractionBottomViewHolder,
        item: CreativeInteractionBean.InfosBean
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CreativeInteractionBottomViewHolder {
        val viewBinder = MainViewCreativeInteractionBottomItemBinding.inflate(inflater, parent, false)
        return CreativeInteractionBottomViewHolder(viewBinder)
    }

    class CreativeInteractionBottomViewHolder(itemBinding: MainViewCreativeInteractionBottomItemBinding) :BaseKotlinViewBinder<CreativeInteractionBean.InfosBean,MainViewCreativeInteractionBottomItemBinding>(itemBinding) {

        override fun bindData(data: CreativeInteractionBean.InfosBean) {
            val itemBinder: MainViewCreativeInteractionBottomItemBinding = getBinding()
            itemBinder.apply {
                // Dark mode is checked on every bind, so a rebound row follows the current theme.
                val iconUrl: String? =
                    if (DarkModeUtils.isDarkMode(getContext())) { data.mDarkImageUrl } else data.mImageUrl
                // The same drawable serves as placeholder and error image. dontAnimate skips the
                // transition when a recycled row receives a new image.
                GlideUtils.getRequestManager(getContext()).load(iconUrl)
                    .placeholder(R.drawable.main_self_service_bg)
                    .error(R.drawable.main_self_service_bg).dontAnimate()
                    .into(icon)
                text.text = data.mName
                ViewUtils.applyPressEffect(container)
                // A new listener replaces the old one on each bind, so a recycled container always
                // acts on the entry it currently shows.
                container.setOnClickListener(object :ModelGuardClickListener(){
                    override fun onBeforeClick(v: View) {
                        // The click report runs in onBeforeClick, ahead of navigation, with type
                        // "3" plus the entry's name and URL.
                        ExposureHelper.reportButtonClick("3", data.mName, data.mJumpUrl)
                    }

                    override fun onAfterClick(v: View) {
                        // Navigation goes through LoginManager, passing the holder's context and
                        // the entry's jump URL.
                        LoginManager.getInstance()
                            .launchLogin(getContext(), data.mJumpUrl)
                    }

                })
            }
        }
    }
}
