/*
 * Renders each InterestsItemBean as a card in a multitype RecyclerView list and routes its two
 * touch targets. Tapping the card reports click area "1" and opens the detail screen with the
 * item's name and code. The action button appears only for the available status; it reports area
 * "2" and passes the item to the optional OnItemActionListener. bind restyles the views on every
 * call according to the status: available items get wider end padding, no status badge, small
 * start margins and the button instead of the arrow. Other statuses get a colored badge and a
 * wider indent.
 */
package com.vivo.website.unit.support.interests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import app.util.hideView
import app.util.showView
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainInterestItemLayoutBinding
import me.drakeet.multitype.ItemViewBinder
import shape.AdaptiveDimensionHelper

class InterestsItemViewBinder(
    private val listener: OnItemActionListener?
) : ItemViewBinder<InterestsItemBean, InterestsItemViewBinder.InterestItemHolder>() {


    class InterestItemHolder(
        private val mBinding: MainInterestItemLayoutBinding,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * The click helpers sit in the companion and take the holder explicitly, so they reach
             * its reportClick and itemView through that parameter.
             */
            private fun onItemClick(
                holder: InterestItemHolder,
                interestsItemBean: InterestsItemBean,
                it: View
            ) {
                holder.reportClick("1", interestsItemBean.mStatus, interestsItemBean.mCode)
                InterestsDetailActivity.Launcher.start(
                    holder.itemView.context,
                    interestsItemBean.mName,
                    interestsItemBean.mCode
                )
            }

            private fun onButtonClick(
                holder: InterestItemHolder,
                interestsItemBean: InterestsItemBean,
                listener: OnItemActionListener?,
                it: View
            ) {
                // The listener is optional; with null the click is still reported but nothing else
                // happens.
                holder.reportClick("2", interestsItemBean.mStatus, interestsItemBean.mCode)
                listener?.onAction(interestsItemBean)
            }
        }

        /**
         * Builds the stats payload: click_area names the tapped part, receive is the item's raw
         * status as text and product_type is the interest code.
         */
        private fun reportClick(clickArea: String, receive: Int, productType: String) {
            val dataMap = HashMap<String, String>()
            dataMap["click_area"] = clickArea
            dataMap["product_type"] = productType
            dataMap["receive"] = receive.toString()
            ReportFacade.reportAsync(
                "020|006|01|009",
                ReportFacade.SECOND_STATUS,
                dataMap
            )
        }

        /**
         * Holders are recycled, so each status-dependent view property is set in both branches.
         * The button's click listener is set only for available items, but the button is hidden
         * for every other status.
         */
        fun bind(
            interestsItemBean: InterestsItemBean,
            listener: OnItemActionListener?,
        ) {
            mBinding.mainInterestItemContent.setOnClickListener({ onItemClick(this, interestsItemBean, it) })
            ViewUtils.applyTouchFeedback(mBinding.mainInterestItemContent)

            // setPadding takes left, top, right, bottom. Available items get 18, 18, 20, 20 and
            // the rest 18, 18, 15, 20, so only the right padding differs.
            if (interestsItemBean.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                mBinding.mainInterestItemHeader.setPadding(
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_18),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_18),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_20),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_20)
                )
            } else {
                mBinding.mainInterestItemHeader.setPadding(
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_18),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_18),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_15),
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_20)
                )
            }
            // Every status other than available and in-effect, including unknown ones, gets the
            // used background.
            if (interestsItemBean.mStatus != InterestsState.INTERESTS_STATUES_AVAILABLE.value &&
                interestsItemBean.mStatus != InterestsState.INTERESTS_STATUES_EFFECT.value
            ) {
                mBinding.mainInterestItemBg.setImageResource(R.drawable.main_interest_item_used_bg)
            } else {
                mBinding.mainInterestItemBg.setImageResource(R.drawable.main_interest_item_protecting_bg)
            }

            GlideUtils.getRequestManager(itemView.context)
                .load(interestsItemBean.mIconImgUrl)
                .into(mBinding.mainInterestItemIcon)
            mBinding.mainInterestItemName.text = interestsItemBean.mName
            // The cast assumes the status view sits in a LinearLayout. Its start margin is qb_px_0
            // while the badge is hidden and qb_px_28 while it is shown.
            val layoutParams = mBinding.mainInterestItemStatus.layoutParams as LinearLayout.LayoutParams
            if (interestsItemBean.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                mBinding.mainInterestItemStatus.hideView()
                layoutParams.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_0)
            } else {
                mBinding.mainInterestItemStatus.showView()
                // Badge text and badge color both come from InterestsStatusHelper, keyed on the
                // same status.
                mBinding.mainInterestItemStatus.text =
                    itemView.context.getText(InterestsStatusHelper.getStatusTextRes(interestsItemBean.mStatus))
                mBinding.mainInterestItemStatus.background =
                    AdaptiveDimensionHelper.createRoundRectDrawable(
                        itemView.context,
                        R.dimen.qb_px_3,
                        InterestsStatusHelper.getStatusColor(interestsItemBean.mStatus)
                    )
                layoutParams.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_28)
            }

            mBinding.mainInterestItemIntro.text = interestsItemBean.mBriefIntroduction
            // setMargins resets all four margins and marginStart then overrides the start side.
            // The top margin is qb_px_10 in both branches, and only the start margin differs:
            // qb_px_2 for available, qb_px_28 otherwise.
            val params = mBinding.mainInterestItemIntro.layoutParams as LinearLayout.LayoutParams
            if (interestsItemBean.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                params.setMargins(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_10),
                    0,
                    0
                )
                params.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_2)
            } else {
                params.setMargins(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.qb_px_10),
                    0,
                    0
                )
                params.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_28)
            }
            // The time line fills a status-specific format resource with the formatted due time,
            // so an unparsable timestamp still shows, formatted as time 0.
            mBinding.mainInterestItemTime.text = StringUtils.formatString(
                itemView.resources,
                InterestsStatusHelper.getStatusDescRes(interestsItemBean.mStatus),
                interestsItemBean.getFormatTimeStamp(itemView.context)
            )
            // The start margin follows the intro line: qb_px_2 for available items, qb_px_28
            // otherwise.
            val params2 = mBinding.mainInterestItemTime.layoutParams as LinearLayout.LayoutParams
            if (interestsItemBean.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                params2.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_2)
            } else {
                params2.marginStart = itemView.resources.getDimensionPixelSize(R.dimen.qb_px_28)
            }
            if (interestsItemBean.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                mBinding.mainInterestItemBtn.showView()
                mBinding.mainInterestItemBtn.setOnClickListener {
                    onButtonClick(this, interestsItemBean, listener, it)
                }
                ViewUtils.applyTouchFeedback(mBinding.mainInterestItemBtn)
                mBinding.mainInterestItemArrow.hideView()
            } else {
                mBinding.mainInterestItemBtn.hideView()
                mBinding.mainInterestItemArrow.showView()
            }
            // The button text is announced for every bound item, whether or not the button is
            // visible.
            AccessAbilityUtils.announceText(mBinding.mainInterestItemBtn, mBinding.mainInterestItemBtn.text)
        }
    }

    /**
     * The binder's single listener is handed to every holder on each bind.
     */
    override fun onBindViewHolder(holder: InterestItemHolder, item: InterestsItemBean) {
        holder.bind(
            interestsItemBean = item,
            listener = listener
        )
    }

    /**
     * Inflated without attaching to the parent so the RecyclerView can add the view itself. The
     * holder receives the binding and its root.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InterestItemHolder {
        val binding = MainInterestItemLayoutBinding.inflate(inflater, parent, false)
        return InterestItemHolder(binding, binding.root)
    }

    /**
     * Implemented by the host to act when the button of an available item is pressed.
     */
    interface OnItemActionListener {
        fun onAction(item: InterestsItemBean)
    }
}
