package newcomer

import android.text.TextUtils
import app.dialog2.HomePopupBase
import app.settings.AppPreferences
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.home.floating.HomeFloatingBean
import com.vivo.website.unit.home.popup.model.HomePopBean
import com.vivo.website.unit.home.popup.model.HomePopType
import com.vivo.website.unit.home.popup.model.NewComerBean
import home.isHomePage
import newcomer.gift.NewcomerGiftDialog

/**
 * The newcomer gift popup: for a new user while the gift is open, on the home tab, once; after it
 * has been shown only its floating window is offered.
 */
class NewcomerGiftPopHandler : HomePopupBase<NewComerBean>() {

    private var dialog: NewcomerGiftDialog? = null

    companion object {
        private const val TAG = "NewcomerGiftPopHandler"
    }

    override fun parseData(data: HomePopBean): NewComerBean? {
        return data.mNewUserPopup
    }

    override fun isEligible(): Boolean {
        if (activity == null || data == null) return false
        val isShown = AppPreferences.getNewComerGiftTime() > 0
        WebSiteLog.info(TAG, "showDialog, isShown=$isShown")
        if (isShown) {
            showFloatingWindow(true, null)
            return false
        }
        if (dialog == null) {
            dialog = NewcomerGiftDialog(activity!!, this)
        }
        dialog?.setNewcomerBean(data)
        dialog?.showGiftDialog()
        return true
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    override fun setPosition(position: Int) {
        if (dialog?.isShowing == true) {
            dialog?.onScreenSizeChanged(position)
        }
    }

    override fun showFloatingWindow(show: Boolean, bean: HomeFloatingBean?) {
        callback?.let {
            val floatData = HomeFloatingBean()
            floatData.mFloatingPicUrl = data?.mNewUserFloatingPicUrl
            floatData.mFloatingJumpUrl = data?.mNewUserPopJumpUrl
            floatData.mFloatingDesc = data?.mNewUserFloatingDescription
            floatData.mFloatingName = data?.mNewUserFloatingDescription
            floatData.mFloatingType = HomePopType.TYPE_NEW_USER.getTypeValue()
            it.showFloatingWindow(show, floatData)
        }
    }

    override fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun hideFloatingWindow() {
        super.hideFloatingWindow()
        // The dialog is on screen: from now on only the floating window is offered.
        AppPreferences.setNewComerGiftTime(System.currentTimeMillis())
    }

    /** Needs the home tab, a new user, the gift switched on and a picture. */
    override fun isReadyToShow(): Boolean {
        val gift = data
        if (activity == null || !activity!!.isHomePage()) {
            WebSiteLog.info(TAG, "shouldShow isHomePage=false")
            return false
        }
        if (gift == null || !gift.mNewUser || !gift.mNewUserSwitchOpen) {
            WebSiteLog.info(TAG, "shouldShow not a new user or gift closed")
            return false
        }
        return !TextUtils.isEmpty(gift.mNewUserPopPicUrl)
    }
}
