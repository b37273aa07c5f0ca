/*
 * Renders a support-page card for branotro status and, when reminders are allowed, an interest
 * row. The host calls refreshBranotroCardView to choose between the activation prompt and the
 * activated view with companionship days and due time. It calls bindInterestItem to fill the
 * interest row. Both depend on the shared isFullyActivated check and end in checkExposure. The
 * card's exposure is reported through onExposed. The interest row is reported separately, only
 * when it changes from not exposed to exposed. Interest clicks report an event and open
 * BranotroDetailActivity, while card clicks go to the host's listeners.
 */
package com.vivo.website.unit.support.branotro.supportEnter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.torviria.widget.vclickdrawable.ClickDrawableUtils
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportBranotroNewBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity
import com.vivo.website.unit.support.branotro.detail.info.BranotroInfoBean
import com.vivo.website.unit.support.interests.InterestsItemBean
import com.vivo.website.unit.support.interests.InterestsStatusHelper
import app.branotro.BranotroManager
import app.settings.AppPreferences
import app.stats.ReportFacade
import usermodel.UserModelManager
import app.util.DateUtils
import app.util.hideView
import app.util.isViewVisible
import app.util.showView
import java.util.HashMap

/**
 * Support-page card for branotro state with an optional interest row. Card, activate and due-time
 * clicks only forward to listeners the host sets.
 */
class SupportBranotroCardEnter : BaseExposureLinearLayout {
    /**
     * These are the host's handlers. Each stays null until its setter runs, and a click before
     * that does nothing.
     */
    private var onCardClickListener: OnClickListener? = null
    private var onActivateBtnClickListener: OnClickListener? = null
    private var onDueTimeErrorClickListener: OnClickListener? = null
    private lateinit var binding: MainViewSupportBranotroNewBinding
    /**
     * Holds the last item passed to bindInterestItem, even when the row ends up hidden. For that
     * reason reportInterestExposure also checks visibility.
     */
    private var interestItemBean: InterestsItemBean? = null
    /**
     * Records whether the interest row was exposed at the last check, so exposure is reported only
     * on a change from false to true.
     */
    private var interestExposed = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = MainViewSupportBranotroNewBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Caps both interest button views at 23% of screen width. For example, 1080 px gives (1080 *
     * 0.23).toInt() = 248 px.
     */
    fun updateInterestTextMaxWidth() = binding.run {
        val maxWidth = (ScreenUtil.getScreenWidth() * 0.23).toInt()
        interestBtn.maxWidth = maxWidth
        interestBtnText.maxWidth = maxWidth
    }

    /**
     * Shows the row only when reminders are allowed and an item is given, and hides it otherwise.
     * A fully activated user gets interestBtn and the product-detail clicks; anyone else gets
     * interestBtnText and the direct-detail clicks. The two views therefore never show together.
     */
    fun bindInterestItem(interestItem: InterestsItemBean?) = binding.run {
        interestItemBean = interestItem
        if (BranotroManager.isRemindAllowed() && interestItem != null) {
            interestEnter.showView()
            val iconUrl = if (DarkModeUtils.isDarkMode(context)) {
                interestItem.mDarkIconImgUrl
            } else {
                interestItem.mIconImgUrl
            }
            GlideUtils.getRequestManager(context)
                .load(iconUrl)
                .dontAnimate()
                .into(interestIcon)
            interestName.text = interestItem.mName
            // The item's status picks the format string resource, and the item's formatted
            // timestamp fills it.
            interestTime.text = StringUtils.getFormattedString(
                context.resources,
                InterestsStatusHelper.getStatusDescRes(interestItem.mStatus),
                interestItem.getFormatTimeStamp(context)
            )

            if (isFullyActivated()) {
                interestBtn.showView()
                interestBtnText.hideView()
                interestBtn.setOnClickListener { onInterestBtnClick(interestItem, it) }
                interestEnter.setOnClickListener { onInterestCardClick(interestItem, it) }
            } else {
                interestBtn.hideView()
                interestBtnText.showView()
                interestBtnText.setOnClickListener { onInterestBtnNoCodeClick(interestItem, it) }
                interestEnter.setOnClickListener { onInterestCardNoCodeClick(interestItem, it) }
            }

            ViewUtils.expandTouchArea(interestEnter)
            ViewUtils.expandTouchArea(interestBtn)
            ViewUtils.expandTouchArea(interestBtnText)

            // Accessibility descriptions are taken from the button texts as they are at this
            // point.
            AccessAbilityUtils.setClickableDescription(interestBtn, interestBtn.text)
            AccessAbilityUtils.setClickableDescription(interestBtnText, interestBtnText.text)

            updateInterestTextMaxWidth()
            // Re-checks exposure, so a row that has just become visible is checked for reporting.
            checkExposure()
        } else {
            WebSiteLog.info("SupportBranotroCardEnter", "refreshInterestEnterView gone")
            interestEnter.hideView()
        }
    }

    private fun onInterestBtnClick(interest: InterestsItemBean, view: View) {
        openBranotroDetailForProduct(interest.mCode)
    }

    private fun onInterestCardClick(interest: InterestsItemBean, view: View) {
        openBranotroDetailForProduct(interest.mCode)
    }

    private fun onInterestBtnNoCodeClick(interest: InterestsItemBean, view: View) {
        openBranotroDetailDirect(interest.mCode)
    }

    private fun onInterestCardNoCodeClick(interest: InterestsItemBean, view: View) {
        openBranotroDetailDirect(interest.mCode)
    }

    /**
     * After the base check, nothing more runs while the page is inactive. Otherwise the interest
     * check is posted to the view's message queue, so it runs after the current call returns.
     */
    override fun checkExposure() {
        super.checkExposure()
        if (!mIsPageActive) {
            return
        }
        post {
            checkInterestExposure()
        }
    }

    /**
     * interestExposed is updated on every check, so the row is reported again if it leaves the
     * viewport and comes back.
     */
    private fun checkInterestExposure() = binding.run {
        val nowExposed = isViewExposed(interestEnter)
        if (!interestExposed && nowExposed) {
            reportInterestExposure()
        }
        interestExposed = nowExposed
    }

    /**
     * Reports the card-level exposure event, with the branotro status string sent as is_activated.
     */
    override fun onExposed() {
        WebSiteLog.info("SupportBranotroCardEnter", "onExposure ew card")
        val map = HashMap<String, String>()
        map["is_activated"] = BranotroManager.getBranotroStatus()
        ReportFacade.reportAsync("008|012|02|009", ReportFacade.sFirstStatus, map)
    }

    /**
     * Resets the interest flag, so the row is reported again once the page is active and it is
     * exposed.
     */
    override fun deactivatePage() {
        super.deactivatePage()
        interestExposed = false
    }

    /**
     * Skips reporting when no item was bound or the row is not visible. card_activate is "1" for a
     * fully activated user and "0" otherwise.
     */
    private fun reportInterestExposure() {
        WebSiteLog.info("SupportBranotroCardEnter", "reportInterestExposure")
        val interest = interestItemBean ?: return
        if (binding.interestEnter.visibility == View.VISIBLE) {
            if (isFullyActivated()) {
                reportInterestCardExposure("1", interest.mCode)
            } else {
                reportInterestCardExposure("0", interest.mCode)
            }
        }
    }

    /**
     * Reports a click event with the same card_activate and product_type fields as the interest
     * exposure event; productType may be null.
     */
    private fun reportBranotroClick(cardActivate: String, productType: String?) {
        val map = HashMap<String, String?>()
        map["card_activate"] = cardActivate
        map["product_type"] = productType
        ReportFacade.reportAsync("008|030|01|009", ReportFacade.sFirstStatus, map)
    }

    private fun reportInterestCardExposure(cardActivate: String, productType: String?) {
        val map = HashMap<String, String?>()
        map["card_activate"] = cardActivate
        map["product_type"] = productType
        ReportFacade.reportAsync("008|030|02|009", ReportFacade.sFirstStatus, map)
    }

    /**
     * Sets the title and a phone image chosen by BrandUtils brand family, with a default image for
     * other brands. Also sets the device model and wires the card and activate-button clicks to
     * the host listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.title.title.text = context.getString(R.string.main_my_equipement)
        if (BrandUtils.isIqooFamily()) {
            binding.phoneImg.setImageResource(R.drawable.main_my_ew_phone_iqoo)
        } else if (BrandUtils.isJoviApp()) {
            binding.phoneImg.setImageResource(R.drawable.main_my_ew_phone_jovi)
        } else {
            binding.phoneImg.setImageResource(R.drawable.main_my_ew_phone_vivo)
        }
        binding.model.text = BranotroManager.getDeviceModel()
        ViewUtils.expandTouchArea(binding.card)
        binding.card.setOnClickListener { onCardClick(it) }
        ViewUtils.expandTouchArea(binding.activateBtnText)
        binding.activateBtnText.setOnClickListener { onActivateBtnClick(it) }
    }

    fun setEwCardActivateBtnClickListener(listener: OnClickListener) {
        onActivateBtnClickListener = listener
    }

    fun setEwCardClickListener(listener: OnClickListener) {
        onCardClickListener = listener
    }

    fun setEwCardDueTimeErrorClickListener(listener: OnClickListener) {
        onDueTimeErrorClickListener = listener
    }

    private fun onCardClick(view: View) {
        onCardClickListener?.onClick(view)
    }

    private fun onActivateBtnClick(view: View) {
        onActivateBtnClickListener?.onClick(view)
    }

    /**
     * This handler is attached to dueTimeWrapper only when the formatted due time equals the
     * placeholder string.
     */
    private fun onDueTimeErrorClick(view: View) {
        onDueTimeErrorClickListener?.onClick(view)
    }

    /**
     * Writes topMargin into the wrapper's existing layout params. Those params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private fun setTimeWrapperMargin(@DimenRes marginDimen: Int) {
        val wrapper = binding.dueTimeWrapper
        val curParams = wrapper.layoutParams as LinearLayout.LayoutParams
        curParams.topMargin = wrapper.resources.getDimensionPixelSize(marginDimen)
    }

    private fun isFullyActivated(): Boolean {
        // refreshBranotroCardView negates these same three conditions to decide whether to show
        // the activate button.
        return UserModelManager.isFullModel && BranotroManager.hasPhoneStatePermission() && BranotroManager.isRegistered()
    }

    /**
     * Hides the whole card when reminders are not allowed. If full model, permission or
     * registration is missing, it shows the tips and the activate button and hides the due time.
     * When all three hold, it shows the activated view instead.
     */
    fun refreshBranotroCardView(branotroInfoBean: BranotroInfoBean?) {
        if (!BranotroManager.isRemindAllowed()) {
            WebSiteLog.info("SupportBranotroCardEnter", "refreshBranotroCardView not support ewCard")
            this.hideView()
            return
        }
        this.showView()

        if (!UserModelManager.isFullModel || !BranotroManager.hasPhoneStatePermission() || !BranotroManager.isRegistered()) {
            WebSiteLog.info("SupportBranotroCardEnter", "refreshBranotroCardView not FullModel || no Permission || (hasPermission but no activated)")
            binding.run {
                tips.showView()
                activateBtn.showView()
                // A registered user here lacks only the model or the permission, so they get the
                // authorize text. Enabled but unregistered gets the login-to-activate text, and
                // any other case gets the activate-now text.
                if (BranotroManager.isRegistered()) {
                    activateBtnText.setText(R.string.main_branotro_authorize_btn)
                } else if (BranotroManager.isBranotroEnabled() && !BranotroManager.isRegistered()) {
                    activateBtnText.setText(R.string.main_ew_login_active_btn)
                } else {
                    activateBtnText.setText(R.string.main_support_branotro_card_activate_now_btn)
                }
                AccessAbilityUtils.setClickableDescription(activateBtnText, activateBtnText.text)

                // GDPR builds never show the red point on the activate button.
                if (BrandUtils.isGdprApp()) {
                    activateBtnRedPoint.hideView()
                } else {
                    activateBtnRedPoint.showView()
                }
                dueTimeWrapper.hideView()
                companionshipTime.hideView()
                // Example: on a 1080 px screen the button text may use 1080 px minus the qb_px_138
                // dimension.
                activateBtnText.maxWidth = ScreenUtil.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.qb_px_138)
            }
            checkExposure()
            return
        }
        WebSiteLog.info("SupportBranotroCardEnter", "refreshBranotroCardView fullModel && hasPermission && activated")
        binding.run {
            tips.hideView()
            activateBtn.hideView()
            // Because run is inline, this bare return leaves refreshBranotroCardView itself. A
            // GDPR build therefore skips the companionship days, the due time and the final
            // checkExposure.
            if (BrandUtils.isGdprApp()) {
                dueTimeWrapper.hideView()
                companionshipTime.hideView()
                return
            }
            dueTimeWrapper.showView()
            //设置同行天数
            branotroInfoBean?.let {
                val accompanyingDays = it.getAccompanyingDays()
                WebSiteLog.debug("SupportBranotroCardEnter", "branotroInfoBean,accompanyingDays=" + accompanyingDays)
                if (accompanyingDays > 0) {
                    companionshipTime.showView()
                    companionshipTime.text = context.resources.getQuantityString(
                        R.plurals.main_accompanying_days,
                        accompanyingDays,
                        accompanyingDays
                    )
                } else {
                    companionshipTime.hideView()
                }
            }

            //设置质保到期时间 or 超出质保期时间文案
            var twoString = context.getString(R.string.branotro_card_warranty_to)
            // A due time of zero or less never switches to the expired text; only a positive time
            // already in the past does. Example: a due time of 1000 with now at 2000 selects the
            // expired text.
            val ewDueTime = AppPreferences.getEwDueTime()
            WebSiteLog.info("SupportBranotroCardEnter", "refreshBranotroCardView dueTime=$ewDueTime")
            if (ewDueTime > 0 && System.currentTimeMillis() > ewDueTime) {
                WebSiteLog.info("SupportBranotroCardEnter", "refreshBranotroCardView Out of warranty")
                twoString = context.getString(R.string.branotro_card_expired_at)
            }
            val formatDueTime = DateUtils.formatDueTime(context, ewDueTime)
            dueTime.text = "$twoString $formatDueTime"

            //授权到期时间没有
            if ("XX XX XXXX" == formatDueTime) {
                dueTimeWrapper.isClickable = true
                ClickDrawableUtils.setClickDrawable(dueTimeWrapper)
                dueTimeWrapper.setOnClickListener { onDueTimeErrorClick(it) }
                dueTimeQuestionIcon.showView()

                AccessAbilityUtils.setClickableDescription(dueTimeWrapper, dueTime.text)

                //同行天数如果显示，那么与时间行间隔 1tp，如果同行天数不显示，那么时间行距离顶部header间隔26tp.
                setTimeWrapperMargin(if (companionshipTime.isViewVisible()) R.dimen.qb_px_1 else R.dimen.qb_px_26)

            } else {
                dueTimeWrapper.isClickable = false
                dueTimeQuestionIcon.hideView()
                AccessAbilityUtils.setNonClickableDescription(dueTimeWrapper, dueTime.text)

                //同行天数如果显示，那么与时间行间隔 3tp，如果同行天数不显示，那么时间行距离顶部header间隔28tp.
                setTimeWrapperMargin(if (companionshipTime.isViewVisible()) R.dimen.qb_px_3 else R.dimen.qb_px_28)
            }

        }
        checkExposure()
    }

    /**
     * Reports a click with card_activate "1". Then it starts the detail activity and notifies a
     * jump, both with the same bean carrying the product code.
     */
    private fun openBranotroDetailForProduct(productCode: String?) {
        reportBranotroClick("1", productCode)
        BranotroDetailActivity.start(context, BranotroDetailActivity.EwJumpBean("4", false, true, productCode))
        BranotroDetailActivity.notifyJump(BranotroDetailActivity.EwJumpBean("4", false, true, productCode))
    }

    /**
     * Works like the product variant but reports card_activate "0" and uses a bean built only from
     * "4". Here productCode appears only in the report.
     */
    private fun openBranotroDetailDirect(productCode: String?) {
        reportBranotroClick("0", productCode)
        BranotroDetailActivity.start(context, BranotroDetailActivity.EwJumpBean("4"))
        BranotroDetailActivity.notifyJump(BranotroDetailActivity.EwJumpBean("4"))
    }

    companion object
}
