/*
 * Renders one cell of the creative-interaction top grid as a multitype ItemViewBinder.
 * onCreateViewHolder inflates the item layout into a view holder, and onBindViewHolder hands each
 * item to that holder's bind. bindData draws one of two kinds of cell, chosen by mIsProfile. A
 * profile cell shows an icon and opens its jump URL through LoginManager when tapped. A count cell
 * shows a number capped at 99+, or a dash when the user is logged out, along with a matching
 * spoken description.
 */
package com.vivo.website.unit.support.creativeinteraction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewCreativeInteractionTopItemBinding
import com.vivo.website.unit.support.datareport.ExposureHelper
import com.vivo.website.widget.ModelGuardClickListener
import account.UserInfoManager
import app.util.hideView
import app.util.showView
import login.LoginManager
import shape.AdaptiveDimensionHelper
import me.drakeet.multitype.ItemViewBinder
import android.view.View

class CreativeInteractionTopViewBinder :
    ItemViewBinder<CreativeInteractionTopViewBinder.CreativeInteractionTopItemBean,
            CreativeInteractionTopViewBinder.CreativeInteractionTopViewHolder>() {

    override fun onBindViewHolder(
        holder: CreativeInteractionTopViewHolder,
        item: CreativeInteractionTopItemBean
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CreativeInteractionTopViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; attaching here
        // would add it to parent twice.
        val binding = MainViewCreativeInteractionTopItemBinding.inflate(inflater, parent, false)
        return CreativeInteractionTopViewHolder(binding)
    }

    /**
     * mNum is only read by count cells, and mJumpUrl only by profile cells; mIsProfile picks the
     * branch in bindData.
     */
    class CreativeInteractionTopItemBean(
        var mNum: Int = 0,
        var mText: String = "",
        var mJumpUrl: String = "",
        var mIsProfile: Boolean = false
    ) : BaseBean()

    class CreativeInteractionTopViewHolder(itemBinding: MainViewCreativeInteractionTopItemBinding) :
        BaseKotlinViewBinder<CreativeInteractionTopItemBean, MainViewCreativeInteractionTopItemBinding>(
            itemBinding
        ) {

        /**
         * Holders are recycled between cells, so both branches set visibility, contentDescription,
         * clickability and padding themselves rather than relying on the layout defaults.
         */
        override fun bindData(data: CreativeInteractionTopItemBean) {
            val resources = context.resources
            val itemBinding = binding
            val qb_px_8 = resources.getDimensionPixelSize(R.dimen.qb_px_8)

            if (data.mIsProfile) {
                itemBinding.num.hideView()
                itemBinding.icon.showView()
                // Cleared so that a description left by an earlier count cell bound to this holder
                // does not remain.
                itemBinding.container.contentDescription = null
                itemBinding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.FFFFFF_333333
                    )
                )
                AdaptiveDimensionHelper.applyCornerRadius(
                    context,
                    itemBinding.container,
                    R.dimen.qb_px_5
                )
                itemBinding.container.isClickable = true
                ViewUtils.setPressFeedback(itemBinding.container)
                // The click is reported in onBeforeClick, and the target is opened in onAfterClick
                // via LoginManager.launchLogin with the item's jump URL.
                itemBinding.container.setOnClickListener(object : ModelGuardClickListener() {
                    override fun onAfterClick(v: View) {
                        LoginManager.getInstance().launchLogin(context, data.mJumpUrl)
                    }

                    override fun onBeforeClick(v: View) {
                        ExposureHelper.reportButtonClick(
                            "3",
                            data.mText,
                            data.mJumpUrl
                        )
                    }
                })
                // The profile cell gets qb_px_8 padding on all four sides, while the count cell
                // below pads only top and bottom.
                itemBinding.container
                    .setPadding(qb_px_8, qb_px_8, qb_px_8, qb_px_8)
            } else {
                itemBinding.num.showView()
                itemBinding.icon.hideView()
                // Login state is read at bind time, so the number or dash only changes when the
                // cell is bound again.
                val hasLogin: Boolean = UserInfoManager.getInstance().isLogin
                itemBinding.num.text = countText(data.mNum, hasLogin)
                itemBinding.container.contentDescription =
                    talkbackTxt(data.mNum, hasLogin, data.mText)
                // Count cells are made non-clickable, so taps on them do nothing.
                itemBinding.container.isClickable = false
                itemBinding.container.setPadding(0, qb_px_8, 0, qb_px_8)
            }

            itemBinding.text.text = data.mText
        }

        /**
         * Applies the same clamping as countText and appends the label. With login and text
         * "Fans", 150 gives "99+ Fans", -3 gives "0 Fans" and 7 gives "7 Fans". Without login, it
         * gives the main_talkback_none string, a space and the label.
         */
        private fun talkbackTxt(
            num: Int,
            hasLogin: Boolean,
            text: String
        ): CharSequence {
            return if (hasLogin) {
                if (num < 0) {
                    "0 $text"
                } else if (num > 99) {
                    "99+ $text"
                } else {
                    "$num $text"
                }
            } else {
                context.getString(R.string.main_talkback_none) + " " + text
            }
        }

        // Counts are capped at 99+; logged-out users see a dash instead of a number
        private fun countText(num: Int, hasLogin: Boolean): String {
            return if (hasLogin) {
                // Negative counts are clamped to "0". For example, -1 gives "0", 42 gives "42" and
                // 100 gives "99+".
                if (num < 0) {
                    "0"
                } else if (num > 99) {
                    "99+"
                } else {
                    num.toString()
                }
            } else {
                "\u2014"
            }
        }
    }
}
