/*
 * Turns each AllServiceBean.ServiceItemBean into a KeyServiceViewHolder built on
 * MainKeyServiceItemBinding and hands the item to the holder's bindData. The binder keeps no state
 * of its own.
 */
package com.vivo.website.unit.support.service

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainKeyServiceItemBinding
import me.drakeet.multitype.ItemViewBinder

class KeyServiceAdapter : ItemViewBinder<AllServiceBean.ServiceItemBean, KeyServiceViewHolder>() {
    override fun onBindViewHolder(holder: KeyServiceViewHolder, item: AllServiceBean.ServiceItemBean) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KeyServiceViewHolder {
        // Passing false keeps the inflated view detached, since the list attaches it later.
        val binding = MainKeyServiceItemBinding.inflate(inflater, parent, false)
        return KeyServiceViewHolder(binding)
    }
}
