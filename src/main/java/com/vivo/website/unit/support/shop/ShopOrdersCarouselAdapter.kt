/*
 * An Android RecyclerView adapter that shows shop orders as a looping carousel; each card holds a
 * product picture, a name, and either a status line with an arrow or a pay button with a countdown
 * timer. replaceItems fills the adapter's list, getItemCount inflates the count so positions can
 * wrap, and onBindViewHolder maps each position back onto a real order before the holder binds it.
 * Each bind picks a branch from orderStatus, then rewires the card's constraints for that branch
 * and the current screen type. Call setLifecycle before holders are created, because each holder
 * gets the lifecycle only once, at creation.
 */
package com.vivo.website.unit.support.shop

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerConstraintLayout
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerImageView
import com.vivo.website.core.widget.symbol.SymbolImageView
import com.vivo.website.module.main.R
import app.stats.ReportFacade

/**
 * The adapter owns this list and changes it in place; by default it starts empty, so the carousel
 * shows nothing until replaceItems is called.
 */
class ShopOrdersCarouselAdapter(
    private val items: MutableList<ShopBean.OrderDetailInfoBean> = ArrayList()
) : RecyclerView.Adapter<ShopOrdersCarouselAdapter.ShopOrdersCarouselViewHolder>() {
    /**
     * Null until setLifecycle is called; each holder created afterwards receives whatever value is
     * stored here at that moment.
     */
    private var lifecycle: Lifecycle? = null

    fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
    }

    /**
     * Copies the new orders into the adapter's own list, then forces a full refresh, since the
     * count can jump between the raw size and the looping value.
     */
    fun replaceItems(newItems: MutableList<ShopBean.OrderDetailInfoBean>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * With 3 orders, position 4 gives 4 % 3 = 1, so the second order is shown; with one order the
     * position is used directly, and with none this is never called because the count is 0.
     */
    override fun onBindViewHolder(holder: ShopOrdersCarouselViewHolder, position: Int) {
        // Positions wrap around the list so the carousel can loop
        holder.bind(
            items[if (items.size >= 2) position % items.size else position]
        )
    }

    /**
     * For example, 0 orders give 0, 1 order gives 1, and 3 orders give 5000.
     */
    override fun getItemCount(): Int {
        // A large count lets two or more orders scroll endlessly
        return if (items.size < 2) items.size else 5000
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShopOrdersCarouselViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_shop_orders_carousel_item, parent, false)
        // The card follows the locale's direction, so START and END constraints mirror in
        // right-to-left languages.
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE)
        val holder = ShopOrdersCarouselViewHolder(view)
        // Holders already created keep the lifecycle they were given here; a later adapter
        // setLifecycle call does not reach them.
        holder.setLifecycle(lifecycle)
        return holder
    }

    /**
     * Caches the card's child views once per holder and reuses one ConstraintSet to rearrange them
     * on every bind.
     */
    class ShopOrdersCarouselViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var lifecycle: Lifecycle? = null
        /**
         * Recomputed on each bind, before the layout methods read it, so a screen-type change is
         * picked up when the card is next bound.
         */
        private var isNarrowScreen = false
        private val container: WebsiteG2CornerConstraintLayout =
            itemView.findViewById(R.id.cl_shop_order_item_container)
        private val pictureView: WebsiteG2CornerImageView = itemView.findViewById(R.id.iv_shop_picture)
        private val nameView: TextView = itemView.findViewById(R.id.tv_shop_name)
        private val contentView: TextView = itemView.findViewById(R.id.tv_content)
        private val countDownTimerView: ShopOrderCountDownTimerView =
            itemView.findViewById(R.id.shop_order_count_down_timer_view)
        private val payNowView: TextView = itemView.findViewById(R.id.tv_pay_now)
        private val arrowView: SymbolImageView = itemView.findViewById(R.id.siv_right_arrow)
        /**
         * Used as the pay button's end margin in both layouts, and as its bottom margin in the
         * narrow layout.
         */
        private val payNowMargin: Int =
            itemView.resources.getDimensionPixelOffset(R.dimen.qb_px_12)
        /**
         * Always cloned from the container before editing, so constraints left by an earlier bind
         * never leak into the next one.
         */
        private val constraintSet = ConstraintSet()

        fun bind(orderDetailInfoBean: ShopBean.OrderDetailInfoBean) {
            // When TalkBack focus enters or leaves the card, a true or false flag is broadcast on
            // the order-banner focus event.
            AccessAbilityUtils.setAccessibilityFocusListener(
                container,
                onFocused = { ShopOrdersCarouselViewHolder.notifyTalkbackFocusOn() },
                onFocusCleared = { ShopOrdersCarouselViewHolder.notifyTalkbackFocusOff() })

            // Loading and failure use the same rounded placeholder, and dontAnimate avoids a fade
            // when recycled cards swap images.
            GlideUtils.getRequestManager(itemView.context)
                .load(orderDetailInfoBean.commodityPicUrl)
                .placeholder(R.drawable.main_home_image_loading_corner)
                .error(R.drawable.main_home_image_loading_corner)
                .dontAnimate()
                .into(pictureView)
            // The base pixel size and 1.15F go through ResourcesUtil.getMinScaledSize, and the
            // result is set in raw pixels so Android adds no further sp scaling.
            nameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourcesUtil.getMinScaledSize(
                    itemView.context,
                    itemView.context.getResources().getDimensionPixelSize(R.dimen.sp_px_12)
                        .toFloat(), 1.15F
                )
            )
            nameView.text = orderDetailInfoBean.commodityName
            // Screen type 0 places the pay button below the order info
            isNarrowScreen = ScreenUtil.getScreenType(itemView.context) == 0
            // Only status 1 gets the pay button and countdown; every other status shows plain text
            // with an arrow.
            if (orderDetailInfoBean.orderStatus == 1) {
                bindPayNow(orderDetailInfoBean)
            } else {
                bindTextInfo(orderDetailInfoBean)
            }
            // A tap anywhere on the card opens the order's deep link and reports the click; the
            // pay button has its own listener that does the same.
            itemView.setOnClickListener {
                DeeplinkUtils.jumpToDeepLink(
                    itemView.context,
                    orderDetailInfoBean.jumpUrl
                )
                reportClick(orderDetailInfoBean)
            }
            ViewUtils.applyClickFeedback(itemView)
        }

        /**
         * Forwards the lifecycle to the countdown view so the timer can follow it.
         */
        fun setLifecycle(lifecycle: Lifecycle?) {
            this.lifecycle = lifecycle
            countDownTimerView.setLifecycle(lifecycle)
        }

        /**
         * Sends the order status, as a string under button_name, together with the order number.
         */
        private fun reportClick(orderDetailInfoBean: ShopBean.OrderDetailInfoBean) {
            val params = HashMap<String, String>()
            params["button_name"] = orderDetailInfoBean.orderStatus.toString()
            params["order_no"] = orderDetailInfoBean.orderNo
            ReportFacade.reportAsync(
                "008|035|01|009",
                ReportFacade.sSecondStatus,
                params
            )
        }

        /**
         * Re-applies the stored lifecycle, loads the timestamps and texts, then refreshes so the
         * timer shows the correct time left right away on a recycled card.
         */
        private fun bindCountDown(orderDetailInfoBean: ShopBean.OrderDetailInfoBean) {
            countDownTimerView.setLifecycle(lifecycle)
            countDownTimerView.setTimerData(
                orderDetailInfoBean.orderStatusDisplayName,
                orderDetailInfoBean.content,
                orderDetailInfoBean.payEndTimestamp,
                orderDetailInfoBean.nowTimestamp,
                orderDetailInfoBean.responseBootDuration
            )
            countDownTimerView.refreshTimer()
        }

        /**
         * Shows the content text and arrow and hides the timer and pay button, undoing whatever a
         * previous pay-now bind left visible.
         */
        private fun bindTextInfo(
            orderDetailInfoBean: ShopBean.OrderDetailInfoBean
        ) {
            contentView.visibility = View.VISIBLE
            countDownTimerView.visibility = View.GONE
            payNowView.visibility = View.GONE
            arrowView.visibility = View.VISIBLE
            contentView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourcesUtil.getMinScaledSize(
                    itemView.context,
                    itemView.context.getResources().getDimensionPixelSize(R.dimen.sp_px_10)
                        .toFloat(),
                    1.15F
                )
            )
            // If the display name is "A" and the content is "B", the card reads "A  B", with two
            // spaces; an empty display name leaves just "B".
            var contentText = orderDetailInfoBean.content
            if (!TextUtils.isEmpty(orderDetailInfoBean.orderStatusDisplayName)) {
                contentText = orderDetailInfoBean.orderStatusDisplayName + "  " + orderDetailInfoBean.content
            }
            contentView.setText(contentText)
            contentView.setContentDescription(contentText)
            applyTextLayout()
        }

        /**
         * The pay button is hidden here, so its constraints are cleared and the info block spans
         * the full width; on a narrow screen the info's bottom stays unconstrained, so it sits at
         * the top rather than being centred.
         */
        private fun applyTextLayout() {
            constraintSet.clone(container)
            constraintSet.clear(R.id.order_info_layout, ConstraintSet.END)
            constraintSet.clear(R.id.order_info_layout, ConstraintSet.BOTTOM)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.TOP)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.END)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.order_info_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(R.id.order_info_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.order_info_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            if (!isNarrowScreen) {
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            constraintSet.applyTo(container)
        }

        /**
         * The mirror of bindTextInfo: it swaps visibility the other way, so a recycled card never
         * shows both the text and the button.
         */
        private fun bindPayNow(orderDetailInfoBean: ShopBean.OrderDetailInfoBean) {
            contentView.visibility = View.GONE
            countDownTimerView.visibility = View.VISIBLE
            payNowView.visibility = View.VISIBLE
            arrowView.visibility = View.GONE
            payNowView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourcesUtil.getMinScaledSize(
                    itemView.context,
                    itemView.context.getResources().getDimensionPixelSize(R.dimen.sp_px_12)
                        .toFloat(),
                    1.15F
                )
            )
            payNowView.setText(orderDetailInfoBean.toPayButtonText)
            payNowView.setOnClickListener {
                DeeplinkUtils.jumpToDeepLink(
                    itemView.context,
                    orderDetailInfoBean.jumpUrl
                )
                reportClick(orderDetailInfoBean)
            }
            ViewUtils.applyClickFeedback(payNowView)
            // Announces the pay button as a Button to TalkBack and broadcasts focus changes on the
            // same event as the card itself.
            AccessAbilityUtils.setAccessibilityRole(
                payNowView, payNowView.text,
                Button::class.java.name,
                { ShopOrdersCarouselViewHolder.notifyTalkbackFocusOnBanner() },
                { ShopOrdersCarouselViewHolder.notifyTalkbackFocusOffBanner() })
            // The countdown is bound before the layout is applied, so the timer already has its
            // data when the constraints change.
            bindCountDown(orderDetailInfoBean)
            applyPayNowLayout()
        }

        /**
         * Both branches start by clearing the same edges, so only the connections below decide
         * where the pay button sits.
         */
        private fun applyPayNowLayout() {
            constraintSet.clone(container)
            constraintSet.clear(R.id.order_info_layout, ConstraintSet.END)
            constraintSet.clear(R.id.order_info_layout, ConstraintSet.BOTTOM)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.TOP)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.END)
            constraintSet.clear(R.id.tv_pay_now, ConstraintSet.BOTTOM)
            // Narrow screens stack the pay button under the info block at the end edge; wider
            // screens put it to the info block's end, both vertically centred in the card.
            if (isNarrowScreen) {
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, payNowMargin)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.TOP, R.id.order_info_layout, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, payNowMargin)
            } else {
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.END, R.id.tv_pay_now, ConstraintSet.START)
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.order_info_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, payNowMargin)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_pay_now, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            constraintSet.applyTo(container)
        }

        /**
         * All four helpers send the same event key; the On and OnBanner variants differ only in
         * which caller uses them.
         */
        companion object {
            private fun notifyTalkbackFocusOn() {
                LocalBroadcastHelper.getInstance().sendBoolean(
                    "EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE",
                    true
                )
            }

            private fun notifyTalkbackFocusOff() {
                LocalBroadcastHelper.getInstance().sendBoolean(
                    "EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE",
                    false
                )
            }

            private fun notifyTalkbackFocusOnBanner() {
                LocalBroadcastHelper.getInstance().sendBoolean(
                    "EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE",
                    true
                )
            }

            private fun notifyTalkbackFocusOffBanner() {
                LocalBroadcastHelper.getInstance().sendBoolean(
                    "EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE",
                    false
                )
            }
        }
    }
}
