/*
 * Binds MessageInfo items into message-detail list rows for a multitype adapter. The binder only
 * inflates the row binding and passes each item to the holder. The holder's onBindData fills the
 * title, switches between the image view and the text-only view, formats the receive time and sets
 * a click listener. A click first sends an analytics event with the row's position and message
 * fields, then opens the message's deep link.
 */
package com.vivo.website.unit.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ImageInfo
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainMessageDetailPageSmallImageItemBinding
import app.message.MessageInfo
import me.drakeet.multitype.ItemViewBinder
import app.stats.ReportFacade
import app.util.DateUtils
import app.util.hideView
import app.util.showView

class DefaultMessageDetailViewBinder :
    ItemViewBinder<MessageInfo, DefaultMessageDetailViewBinder.BaseMessageDetailHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseMessageDetailHolder {
        return BaseMessageDetailHolder(
            MainMessageDetailPageSmallImageItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseMessageDetailHolder,
        item: MessageInfo
    ) {
        holder.bindData(item)
    }

    class BaseMessageDetailHolder(binding: MainMessageDetailPageSmallImageItemBinding) :
        BaseKotlinViewBinder<MessageInfo, MainMessageDetailPageSmallImageItemBinding>(binding) {
        override fun onBindData(data: MessageInfo) {
            val binding = getViewBinding()
            applyTopMargin()

            binding.msgDetailItemTitle.text = data.msgTitle

            // 根据消息类型加载不同布局
            if (data.msgType == 2 && data.msgPic.isNotEmpty()) {
                binding.msgDetailItemContentWithImg.showView()
                binding.msgDetailItemContentWithoutImg.hideView()
                val mImageInfo = ImageInfo(data.msgPic, itemView.context, "MessageDetailViewBinder")
                GlideUtils.getRequestManager(itemView.context)
                    .load(data.msgPic)
                    .into(binding.msgDetailItemImg)
                binding.msgDetailItemImgContent.text = data.msgContent
            } else {
                binding.msgDetailItemContentWithImg.hideView()
                binding.msgDetailItemContentWithoutImg.showView()
                binding.msgDetailItemContentWithoutImg.text = data.msgContent
            }
            // Three date patterns are passed in; DateUtils.formatByPattern decides which one is
            // used for recTime.
            binding.msgDetailItemTime.text = DateUtils.formatByPattern(
                data.recTime,
                "HH:mm",
                "MM/dd",
                "MM/dd/yyyy"
            )

            ViewUtils.applyClickEffect(binding.msgDetailItemLayout)

            // 点击跳转
            binding.msgDetailItemLayout.setOnClickListener {
                handleItemClick(this, data, it)
            }
        }

        private fun BaseMessageDetailHolder.applyTopMargin() {
            // The row at layout position 1 gets the larger qb_px_20 top margin and every other row
            // gets qb_px_16. The margin is set on each bind because holders are reused across
            // positions. The cast assumes the row's parent is a RecyclerView.
            if (layoutPosition == 1) {
                getViewBinding().msgDetailItemLayout.layoutParams.let { it as RecyclerView.LayoutParams }.topMargin =
                    getContext().resources.getDimension(R.dimen.qb_px_20).toInt()
            } else {
                getViewBinding().msgDetailItemLayout.layoutParams.let { it as RecyclerView.LayoutParams }.topMargin =
                    getContext().resources.getDimension(R.dimen.qb_px_16).toInt()
            }
        }

        /**
         * The position is read from the holder when the click happens, not when the row is bound.
         */
        private fun handleItemClick(holder: BaseMessageDetailHolder, messageInfo: MessageInfo, itemView: View) {
            val reportParams = HashMap<String, String>()
            // The reported position is one less than the layout position, so the row at layout
            // position 1 reports "0".
            reportParams["position"] = (holder.layoutPosition - 1).toString()
            reportParams["title"] = messageInfo.msgTitle
            reportParams["message_type"] = messageInfo.msgType.toString()
            reportParams["auto_type"] = messageInfo.subMessageSource.toString()
            ReportFacade.reportAsync("026|001|01|009", ReportFacade.sFirstStatus, reportParams)
            val context = itemView.context
            openLink(context, messageInfo)
        }

        private fun openLink(context: Context, messageInfo: MessageInfo) {
            DeeplinkUtils.jumpToDeepLink(context, messageInfo.msgJump)
        }
    }
}
