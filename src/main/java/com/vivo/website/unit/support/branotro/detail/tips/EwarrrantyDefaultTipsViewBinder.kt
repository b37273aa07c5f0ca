/*
 * Binds a placeholder row that carries no data. Adding an EwarrrantyDefaultTipsBean to the
 * adapter's items is enough to show it. On each bind the holder shows the default tips and shows
 * the two phone tip views only on non-tablet devices.
 */
package com.vivo.website.unit.support.branotro.detail.tips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.databinding.MainActivityBranotroDetailDefaultTipsBinding
import me.drakeet.multitype.ItemViewBinder

class EwarrrantyDefaultTipsViewBinder :
    ItemViewBinder<EwarrrantyDefaultTipsViewBinder.EwarrrantyDefaultTipsBean, EwarrrantyDefaultTipsViewBinder.DefaultTipsHolder>() {

    override fun onBindViewHolder(
        holder: DefaultTipsHolder,
        item: EwarrrantyDefaultTipsBean
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DefaultTipsHolder {
        return DefaultTipsHolder(
            MainActivityBranotroDetailDefaultTipsBinding.inflate(
                inflater,
                parent,
                false,
            )
        )
    }

    /**
     * The bean has no fields of its own, so every instance renders the same. Its type alone
     * selects this binder.
     */
    class EwarrrantyDefaultTipsBean : BaseItemBean()

    class DefaultTipsHolder(binding: MainActivityBranotroDetailDefaultTipsBinding) :
        BaseKotlinViewBinder<EwarrrantyDefaultTipsBean, MainActivityBranotroDetailDefaultTipsBinding>(binding) {
        override fun bindData(data: EwarrrantyDefaultTipsBean) {
            val currentTipsBinding = DefaultTipsHolder@ binding;
            currentTipsBinding.defaultTips.visibility = View.VISIBLE
            // The device type is checked on every bind and both branches set both views, so a
            // recycled holder always ends up with the right visibility.
            if (DeviceTypeInfoManager.isTablet()) {
                currentTipsBinding.phoneTips.visibility = View.GONE
                currentTipsBinding.phoneTipsExtra.visibility = View.GONE
            } else {
                currentTipsBinding.phoneTips.visibility = View.VISIBLE
                currentTipsBinding.phoneTipsExtra.visibility = View.VISIBLE
            }
        }
    }
}
