/*
 * Shows a sliding bottom banner whose text names the current region from a SelectRegionsBean, with
 * cancel and confirm buttons. showRegionTips fills the text, then showWithAnimation flags the
 * window as shown and posts the slide-up and fade-in, which CountryTipsShowListener completes.
 * Either button runs hideWithAnimation. That slides the banner down, sets it GONE, notifies
 * mCallback, reports which button was pressed and, for confirm only, opens the region-selection
 * deep link. Button widths are recomputed after inflation and on each configuration change.
 */
package com.vivo.website.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import app.stats.ReportFacade
import com.torviria.widget.button.VButton
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.VButtonHelper
import com.vivo.website.module.main.R
import com.vivo.website.unit.selectregions.SelectRegionsBean

class CountryTipsWindow : LinearLayout {

    private lateinit var mBannerText: TextView
    private lateinit var mCloseBtn: VButton
    private lateinit var mAgreeBtn: VButton
    /**
     * Also read by CountryTipsShowListener, which calls onWindowHide on it when the show animation
     * ends; while null, nobody is notified.
     */
    internal var mCallback: HomeWindowListener? = null
    /**
     * Set true before the show is posted and false before the hide animation starts, so it tracks
     * the requested state rather than what is on screen.
     */
    var mIsShow: Boolean = false
    /**
     * Starts at 0, so the first width pass always runs unless the screen width reads as 0.
     */
    private var lastScreenWidth = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setListener(listener: HomeWindowListener?) {
        mCallback = listener
    }

    private fun onCancelClicked(v: View) {
        hideWithAnimation(false)
    }

    private fun onConfirmClicked(v: View) {
        hideWithAnimation(true)
    }

    private fun runShowAnimation() {
        // Starts one full view height below the resting position, which needs a measured height;
        // that is why showWithAnimation posts this call. setAutoCancel(false) stops a later
        // animator on the same property from cancelling this one.
        val transAnimator = ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
            setAutoCancel(false)
        }
        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 300
            setAutoCancel(false)
        }
        AnimatorSet().apply {
            playTogether(transAnimator, alphaAnimator)
            addListener(CountryTipsShowListener(this@CountryTipsWindow))
            start()
        }
    }

    private fun hideWithAnimation(confirmClicked: Boolean) {
        if (isActivityFinished()) return
        mIsShow = false
        alpha = 1f
        translationY = 0f
        val translateAnim = ObjectAnimator.ofFloat(this, "translationY", 0f, height.toFloat()).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
            setAutoCancel(false)
        }
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            interpolator = DecelerateInterpolator()
            // 300 * 0.7 gives 210 ms, so the fade ends 90 ms before the slide does.
            duration = (300 * 0.7).toLong()
            setAutoCancel(false)
        }
        AnimatorSet().apply {
            playTogether(translateAnim, alphaAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }

                // Only a completed hide gets here. The view is reset to resting alpha and offset
                // while GONE, so the next show starts from known values. The report sends
                // inform_button 1 for confirm or 2 for cancel.
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 1f
                    translationY = 0f
                    visibility = GONE
                    mCallback?.onWindowShow(HomeWindowController.WindowType.COUNTRY_TIPS_WINDOW)
                    val reportMap = HashMap<String, String>()
                    reportMap["inform_button"] = if (confirmClicked) "1" else "2"
                    ReportFacade.reportAsync("005|025|01|009", ReportFacade.sSecondStatus, reportMap)
                    if (confirmClicked) {
                        DeeplinkUtils.jumpToDeepLink(context, "website://com.vivo.website/app/selectRegions")
                    }
                }

                // A cancelled hide restores alpha and offset but keeps the current visibility and
                // sends no callback, report or deep link.
                override fun onAnimationCancel(animation: Animator) {
                    alpha = 1f
                    translationY = 0f
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    private fun showWithAnimation() {
        if (isActivityFinished()) return
        mIsShow = true
        // INVISIBLE keeps the view in layout, so height is valid when the posted animation reads
        // it, while nothing shows before the fade-in.
        visibility = INVISIBLE
        alpha = 0f
        post {
            runShowAnimation()
        }
    }

    private fun isActivityFinished(): Boolean {
        // A context that is not an Activity counts as not finished, so show and hide go ahead.
        val activity = context as? Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    private fun adjustLayoutWidth() {
        post {
            val screenWidth = ScreenUtil.getContextScreenWidth(context)
            if (screenWidth == lastScreenWidth) {
                return@post
            }

            lastScreenWidth = screenWidth
            // Halves the width left after two side margins and one gap; for example, a 1080 px
            // screen with dimensions of 42 and 48 px gives (1080 - 84 - 48) / 2 = 474 px per
            // button.
            var btnWidth = (screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.qb_px_14) - resources.getDimensionPixelSize(R.dimen.qb_px_16)) / 2
            // fixed button width on larger screen types
            if (ScreenUtil.getScreenType(context) >= 2) {
                btnWidth = resources.getDimensionPixelSize(R.dimen.qb_px_264)
            }
            mCloseBtn.layoutParams.width = btnWidth
            mAgreeBtn.layoutParams.width = btnWidth
            VButtonHelper.adjustButtons(context, mCloseBtn, mAgreeBtn)
            mCloseBtn.requestLayout()
            mAgreeBtn.requestLayout()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These views are lateinit, so calling showRegionTips or running the posted width pass
        // before inflation finishes would throw.
        mCloseBtn = findViewById(R.id.main_model_country_tips_cancel)
        mCloseBtn.setOnClickListener { onCancelClicked(it) }
        mAgreeBtn = findViewById(R.id.main_model_country_tips_confirm)
        mAgreeBtn.setOnClickListener { onConfirmClicked(it) }
        mBannerText = findViewById(R.id.main_model_country_tips)
        adjustLayoutWidth()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutWidth()
    }

    fun showRegionTips(selectRegionsBean: SelectRegionsBean?) {
        // Returns without touching the window when the bean, its data or its current region is
        // null, or when the display name is empty.
        if (selectRegionsBean == null) {
            return
        }
        val data: SelectRegionsBean.DataBean = selectRegionsBean.mData ?: return
        val region: SelectRegionsBean.CurrentRegion = data.mCurrentRegion ?: return
        if (StringUtils.isEmpty(region.mDisplayName)) {
            return
        }

        // The display name is the format argument of the main_data_origin_tips string.
        mBannerText.text = StringUtils.getString(resources, R.string.main_data_origin_tips, region.mDisplayName)

        showWithAnimation()
    }

    fun reportCloseEvent() {
        // Sent on every call, whether or not the window is visible.
        ReportFacade.reportAsync("005|024|02|009", ReportFacade.sFirstStatus, null)
    }
}
