/*
 * Draws a single tips row in a multitype list. The bean carries no data and only marks the row
 * type. The binder inflates the row through view binding, and the holder picks the text each time
 * it binds.
 */
package com.vivo.website.unit.support.interests

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainInterestsTipsBinding
import app.branotro.BranotroManager
import me.drakeet.multitype.ItemViewBinder

class InterestsTipsViewBinder :
    ItemViewBinder<InterestsTipsViewBinder.InterestsTipsBean, InterestsTipsViewBinder.InterestsTipsHolder>() {
    override fun onBindViewHolder(holder: InterestsTipsHolder, item: InterestsTipsBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): InterestsTipsHolder {
        // attachToParent is false because the list attaches the row itself.
        val binding = MainInterestsTipsBinding.inflate(inflater, parent, false)
        return InterestsTipsHolder(binding)
    }

    class InterestsTipsHolder(binding: MainInterestsTipsBinding) :
        BaseKotlinViewBinder<InterestsTipsBean, MainInterestsTipsBinding>(binding) {
        /**
         * The text is picked at bind time, so a rebind reflects the current isBranotroEnabled
         * value. These are the same two strings that refreshDialogText compares against.
         */
        override fun bindData(data: InterestsTipsBean) {
            if (BranotroManager.isBranotroEnabled()) {
                binding.tipsText.setText(context.getString(R.string.main_benefits_get_log_activate_dialog_msg))
            } else {
                binding.tipsText.setText(context.getString(R.string.main_benefits_get_activate_dialog_msg))
            }
        }
    }

    class InterestsTipsBean : BaseItemBean()
}
