/*
 * Bottom banner that offers to move the user from the VISITOR to the FULL model strategy.
 * showWithCallback schedules a slide-up after one second for a visitor, or slides the banner away
 * on the agree path once the strategy has changed. The close and agree buttons slide the banner
 * down and fade it out; agreeing switches the strategy first and hides only inside the switch
 * callback. mIsShow is read by HomeWindowController to decide which popup may appear. Button
 * widths are recomputed after inflation and on each configuration change.
 */
package com.vivo.website.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.core.widget.VButtonHelper
import com.vivo.website.module.main.R
import app.stats.ReportFacade
import usermodel.UserModelManager

class ModelBottomBannerWindow : LinearLayout {

    private lateinit var mModelBannerText: TextView
    private lateinit var mCloseBtn: VButton
    private lateinit var mAgreeBtn: VButton
    /**
     * True from the start of a show animation until the start of a hide animation.
     */
    var mIsShow = false
    private var windowCallback: HomeWindowListener? = null
    /**
     * Starts at 0, so the first width pass computes widths unless the screen width is also 0.
     */
    private var lastScreenWidth = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        mCloseBtn = findViewById(R.id.main_model_bottom_banner_close_btn)
        mCloseBtn.setOnClickListener { hideWithAnimation(false) }
        mAgreeBtn = findViewById(R.id.main_model_bottom_banner_btn)
        mAgreeBtn.setOnClickListener {
            hideWithAnimation(true)
        }
        updateButtonWidths()

        mModelBannerText = findViewById(R.id.main_model_bottom_banner_tips)
        val appName = StringUtils.getAppName(rootView.context,
            R.string.website_app_name,
            R.string.website_app_name_iqoo,
            R.string.website_app_name_jovi)
        // Puts the app name into the %1$s placeholder; the clickable spans then use listeners from
        // ModelRecallDialog, drawn in colorPrimary.
        val sourceText = StringUtils.replacePlaceholder(
            resources.getText(R.string.main_turn_on_all_features_content),
            "%1\$s",
            appName)
        StringUtils.setClickableSpans(sourceText,
            rootView.context,
            mModelBannerText,
            ModelRecallDialog.createButtonListeners(rootView.context),
            R.attr.colorPrimary,
            false)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rotation or a window resize changes the screen width, so the button widths are computed
        // again.
        updateButtonWidths()
    }

    /**
     * Hide the banner by sliding it down and fading it out.
     *
     * @param agree true if the user clicks the agree button to enable the model.
     */
    private fun hideWithAnimation(agree: Boolean) {
        // Returns when the host Activity is finishing or destroyed.
        if (hasSafeActivity()) {
            return
        }

        mIsShow = false
        // Starts from the rest pose, so a hide that interrupts a show still slides the full banner
        // height.
        setAlpha(1f)
        setTranslationY(0f)

        val translationAnim = ObjectAnimator.ofFloat(this, "translationY", 0f,
            height.toFloat())
        translationAnim.setInterpolator(PathInterpolator(0.5f, 0.2f, 0.5f, 1.0f))
        translationAnim.setDuration(500)
        translationAnim.setAutoCancel(false)
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        alphaAnim.setInterpolator(PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f))
        // The fade lasts 350 ms against the 500 ms slide, so the banner is invisible before it
        // stops moving.
        alphaAnim.setDuration((500L * 0.7).toLong())
        alphaAnim.setAutoCancel(false)

        val set = AnimatorSet()
        set.playTogether(translationAnim, alphaAnim)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                if (agree) {
                    val buttonStatus = hashMapOf("source" to "3")
                    ReportFacade.reportEvent("00139|009", buttonStatus)

                    // The banner is hidden and the listener notified only inside the switch
                    // callback, after the strategy change completes.
                    UserModelManager.switchModelStrategy(ModelStrategy.FULL) {
                        val statusMap = hashMapOf(PAGE_TYPE to PAGE_TYPE_BOTTOM_BANNER)
                        ReportFacade.reportAsync("002|006|01|009",
                            ReportFacade.sSecondStatus, statusMap)

                        visibility = GONE
                        windowCallback?.onWindowShow(HomeWindowController.WindowType.MODEL_BOTTOM_WINDOW)
                    }
                } else {
                    val statusMap = hashMapOf(PAGE_TYPE to PAGE_TYPE_BOTTOM_BANNER)
                    ReportFacade.reportAsync("002|007|01|009",
                        ReportFacade.sSecondStatus, statusMap)
                    visibility = GONE
                    windowCallback?.onWindowShow(HomeWindowController.WindowType.MODEL_BOTTOM_WINDOW)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // A cancelled hide restores the rest pose but leaves visibility and mIsShow
                // unchanged.
                alpha = 1f
                translationY = 0f
            }
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
    }

    private fun showWithAnimation() {
        if (hasSafeActivity()) {
            return
        }

        mIsShow = true
        // INVISIBLE keeps the view in layout, so it gets a real height while not yet drawn.
        visibility = INVISIBLE
        alpha = 0.0f

        // Make sure the window height is ok.
        post {
            // Translate up from bottom to top.
            val translationAnim = ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f)
            translationAnim.setInterpolator(PathInterpolator(0.2f, 0.7f, 0.6f, 1.0f))
            translationAnim.setDuration(500)
            translationAnim.setAutoCancel(false)
            val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            alphaAnim.setInterpolator(PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f))
            alphaAnim.setDuration(500)
            alphaAnim.setAutoCancel(false)

            val set = AnimatorSet()
            set.playTogether(translationAnim, alphaAnim)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                    alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Resets the pose once the animation ends, so a later hide starts from the
                    // rest position.
                    windowCallback?.onWindowHide(HomeWindowController.WindowType.MODEL_BOTTOM_WINDOW)
                    translationY = 0f
                    alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    translationY = 0f
                    alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            set.start()
        }
    }

    fun showWithCallback(w: HomeWindowListener?) {
        val oldStrategy = UserModelManager.currentStrategy()
        // A visitor gets the banner after a 1000 ms delay; for any other strategy a showing banner
        // leaves by the agree path.
        if (oldStrategy == ModelStrategy.VISITOR) {
            if (!mIsShow) {
                windowCallback = w
                postDelayed({ showWithAnimation() }, 1000L)
            }
        } else {
            if (mIsShow) {
                hideWithAnimation(true)
            }
        }
    }

    fun reportShow() {
        // Reported only when the banner is VISIBLE, not while it waits INVISIBLE for its post.
        if (visibility == VISIBLE) {
            val statusMap = hashMapOf(PAGE_TYPE to PAGE_TYPE_BOTTOM_BANNER)
            ReportFacade.reportAsync("002|009|02|009",
                ReportFacade.sFirstStatus, statusMap)
        }
    }

    private fun hasSafeActivity(): Boolean {
        // Any context that is not an Activity gives false.
        return (context as? Activity)?.let { it.isFinishing || it.isDestroyed } ?: false
    }

    private fun updateButtonWidths() {
        // Posted so that resources and the screen width are read after layout; an unchanged width
        // skips the work.
        post {
            val screenWidth = ScreenUtil.getContextScreenWidth(context)
            if (screenWidth == lastScreenWidth) {
                return@post
            }
            lastScreenWidth = screenWidth

            // Each button fills half part to use the whole screen width, padding 14px for each edge.
            val parentPadding = resources.getDimensionPixelSize(R.dimen.qb_px_14) * 2
            val btnSpace = resources.getDimensionPixelSize(R.dimen.qb_px_16)
            val imageBtnCount = 2
            // For example, a 1080 px screen with 28 px padding and a 16 px gap gives (1080 - 28 -
            // 16) / 2 = 518 px per button.
            val buttonWidth = (screenWidth - parentPadding - btnSpace) / imageBtnCount
            // When the screen type is 2 or more, each button uses the fixed qb_px_264 width
            // instead of half the screen.
            val padding = if (ScreenUtil.getScreenType(context) >= 2) {
                resources.getDimensionPixelSize(R.dimen.qb_px_264)
            } else {
                buttonWidth
            }

            mCloseBtn.layoutParams.width = padding
            mAgreeBtn.layoutParams.width = padding

            // Runs after the widths are set, and requestLayout then applies the changed
            // layoutParams.
            VButtonHelper.adjustButtons(context, mCloseBtn, mAgreeBtn)
            mCloseBtn.requestLayout()
            mAgreeBtn.requestLayout()
        }
    }

    companion object {
        private const val PAGE_TYPE = "page_type"
        private const val PAGE_TYPE_BOTTOM_BANNER = "3"
    }
}
