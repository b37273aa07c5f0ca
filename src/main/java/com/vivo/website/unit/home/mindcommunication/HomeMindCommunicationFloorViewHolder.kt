/*
 * Binds a home-page floor of exactly three icon-and-title entries. Each non-null entry loads its
 * icon through Glide, with one shared loading drawable as both placeholder and error image, and
 * sets its title. The row's outer margins are then chosen from the screen type reported by
 * ScreenUtil.
 */
package com.vivo.website.unit.home.mindcommunication

import android.widget.LinearLayout
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainHomeMindCommunicationBinding

class HomeMindCommunicationFloorViewHolder(itemBinding: MainHomeMindCommunicationBinding) :
    BaseKotlinViewBinder<HomeMindCommunicationFloorBean, MainHomeMindCommunicationBinding>(
        itemBinding
    ) {
    companion object {}

    override fun bindData(data: HomeMindCommunicationFloorBean) {
        // A null list, or a list of any size other than three, returns before touching the views,
        // so they keep whatever they last showed.
        val mindCommunicationBeans = data.mMindCommunicationBeans ?: return
        if(mindCommunicationBeans.size != 3) {
            return
        }
        val binding = getBinding()
        val firstBean  = mindCommunicationBeans[0]
        // A null entry skips only its own slot; the other two are still bound.
        firstBean?.let {
            GlideUtils.getRequestManager(getContext()).load(it.mIconUrl)
                .placeholder(R.drawable.main_home_image_loading_corner2)
                .error(R.drawable.main_home_image_loading_corner2)
                .into(binding.firstIcon)
            binding.firstTitle.text = it.mTitle
        }
        val secondBean  = mindCommunicationBeans[1]
        secondBean?.let {
            GlideUtils.getRequestManager(getContext()).load(it.mIconUrl)
                .placeholder(R.drawable.main_home_image_loading_corner2)
                .error(R.drawable.main_home_image_loading_corner2)
                .into(binding.secondIcon)
            binding.secondTitle.text = it.mTitle
        }
        val thirdBean  = mindCommunicationBeans[2]
        thirdBean?.let {
            GlideUtils.getRequestManager(getContext()).load(it.mIconUrl)
                .placeholder(R.drawable.main_home_image_loading_corner2)
                .error(R.drawable.main_home_image_loading_corner2)
                .into(binding.thirdIcon)
            binding.thirdTitle.text = it.mTitle
        }
        // Screen type 3 or higher picks qb_px_99, 2 picks qb_px_32 and anything lower picks
        // qb_px_21. The same value becomes the first container's start margin and the third
        // container's end margin, set on the existing params objects.
        val featureCount = ScreenUtil.getScreenType(getContext())
        var paddingValue = if (featureCount >= 3) {
            getContext().resources.getDimensionPixelSize(R.dimen.qb_px_99)
        }else if (featureCount >= 2) {
            getContext().resources.getDimensionPixelSize(R.dimen.qb_px_32)
        } else {
            getContext().resources.getDimensionPixelSize(R.dimen.qb_px_21)
        }
        val firstLayoutParam = binding.firstContainer.layoutParams as LinearLayout.LayoutParams
        val secondLayoutParam = binding.thirdContainer.layoutParams as LinearLayout.LayoutParams
        firstLayoutParam.marginStart = paddingValue
        secondLayoutParam.marginEnd = paddingValue
    }
}
