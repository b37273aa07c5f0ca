/*
 * A banner inviting the user to enable system notifications, offered only while they are off and
 * not within 30 days of the last dismissal. The host calls show with a listener for the secondary
 * button and an optional close listener. show stores both, resets the card and sends an exposure
 * report. Otherwise, if the banner is on screen, it animates the banner away and shows a toast.
 * When the dismiss animation ends, CloseAnimatorListener hides the root, records the close time in
 * AppPreferences and notifies the close listener, which starts the cooldown.
 */
package com.vivo.website.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.util.NotifyUtils
import app.util.hideView
import app.util.isViewVisible
import app.util.showView
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainNotifyCallbakBannerBinding

class NotifyCallbackBanner constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val TAG: String = "NotifyCallbackBanner"
    private val binding =
        MainNotifyCallbakBannerBinding.inflate(LayoutInflater.from(context), this, true)
    private var closeListener: OnCloseListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The card's primary button is hidden; the secondary one carries the enable action and
        // routes to onMainButtonClicked.
        binding.notifyTipsCard.setCloseButtonClick { view -> onCloseClicked(this, view) }
        binding.notifyTipsCard.mainButton?.hideView()
        binding.notifyTipsCard.setSecondaryButtonText(
            this.context.getString(R.string.main_msg_open_notify_btn),
            { onMainButtonClicked(this, it) })
    }

    private var clickListener: OnClickListener? = null

    fun shouldShowNotifyCallback(): Boolean {
        // 开关已打开，无法启用回调入口
        if (NotifyUtils.isSystemNotifyEnabled()) {
            return false
        }
        //2592000000毫秒即30天
        val cooldownPeriod = 30L * 24 * 60 * 60 * 1000
        //上次关闭的时间
        val msgNotifyCallbackCloseLastTime: Long =
            AppPreferences.getMsgNotifyCallbackCloseLastTime()
        val nowTime = System.currentTimeMillis()
        //当前时间和上次时间的间隔
        val tempTime = nowTime - msgNotifyCallbackCloseLastTime
        // A stored time of zero or below skips the cooldown check and the banner shows. Example: a
        // close 10 days ago gives tempTime 864,000,000, inside 0..2,592,000,000, so the banner
        // stays hidden. A negative tempTime, such as from a clock set back, falls outside the
        // range and the banner shows.
        if (nowTime > 0 && msgNotifyCallbackCloseLastTime > 0) {
            if (tempTime in 0..cooldownPeriod) {
                WebSiteLog.info(
                    TAG,
                    "isShouldShowNotifyCallback hide---" + nowTime + "---" + msgNotifyCallbackCloseLastTime + "---" + tempTime
                );
                return false
            }
            WebSiteLog.info(
                TAG,
                "isShouldShowNotifyCallback show---" + nowTime + "---" + msgNotifyCallbackCloseLastTime + "---" + tempTime
            );
            return true
        }
        WebSiteLog.info(
            TAG,
            "isShouldShowNotifyCallback default show---" + nowTime + "---" + msgNotifyCallbackCloseLastTime + "---" + tempTime
        );
        return true
    }

    fun show(listener: OnClickListener, closeListener: OnCloseListener?): Boolean {
        if (shouldShowNotifyCallback()) {
            clickListener = listener
            this.closeListener = closeListener
            showCard()
            ReportFacade.reportAsync(
                "026|005|02|009",
                ReportFacade.sFirstStatus,
                HashMap()
            )
            return true
        } else {
            val root = binding.root
            // Only a banner that is not already gone gets the hide animation and toast; a gone one
            // just returns false.
            if (root.visibility != View.GONE) {
                animateHide()
                ToastUtils.showToast(root.context, R.string.main_msg_open_notify_success)
            }
            return false
        }
    }

    /**
     * 展示
     */
    private fun showCard() {
        binding.root.showView()
        // Resets values the dismiss animation may have changed, so a card hidden earlier reappears
        // at full size and opacity.
        binding.notifyTipsCard.alpha = 1f
        binding.notifyTipsCard.scaleX = 1f
        binding.notifyTipsCard.scaleY = 1f
        binding.notifyTipsCard.translationY = 0f
        binding.notifyTipsCard.showView()
    }

    /**
     * 动画隐藏
     */
    private fun animateHide() {
        binding.notifyTipsCard.animateDismiss(
            null,
            CloseAnimatorListener(
                binding,
                this
            )
        )
    }


    /**
     * @param clickParam 点击的按钮类型 1.主按钮  2.关闭按钮
     */
    private fun reportClick(clickParam: String) {
        val pageParams: HashMap<String, String>? = HashMap()
        pageParams?.put("button_type", clickParam)
        ReportFacade.reportAsync(
            "026|006|01|009",
            ReportFacade.sFirstStatus,
            pageParams
        )
    }

    val isBannerVisible: Boolean
        /**
         * @return Whether this banner is visible.
         */
        get() = binding.root.isViewVisible()

    private class CloseAnimatorListener(
        private val binding: MainNotifyCallbakBannerBinding,
        private val callbackBanner: NotifyCallbackBanner
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        // The close time is recorded here rather than on the click, so any completed hide,
        // including the one after notifications get enabled, starts the 30-day cooldown.
        override fun onAnimationEnd(animation: Animator) {
            binding.root.hideView()
            val currentTime = System.currentTimeMillis()
            AppPreferences.setMsgNotifyCallbackCloseLastTime(currentTime)
            callbackBanner.closeListener?.onClose()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    interface OnCloseListener {
        /**
         * Notifies the cancellation of the banner.
         */
        fun onClose()
    }

    companion object {
        //点击关闭事件
        private fun onCloseClicked(window: NotifyCallbackBanner, view: View) {
            // The close is reported before the animation starts; the close listener fires only
            // when the animation ends.
            window.reportClick("2")
            window.animateHide()
        }

        //点击主按钮事件
        private fun onMainButtonClicked(window: NotifyCallbackBanner, view: View) {
            // The host's listener runs before the click is reported; with a null listener the
            // report is still sent.
            window.clickListener?.onClick(view)
            window.reportClick("1")
        }

    }


}
