/*
 * Shows the member's favourite and coupon counts in one row, and each tap reports itself and then
 * launches login with the matching URL. refreshCollectAndCoupon does the main work. It hides the
 * row unless the account app, the store and the member data are all present. Otherwise it fills in
 * counts, labels and accessibility text, and it replaces both listener fields with listeners tied
 * to that refresh's data. onFinishInflate points each layout at whichever listener field is
 * current. Every show or hide goes through notifyVisibilityChanged, which also calls
 * shopUserAssetViewVisibility.
 */
package com.vivo.website.unit.support.shop

import account.UserInfoManager
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportShopUserAssetBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import com.vivo.website.widget.ModelGuardClickListener
import login.LoginManager
import app.settings.AppPreferences
import app.stats.ReportFacade

/**
 * 商城-收藏、优惠券
 */
class ShopUserAssetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseExposureLinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's children directly into this LinearLayout, so
     * the orientation and padding set in init apply to them.
     */
    private val binding: MainViewSupportShopUserAssetBinding =
        MainViewSupportShopUserAssetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both stay null until a refresh reaches member data, so taps before then do nothing.
     */
    private var collectClickListener: OnClickListener? = null
    private var couponClickListener: OnClickListener? = null
    /**
     * Called with true or false on every call to notifyVisibilityChanged, even when visibility
     * does not actually change.
     */
    var shopUserAssetViewVisibility: ((isShown: Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = resources.getDimensionPixelSize(R.dimen.qb_px_72)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.qb_px_9)
        setPadding(0, verticalPadding, 0, verticalPadding)
    }

    /**
     * A hidden row reports nothing; a visible one sends its module name with the first-level
     * status.
     */
    override fun onExposed() {
        WebSiteLog.info(TAG, "AccountAssetView onExposure")
        if (visibility != VISIBLE) return
        val map = HashMap<String, String>()
        map["module_name"] = "收藏/优惠券"
        ReportFacade.reportAsync("008|029|02|009", ReportFacade.sFirstStatus, map)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            collectLayout.setOnClickListener {
                collectClickListener?.onClick(it)
            }
            ViewUtils.enlargeTouchArea(collectLayout)

            couponLayout.setOnClickListener {
                couponClickListener?.onClick(it)
            }
            ViewUtils.enlargeTouchArea(couponLayout)
        }
    }

    /**
     * Clamps a count for display: -3 gives "0", 150 gives "99+", and 42 gives "42".
     */
    private fun formatCount(count: Int): String {
        return when {
            count < 0 -> "0"
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    /**
     * The checks run in order: account support, then store support, then member data. The first
     * failure hides the row and returns, leaving the texts and listeners from any earlier refresh
     * in place.
     */
    fun refreshCollectAndCoupon(shopBean: ShopBean?) {
        if (!UserInfoManager.getInstance().isSupported) {
            WebSiteLog.info(TAG, "refreshCollectAndCoupon, no account apk")
            notifyVisibilityChanged(GONE)
            return
        }
        if (!AppPreferences.isSupportStore()) {
            WebSiteLog.info(TAG, "refreshCollectAndCoupon, no store")
            notifyVisibilityChanged(GONE)
            return
        }

        with(binding) {

            if (shopBean?.data?.memberUserInfoVO == null) {
                WebSiteLog.info(TAG, "refreshCollectAndCoupon, shopBean == null")
                notifyVisibilityChanged(GONE)
                return
            }

            // Reads again the value checked just above; the elvis would leave only the with block
            // and skip the rest of the refresh.
            val memberInfo = shopBean.data?.memberUserInfoVO ?: return@with
            notifyVisibilityChanged(VISIBLE)

            // A logged-out user sees dashes, plural labels chosen with quantity 2, and talkback
            // text that starts with the "none" string.
            if (!UserInfoManager.getInstance().isLogin()) {
                collectText.text = "—"
                couponText.text = "—"
                // From here on, collectText and couponText name these local labels and hide the
                // binding views that were set just above.
                val collectText = resources.getQuantityText(
                    R.plurals.main_support_favorite_label_name, 2
                )
                val couponText =
                    resources.getQuantityText(R.plurals.main_support_coupon_label_name_new, 2)
                val voice = resources.getString(R.string.main_talkback_none)
                collectTextTips.text = collectText
                couponTextTips.text = couponText
                collectLayout.contentDescription = voice + collectText
                couponLayout.contentDescription = voice + couponText
            } else {
                val collectCount: String = formatCount(memberInfo.favoriteCount)
                val couponCount: String = formatCount(memberInfo.couponCount)
                // The plural is chosen from the raw count while the shown number is clamped, so
                // 150 coupons show "99+" next to the label for 150.
                val collectLabel = resources.getQuantityText(
                    R.plurals.main_support_favorite_label_name, memberInfo.favoriteCount
                )
                val couponLabel = resources.getQuantityText(
                    R.plurals.main_support_coupon_label_name_new, memberInfo.couponCount
                )
                collectText.text = collectCount
                couponText.text = couponCount
                collectTextTips.text = collectLabel
                couponTextTips.text = couponLabel
                collectLayout.contentDescription = collectCount + collectLabel
                couponLayout.contentDescription = couponCount + couponLabel
            }

            // Rebuilt on each refresh that reaches member data, so a tap uses this refresh's
            // counts and URLs. The tap is reported first, then login is launched with the
            // favourite or coupon URL.
            collectClickListener = object : ModelGuardClickListener() {
                override fun onBeforeClick(v: View) {
                    forwardAssetClick("收藏", memberInfo.favoriteCount)
                }

                override fun onAfterClick(v: View) {
                    LoginManager.getInstance().launchLogin(
                        getContext(), memberInfo.favoriteUrl
                    )
                }
            }
            couponClickListener = object : ModelGuardClickListener() {
                override fun onBeforeClick(v: View) {
                    forwardAssetClick("优惠券", memberInfo.couponCount)
                }

                override fun onAfterClick(v: View) {
                    LoginManager.getInstance().launchLogin(
                        getContext(), memberInfo.couponUrl
                    )
                }
            }

            checkExposure()
        }
    }

    private fun notifyVisibilityChanged(newVisibility: Int) {
        val isShown = newVisibility == VISIBLE
        WebSiteLog.info(TAG, "notifyVisibilityChanged isShown = $isShown")
        visibility = newVisibility
        shopUserAssetViewVisibility?.invoke(isShown)
    }

    /**
     * When logged in, alert is "1" only for a positive count and num is the raw count, so 150
     * reports "150". When logged out, both are "0" whatever the count.
     */
    private fun forwardAssetClick(title: String, count: Int) {
        val map = HashMap<String, String>()
        map["position"] = "0"
        map["title"] = title
        if (UserInfoManager.getInstance().isLogin()) {
            map["alert"] = if (count > 0) "1" else "0"
            map["num"] = count.toString()
        } else {
            map["alert"] = "0"
            map["num"] = "0"
        }
        ReportFacade.reportAsync("008|011|01|009", ReportFacade.sSecondStatus, map)
    }

    companion object {
        private const val TAG = "AccountAssetView"
    }
}
