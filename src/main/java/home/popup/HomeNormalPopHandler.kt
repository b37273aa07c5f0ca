/*
 * Decides whether the normal home popup may appear and drives its dialog. parseData takes the
 * popup bean out of HomePopBean, and isReadyToShow requires the home page, a bean and a picture
 * URL. isEligible then either shows the dialog or, when a shown time is stored for the bean's id,
 * forwards floating-window data to the callback instead. That shown time is saved when the
 * floating window is hidden.
 */
package home.popup

import android.text.TextUtils
import app.dialog2.HomePopupBase
import app.settings.AppPreferences
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.home.floating.HomeFloatingBean
import com.vivo.website.unit.home.popup.model.HomeNormalPopBean
import com.vivo.website.unit.home.popup.model.HomePopBean
import com.vivo.website.unit.home.popup.model.HomePopType
import home.isHomePage

class HomeNormalPopHandler : HomePopupBase<HomeNormalPopBean>() {

    private var dialog: HomeNormalDialog? = null

    companion object {
        private const val TAG = "HomeNormalDialogHandler"
    }

    override fun parseData(data: HomePopBean): HomeNormalPopBean? {
        return data.mHomePagePopup
    }

    /**
     * Returns true as soon as the dialog is asked to show, even though the image may still be
     * loading; a stored time above zero for mId means already shown, so only the floating window
     * is requested.
     */
    override fun isEligible(): Boolean {
        if (activity == null || data == null) return false
        val isShown = AppPreferences.getHomePopShownTime(data!!.mId) > 0
        WebSiteLog.info(TAG, "showDialog, isShown=$isShown")
        if (isShown) {
            showFloatingWindow(true, null)
            return false
        }
        // One dialog is created and reused, with its bean replaced on each call.
        if (dialog == null) {
            dialog = HomeNormalDialog(activity!!, this)
        }
        dialog?.setPopBean(data)
        dialog?.showPopup()
        return true
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * The position goes to onScreenSizeChanged only while the dialog is visible.
     */
    override fun setPosition(position: Int) {
        if (dialog?.isShowing == true) {
            dialog?.onScreenSizeChanged(position)
        }
    }

    /**
     * The bean argument is ignored and the floating data is built from the current popup bean,
     * with mFloatingName used as both name and description; nothing happens without a callback.
     */
    override fun showFloatingWindow(show: Boolean, bean: HomeFloatingBean?) {
        WebSiteLog.info(TAG, "onShowFloatingWindow show = $show")
        callback?.let {
            val popFloatData = HomeFloatingBean()
            popFloatData.mFloatingPicUrl = data?.mFloatingPicUrl
            popFloatData.mFloatingJumpUrl = data?.mFloatingJumpUrl
            popFloatData.mFloatingDesc = data?.mFloatingName
            popFloatData.mFloatingName = data?.mFloatingName
            popFloatData.mFloatingType = HomePopType.TYPE_NORMAL_POP.getTypeValue()
            it.showFloatingWindow(show, popFloatData)
        }
    }

    override fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Saving the hide time under the popup id is what makes isEligible skip the dialog on later
     * calls.
     */
    override fun hideFloatingWindow() {
        super.hideFloatingWindow()
        data?.apply {
            AppPreferences.saveHomePopShownTime(mId, System.currentTimeMillis())
        }
    }

    /**
     * Checks run in order, and the first one that fails logs its reason and returns false.
     */
    override fun isReadyToShow(): Boolean {
        WebSiteLog.info(TAG, "shouldShow start")
        if (activity == null || !activity!!.isHomePage()) {
            WebSiteLog.info(TAG, "shouldShow isHomePage=false")
            return false
        }
        if (data == null) {
            WebSiteLog.info(TAG, "shouldShow data is null")
            return false
        }

        if (TextUtils.isEmpty(data!!.mHomePopPicUrl)) {
            WebSiteLog.info(TAG, "shouldShow image url is empty")
            return false
        }

        return true
    }
}
