/*
 * A dismissible banner offering a subscription, whose secondary button forwards to a listener
 * supplied by show. show displays the card and sends an exposure report when showFully is false
 * and isInCooldown returns true. Otherwise, if the root is not gone, it animates the card away,
 * shows a subscription-success toast and reports that. The close button stores the close time in
 * AppPreferences, which drives the next isInCooldown result. HideAnimatorListener hides the root
 * when the dismiss animation ends. isAccountSupportSpecialOffer separately checks a metadata flag
 * of another installed package.
 */
package com.vivo.website.widget

import android.animation.Animator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.util.hideView
import app.util.isViewVisible
import app.util.showView
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSpecialOffersBannerBinding

class SpecialOffersBanner constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val TAG: String = "SpecialOffersBanner"
    private val binding =
        MainSpecialOffersBannerBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.specialOffersTipsCard.setCloseButtonClick { view -> onCloseClicked(this, view) }
        binding.specialOffersTipsCard.mainButton?.hideView()
        binding.specialOffersTipsCard.setSecondaryButtonText(
            this.context.getString(R.string.main_subscribe_btn),
            { onMainButtonClicked(this, it) })
    }

    private var clickListener: OnClickListener? = null

    /**
     * Returns true when the banner may be shown: a stored time of zero or below, or a gap since
     * the last close outside 0..604,800,000 ms. Example: a close 3 days ago gives a diff of
     * 259,200,000, which is inside the range, so the result is false and the banner stays hidden.
     * A future close time gives a negative diff and true.
     */
    private fun isInCooldown(): Boolean {
        val lastCloseTime: Long = AppPreferences.getSpecialOffersBannerCloseLastTime()
        val now = System.currentTimeMillis()
        val diff = now - lastCloseTime
        //604800000毫秒即7天
        return now <= 0 || lastCloseTime <= 0 || diff !in 0..604800000L
    }

    private fun reportClick(clickParam: String) {
        val pageParams: HashMap<String, String>? = HashMap()
        pageParams?.put("result", clickParam)
        ReportFacade.reportAsync(
            "026|007|01|009",
            ReportFacade.sSecondStatus,
            pageParams
        )
    }

    /**
     * 展示
     */
    private fun showCard() {
        binding.root.showView()
        binding.specialOffersTipsCard.alpha = 1f
        binding.specialOffersTipsCard.scaleX = 1f
        binding.specialOffersTipsCard.scaleY = 1f
        binding.specialOffersTipsCard.translationY = 0f
        binding.specialOffersTipsCard.showView()
    }

    /**
     * 隐藏
     */
    fun animateHide() {
        // The end of this animation stores nothing, unlike the notify banner. The close time is
        // written only by onCloseClicked, so a hide triggered from show or by callers does not
        // start the 7-day window.
        binding.specialOffersTipsCard.animateDismiss(
            null,
            HideAnimatorListener(
                binding
            )
        )
    }


    /**
     * 判断账号支持特殊优惠
     */
    fun isAccountSupportSpecialOffer(): Boolean {
        var isSupport = false
        try {
            // Reads another app's meta-data by package name; a missing package throws, which is
            // caught and leaves the result false.
            val app = context.packageManager
                .getApplicationInfo("com.evmerel.account", PackageManager.GET_META_DATA);
            val metaData: Bundle? = app.metaData
            if (metaData != null) {
                // Only an integer value of exactly 1 counts as support; an absent key gives -1 and
                // false.
                val metaDataValue = metaData.getInt("com.evmerel.account.support.jumpPrivacySet", -1)
                isSupport = metaDataValue == 1;
                WebSiteLog.error(
                    TAG,
                    "metaDataValue:" + metaDataValue + " , isSupport:" + isSupport
                )
            }

        } catch (e: Exception) {
            WebSiteLog.error(TAG, "isAccountSupportSpecialOffer error", e)
        }
        return isSupport;
    }

    val isBannerVisible: Boolean
        /**
         * @return Whether this banner is visible.
         */
        get() = binding.root.isViewVisible()

    private class HideAnimatorListener(
        private val binding: MainSpecialOffersBannerBinding
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.root.hideView()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    companion object {
        //点击关闭事件
        private fun onCloseClicked(window: SpecialOffersBanner, view: View) {
            // The timestamp is saved before the animation, so the cooldown starts even if the hide
            // never completes.
            AppPreferences.setSpecialOffersBannerCloseLastTime(System.currentTimeMillis())
            window.reportClick("0")
            window.animateHide()
        }

        //点击主按钮事件
        private fun onMainButtonClicked(window: SpecialOffersBanner, view: View) {
            // reportClick sends result 1 here and 0 on close.
            window.clickListener?.onClick(view)
            window.reportClick("1")
        }

    }

    fun show(showFully: Boolean, listener: OnClickListener): Boolean {
        // showFully set to true always takes the hide branch, whatever the cooldown.
        if (!showFully && isInCooldown()) {
            WebSiteLog.info(TAG, "show")
            this.clickListener = listener
            showCard()
            ReportFacade.reportAsync(
                "026|007|02|009",
                ReportFacade.sFirstStatus,
                HashMap()
            )
            return true
        } else {
            WebSiteLog.info(TAG, "GONE")
            val root = binding.root
            // The toast and report are sent only when the root is not already gone, so repeated
            // calls on a hidden banner stay silent.
            if (root.visibility != View.GONE) {
                animateHide()
                ToastUtils.showToast(root.context, R.string.main_subscription_success)
                //订阅成功
                ReportFacade.reportAsync(
                    "026|008|02|009",
                    ReportFacade.sFirstStatus,
                    HashMap()
                )
            }
            return false
        }
    }


}
