/*
 * Multitype item binder for standard service items: it inflates `MainStandardServiceItemBinding`
 * into a `StandardServiceViewHolder` and hands each bound item to `holder.bind`.
 */
package com.vivo.website.unit.support.service

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainStandardServiceItemBinding

/**
 * description 标准服务项 adapter
 */
class StandardServiceAdapter : me.drakeet.multitype.ItemViewBinder<AllServiceBean.ServiceItemBean, StandardServiceViewHolder>() {
    override fun onBindViewHolder(holder: StandardServiceViewHolder, item: AllServiceBean.ServiceItemBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StandardServiceViewHolder {
        // `attachToParent` is `false` because RecyclerView attaches item views itself.
        val binding = MainStandardServiceItemBinding.inflate(inflater, parent, false)
        return StandardServiceViewHolder(binding)
    }
}
