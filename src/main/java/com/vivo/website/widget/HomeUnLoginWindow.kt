/*
 * Shows a bottom prompt that invites a logged-out user to log in, with close and login buttons.
 * refresh is the entry point: when the window is not flagged as shown, it shows it at once or
 * after 1000 ms; otherwise it hides it. A show goes ahead only when the Activity is alive, the
 * user model strategy is FULL, the account service reports support and nobody is logged in. Either
 * button hides the window with the slide-down and reports which button was pressed; the login
 * button first starts the login flow.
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
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import account.UserInfoManager
import app.stats.ReportFacade
import com.torviria.widget.button.VButton
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.userlevel.UserModelImp
import com.vivo.website.core.widget.VButtonHelper
import com.vivo.website.module.main.R
import usermodel.UserModelManager

class HomeUnLoginWindow : LinearLayout {

    private lateinit var mTxtMessage: TextView
    private lateinit var mCloseBtn: VButton
    private lateinit var mAgreeBtn: VButton
    internal var mCallback: HomeWindowListener? = null
    /**
     * Set true before the show is posted and false before the hide animation starts, so refresh
     * branches on the requested state.
     */
    var mIsShow: Boolean = false
    private var loginClicked = false
    private var lastScreenWidth = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun runShowAnimation() {
        alpha = 0f
        visibility = VISIBLE
        // Slides up from one view height below, which works only because showWithAnimation posts
        // this call after layout has measured height.
        ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f).apply {
            interpolator = PathInterpolator(0.2f, 0.7f, 0.6f, 1.0f)
            duration = 300
            setAutoCancel(false)
        }.let { translationAnim ->
            val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                interpolator = PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f)
                duration = 300
                setAutoCancel(false)
            }
            AnimatorSet().apply {
                playTogether(translationAnim, alphaAnimator)
                addListener(HomeUnLoginShowListener(this@HomeUnLoginWindow))
                start()
            }
        }
    }

    private fun onCloseClicked(v: View) {
        loginClicked = false
        hideWithAnimation(false)
        reportLoginEvent(false)
    }

    private fun onLoginClicked(v: View) {
        // Does nothing, not even hide, when the context is not an Activity, since login is given
        // the Activity.
        val activity = context as? Activity ?: return
        loginClicked = true
        UserInfoManager.getInstance()
            .login(activity.packageName, "website_support_login", "1", activity)
        // Passes checkLogin false, so the window hides even though login has not finished.
        hideWithAnimation(false)
        reportLoginEvent(true)
    }

    private fun hideWithAnimation(checkLogin: Boolean) {
        if (isActivityFinished()) {
            return
        }

        // Trace: with loginClicked false, checkLogin true and isLogin false, it returns and the
        // prompt stays; if any one of the three is flipped, the hide runs.
        if (!loginClicked && checkLogin && !UserInfoManager.getInstance().isLogin()) {
            return
        }

        mIsShow = false
        alpha = 1f
        translationY = 0f

        val translateAnim =
            ObjectAnimator.ofFloat(this, "translationY", 0f, height.toFloat()).apply {
                interpolator = PathInterpolator(0.5f, 0.2f, 0.5f, 1f)
                duration = 300
                setAutoCancel(false)
            }

        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            interpolator = PathInterpolator(0.4f, 0f, 0.6f, 1f)
            // 210 ms, so the prompt is fully faded 90 ms before the slide ends.
            duration = (300 * 0.7).toLong()
            setAutoCancel(false)
        }

        AnimatorSet().apply {
            playTogether(translateAnim, alphaAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }

                // A completed hide resets alpha and offset while GONE, so the next
                // runShowAnimation starts from known values. A cancelled hide, below, keeps
                // visibility and sends no callback.
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 1f
                    translationY = 0f
                    visibility = GONE
                    mCallback?.onWindowShow(HomeWindowController.WindowType.UN_LOGIN_WINDOW)
                }

                override fun onAnimationCancel(animation: Animator) {
                    alpha = 1f
                    translationY = 0f
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    private fun showWithAnimation() {
        if (isActivityFinished()) return
        // Any failed check returns with mIsShow still false, so a later refresh tries to show
        // again.
        if (UserModelManager.getModelStrategy() != UserModelImp.ModelStrategy.FULL) return
        if (!UserInfoManager.getInstance().isSupported()) return
        if (UserInfoManager.getInstance().isLogin()) return

        mIsShow = true
        // INVISIBLE keeps the view in layout, so height is valid when the posted animation reads
        // it.
        visibility = INVISIBLE
        alpha = 0f
        post {
            runShowAnimation()
        }
    }

    private fun isActivityFinished(): Boolean {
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
            // Half the width left after two side margins and one gap; a 1080 px screen with
            // dimensions of 42 and 48 px gives (1080 - 84 - 48) / 2 = 474 px.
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
        mCloseBtn = findViewById(R.id.main_login_tips_cancel)
        mAgreeBtn = findViewById(R.id.main_login_tips_confirm)
        mTxtMessage = findViewById(R.id.main_login_tips)
        // Posted, so it runs later and reads the buttons' layoutParams once they are attached.
        adjustLayoutWidth()

        mCloseBtn.setOnClickListener { onCloseClicked(it) }
        mAgreeBtn.setOnClickListener { onLoginClicked(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutWidth()
    }

    fun refresh(delay: Boolean, checkLogin: Boolean = false) {
        if (mIsShow.not()) {
            if (delay) {
                // mIsShow changes only when showWithAnimation runs, so a refresh made within this
                // second still takes this branch.
                postDelayed({
                    showWithAnimation()
                }, 1000)
            } else {
                showWithAnimation()
            }
        } else {
            hideWithAnimation(checkLogin)
        }
    }

    fun setWindowCallBack(callback: HomeWindowListener?) {
        mCallback = callback
    }

    private fun reportLoginEvent(state: Boolean) {
        val reportMap = hashMapOf("log_in" to if (state) "1" else "2")
        // log_in is 1 for the login button and 2 for close.
        ReportFacade.reportAsync("005|029|01|009", ReportFacade.sSecondStatus, reportMap)
    }

    fun reportCloseEvent() {
        // Nothing is sent while the window is INVISIBLE waiting for its show, or GONE after a
        // hide.
        if (visibility == VISIBLE) {
            ReportFacade.reportAsync("005|029|02|009", ReportFacade.sFirstStatus, null)
        }
    }
}
