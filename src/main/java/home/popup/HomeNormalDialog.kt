/*
 * Shows a full-image home popup for a HomeNormalPopBean: setPopBean must be called before
 * showPopup, which gives up when there is no bean or its picture URL is empty and otherwise asks
 * displayImage for the picture. Once a drawable arrives, the dialog is shown, an exposure event is
 * reported and the image and close button are bound. Clicks on either report a button value and
 * dismiss the dialog, and an image click also opens the bean's jump URL.
 */
package home.popup

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.dialog2.HomeBaseDialog
import app.stats.ReportFacade
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.unit.home.popup.model.HomeNormalPopBean
import com.vivo.website.unit.home.popup.model.HomePopType
import popup2.FloatingListener

class HomeNormalDialog(activity: FragmentActivity, listener: FloatingListener) :
    HomeBaseDialog(activity, listener) {

    private var popBean: HomeNormalPopBean? = null
    override fun getLayoutId(): Int {
        return R.layout.main_fragment_home_normal_dialog
    }

    /**
     * Width first, height second, both read from dimension resources as pixels.
     */
    override fun getImageSize(): Pair<Int, Int> {
        val normalDialogImageWidth = context.resources.getDimensionPixelSize(R.dimen.qb_px_300)
        val normalDialogImageHeight = context.resources.getDimensionPixelSize(R.dimen.qb_px_330)
        return Pair(normalDialogImageWidth, normalDialogImageHeight)
    }

    override fun getImageView(): ImageView {
        return findViewById<ImageView>(R.id.normal_popup_bg)
    }

    /**
     * Exposure is reported as soon as show() is called, before the image and click listeners are
     * bound; the result is always true.
     */
    private fun showWithDrawable(drawable: Drawable): Boolean {
        show()
        reportExposure()
        bindBackground(drawable)
        return true
    }

    private fun bindBackground(drawable: Drawable) {
        val imageView = findViewById<ImageView>(R.id.normal_popup_bg)
        imageView.setImageDrawable(drawable)
        // With a null bean the content description, and below the jump URL, fall back to empty
        // strings.
        AccessAbilityUtils.setContentDescription(imageView, popBean?.mHomePopName ?: "")
        ViewUtils.setAccessibilityClickable(imageView)
        imageView.setOnClickListener {
            reportClick("1")
            openJumpUrl(popBean?.mHomePopJumpUrl ?: "")
            this.dismiss()
        }
        val closeIv = findViewById<ImageView>(R.id.normal_popup_close)
        ViewUtils.setAccessibilityClickable(closeIv)
        closeIv.setOnClickListener {
            reportClick("3")
            this.dismiss()
        }
        // Lays the views out for the current screen width right after binding.
        onScreenSizeChanged(ScreenUtil.getScreenWidth())
    }

    fun setPopBean(data: HomeNormalPopBean?) {
        popBean = data
    }

    fun showPopup() {
        WebSiteLog.info(TAG, "showHomeDialog")
        // Without a bean only the first log line is written and nothing is shown.
        val bean = popBean ?: return
        if (StringUtils.isEmpty(bean.mHomePopPicUrl)) {
            WebSiteLog.info(TAG, "showHomeDialog, homePopPicUrl is invalid")
            return
        }
        // The dialog is shown from the image callback, not here, so it appears only once a
        // drawable has been delivered.
        displayImage(bean.mHomePopPicUrl) {
            showWithDrawable(it)
        }
    }

    private fun reportExposure() {
        val contentMap = HashMap<String, String>()
        fillReportParams(contentMap)
        ReportFacade.reportAsync(
            "005|026|02|009",
            ReportFacade.sFirstStatus, contentMap
        )
    }

    /**
     * Adds the button value to the shared parameters; image clicks pass "1" and close clicks pass
     * "3".
     */
    private fun reportClick(button: String) {
        val contentMap = HashMap<String, String>()
        contentMap["button"] = button
        fillReportParams(contentMap)
        ReportFacade.reportAsync(
            "005|026|01|009",
            ReportFacade.sSecondStatus, contentMap
        )
    }

    /**
     * Deeplink and title are empty strings when there is no bean, but a null field inside a
     * non-null bean is written as the text "null" by the string template; the pop type is set in
     * every case.
     */
    private fun fillReportParams(contentMap: HashMap<String, String>) {
        if (popBean != null) {
            contentMap["deeplink"] = "${popBean!!.mHomePopJumpUrl}"
            contentMap["title"] = "${popBean!!.mHomePopName}"
        } else {
            contentMap["deeplink"] = ""
            contentMap["title"] = ""
        }
        contentMap["homepage_pop_type"] = HomePopType.TYPE_NORMAL_POP.getTypeValue()
    }

    companion object {
        private const val TAG = "HomeNormalDialog"
    }
}
