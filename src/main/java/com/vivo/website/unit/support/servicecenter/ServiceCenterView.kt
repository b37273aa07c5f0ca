/*
 * Shows the service-center card: a nearby store's details, a loading or empty placeholder, or an
 * error page for no network, location switched off or a failed location lookup. The host calls
 * bindData, which passes the result to updateState. updateState checks, in order, the network, the
 * location setting, the loading flag and the data, and picks one show* method. Each show* method
 * toggles the info, error, errorNet and loadingNoStore views. The state field remembers which
 * error page is on screen, so a repeated call does not rebuild it. Clicks are reported under
 * CLICK_MAP, and the host's listeners handle retry, location and settings actions.
 */
package com.vivo.website.unit.support.servicecenter

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.IntentJumpUtils
import app.util.hideView
import app.util.isViewVisible
import app.util.showView
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade
import com.torviria.widget.blank.VBlankView
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.TtsNumberUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.NetworkSettingUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewServiceCenterBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout

/**
 * Card view whose exposure and click reporting build on BaseExposureLinearLayout.
 */
class ServiceCenterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : BaseExposureLinearLayout(context, attributeSet) {

    /**
     * Called by the retry button on the network-error page.
     */
    private var retryListener: OnClickListener? = null
    /**
     * Called by the main button on both location error pages (codes 2 and 3).
     */
    private var locationListener: OnClickListener? = null
    /**
     * Called from the positive button of both location dialogs, before the settings screen opens.
     */
    private var jumpToSettingsListener: (() -> Unit)? = null
    /**
     * Error page on screen: 1 no network, 2 location disabled, 3 location failed, -1 none. The
     * loading, empty and store displays all reset it to -1.
     */
    private var state: Int = -1

    /**
     * Inflated and attached to this layout when the view is constructed, so every method below can
     * use it at once.
     */
    private val binding: MainViewServiceCenterBinding =
        MainViewServiceCenterBinding.inflate(LayoutInflater.from(context), this, true)


    companion object {
        private const val TAG = "ServiceCenterView"
        private const val CLICK_MAP = "service_center_click"
    }

    fun setLocationBtnClickListener(listener: OnClickListener) {
        locationListener = listener
    }

    fun setOnJumpToSettingsListener(listener: () -> Unit) {
        jumpToSettingsListener = listener
    }

    fun setRetryBtnClickListener(listener: OnClickListener) {
        this.retryListener = listener
    }

    /**
     * True only while the store info panel is showing, so the loading, empty and error displays
     * are not counted as exposures.
     */
    protected override fun canExpose(): Boolean {
        return binding.info.isViewVisible()
    }

    /**
     * Does nothing while the info panel is hidden. showServiceCenter makes the panel visible
     * before it calls this.
     */
    fun adjustStoreImageHeight() {
        if (!binding.info.isViewVisible()) return

        val screenType = ScreenUtil.getScreenType(context)
        // screenType 2 or higher uses R.dimen.qb_px_263, and lower values use R.dimen.qb_px_120.
        // For example, screenType 2 gives the qb_px_263 height.
        var heightPx =
            resources.getDimensionPixelSize(if (screenType >= 2) R.dimen.qb_px_263 else R.dimen.qb_px_120)
        WebSiteLog.info("ServiceCenterView", "adjustStoreImageHeight, screenType=$screenType, heightPx=$heightPx")

        val layoutParams = binding.infoImg.layoutParams
        layoutParams.height = heightPx
        binding.infoImg.layoutParams = layoutParams
    }

    /**
     * success false with loading true changes nothing. success false with loading false is passed
     * to updateState with no data, which shows an error or the empty state. success true with no
     * mData hides the whole card.
     */
    fun bindData(data: ServiceCenterBean?, loading: Boolean, success: Boolean) {
        if (!success) {
            if (!loading) {
                updateState(null, false, false)
            }
            return
        }

        val dataBean = data?.mData
        if (dataBean == null) {
            this@ServiceCenterView.hideView()
            return
        }

        // The card must be visible before updateState runs, because every error, loading and empty
        // display returns early while the card is hidden.
        this@ServiceCenterView.showView()
        bindFloorName(dataBean)
        updateState(dataBean, loading, true)
        bindAllEnter(dataBean)
    }


    /**
     * The entry row and its divider appear only when both the text and the jump URL are non-empty.
     */
    private fun bindAllEnter(dataBean: ServiceCenterBean.DataBean) {
        val allEnterText = dataBean.mAllServiceCenterText
        val allEnterJumpUrl = dataBean.mAllServiceCenterJumpUrl
        if (allEnterText.isNullOrEmpty() || allEnterJumpUrl.isNullOrEmpty()) {
            binding.horizontalDivider.hideView()
            binding.allEnter.hideView()
            return
        }

        binding.horizontalDivider.showView()
        binding.allEnter.showView()
        binding.allEnterText.text = allEnterText

        ViewUtils.disableDoubleClick(binding.allEnter)
        binding.allEnter.setOnClickListener {
            // Click value "3". reportClick sends it only while the store info panel is visible.
            reportClick("3")
            DeeplinkUtils.jumpToDeepLink(context, allEnterJumpUrl)
        }

        AccessAbilityUtils.setAccessibilityDescription(binding.allEnter, allEnterText)
    }

    private fun bindFloorName(dataBean: ServiceCenterBean.DataBean) {
        binding.title.title.text = dataBean.mFloorName
    }

    /**
     * Checks run from top to bottom, and the first match wins. For example, with no network during
     * loading, the network error is shown rather than the spinner.
     */
    private fun updateState(state: ServiceCenterBean.DataBean?, loading: Boolean, success: Boolean) {
        if (!NetworkUtils.isNetConnected(context)) {
            showNetworkError()
            return
        }

        if (!LocationHelper.isLocationAvailable(context)) {
            showLocationDisabled()
            return
        }

        if (loading) {
            showLoading()
            return
        }

        // The data must carry mServiceCenterInfo, so showServiceCenter can rely on the bean not
        // being null.
        if (success && state?.mServiceCenterInfo != null) {
            showServiceCenter(state)
        } else {
            showEmptyState()
        }
    }

    /**
     * Resets state to -1 before either early return. If a store is already showing, that store is
     * kept rather than replaced by the spinner.
     */
    fun showLoading() {
        state = -1
        val view = this@ServiceCenterView
        if (!view.isViewVisible()) return

        val info = binding.info
        if (info.isViewVisible()) return
        info.hideView()
        binding.error.hideView()
        binding.errorNet.hide()
        binding.loadingNoStore.showView()
        binding.loadingNoStore.setLoadType(1)
    }

    /**
     * The main button calls the host's retry listener, and the link button opens the network
     * settings.
     */
    private fun showNetworkError() {
        showErrorState(
            state = 1,
            onButtonClick = OnClickListener { view: View? ->
                retryListener?.onClick(view)
            },
            onSettingsClick = OnClickListener { v: View ->
                NetworkSettingUtils.jumpToNetworkSettings(context)
            }
        )
    }

    /**
     * No settings link is passed. The main button calls the host's location listener.
     */
    private fun showLocationDisabled() {
        showErrorState(
            state = 2,
            onButtonClick = OnClickListener { view: View? ->
                locationListener?.onClick(view)
            },
            onSettingsClick = null
        )
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button. Only the positive button
     * leads to the location settings.
     */
    fun showLocationServiceDialog() {
        CommonMaterialDialogBuilder(context, DialogInterface.BUTTON_NEGATIVE)
            .setTitle(R.string.main_get_location_services_fail_title)
            .setContentText(R.string.main_get_location_services_fail_content1)
            .addIconItem(R.drawable.main_service_center_location_icon, R.string.main_get_location_services_fail_content2)
            .addIconItem(R.drawable.main_service_center_location_accuracy_icon, R.string.main_get_location_services_fail_content3)
            .setPositiveButton(R.string.main_msg_open_notify_btn) { dialog, which ->
                dialog.dismiss()
                // The host is told before the system location settings screen is started.
                jumpToSettingsListener?.invoke()
                context.startActivity(LocationHelper.createLocationSettingsIntent())
            }
            .setNegativeButton(R.string.permission_dialog_cancel) { dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .buildDialog()
            .show()
    }

    /**
     * The positive button opens this app's system info page, after notifying the host.
     */
    fun showLocationPermissionDialog() {
        CommonMaterialDialogBuilder(context, DialogInterface.BUTTON_NEGATIVE)
            .setTitle(R.string.main_get_location_permission_fail_title)
            .setMessage(R.string.main_get_location_permission_fail_content)
            .setPositiveButton(R.string.main_msg_open_notify_btn) { dialog, which ->
                dialog.dismiss()
                jumpToSettingsListener?.invoke()
                IntentJumpUtils.jumpToSystemAppInfo(context)
            }
            .setNegativeButton(R.string.permission_dialog_cancel) { dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .buildDialog()
            .show()
    }

    /**
     * Public, so the host can show the lookup-failed page directly. It uses the same location
     * listener as the location-disabled page.
     */
    fun showLocationFailState() {
        showErrorState(
            state = 3,
            onButtonClick = OnClickListener { view: View? ->
                locationListener?.onClick(view)
            },
            onSettingsClick = null
        )
    }

    private fun showErrorState(
        state: Int,
        onButtonClick: OnClickListener,
        onSettingsClick: OnClickListener?
    ) {
        val view = this@ServiceCenterView
        // If the card is hidden, nothing changes, and state keeps its previous value.
        if (!view.isViewVisible()) return

        // The same error page is not rebuilt while it is visible. Going from 3 to 2 still
        // rebuilds, but state stays 3, so the page shows the location-failed text wired to the
        // location-disabled listeners.
        if (this.state == state && binding.error.isViewVisible()) return

        // A location failure is not replaced by the location-disabled state
        this.state = if (this.state == 3 && state == 2) 3 else state
        binding.info.hideView()
        binding.loadingNoStore.hideView()
        binding.error.showView()

        // Each code selects its text. Codes 2 and 3 also hide the second centre button.
        when (this.state) {
            1 -> showBlankView(
                mainText = context.getString(R.string.msg_network_error),
                subText = context.getString(R.string.msg_try_again),
                linkText = context.getString(R.string.default_text_no_net),
                mainClickListener = onButtonClick,
                linkClickListener = onSettingsClick,
                secondButton = false
            )

            2 -> showBlankView(
                mainText = context.getString(R.string.main_enable_location_tips),
                subText = context.getString(R.string.main_enable_location_tips_btn),
                linkText = "",
                mainClickListener = onButtonClick,
                linkClickListener = onSettingsClick,
                secondButton = true
            )

            3 -> showBlankView(
                mainText = context.getString(R.string.main_get_location_fail),
                subText = context.getString(R.string.msg_try_again),
                linkText = "",
                mainClickListener = onButtonClick,
                linkClickListener = onSettingsClick,
                secondButton = true
            )
        }
    }

    private fun showBlankView(
        mainText: String,
        subText: String,
        linkText: String?,
        mainClickListener: OnClickListener?,
        linkClickListener: OnClickListener?,
        secondButton: Boolean
    ) {
        // reset() clears the blank view before it is built, so texts or buttons from an earlier
        // error page do not carry over.
        VBlankView.Builder(binding.errorNet).reset()
            .setIconVisible(false)
            .setText(mainText)
            .setButtons(subText, linkText ?: "", mainClickListener, linkClickListener)
            .build().run {
                // Takes away the text's custom gravity and top margin, so setCenterVertical can
                // centre the content.
                blankTextView?.run {
                    setHasSetCustomGravity(true)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
                }

                setCenterVertical(true)
                iconView?.hideView()

                // Hidden after build(), so it takes effect even if the builder has made the second
                // button visible.
                if (secondButton) {
                    secondCenterButtonView?.hideView()
                }

                show()
            }
    }

    /**
     * Shows the loading placeholder in its empty mode (load type 2) with the no-service-center
     * text. The spinner uses load type 1.
     */
    private fun showEmptyState() {
        state = -1
        val view = this@ServiceCenterView
        if (!view.isViewVisible()) return

        binding.info.hideView()
        binding.error.hideView()
        binding.errorNet.hide()
        binding.loadingNoStore.showView()
        binding.loadingNoStore.setEmptyText(R.string.main_no_service_center)
        binding.loadingNoStore.setLoadType(2)
    }

    /**
     * Unlike the other displays, this one does not check whether the card is visible.
     */
    private fun showServiceCenter(centerBean: ServiceCenterBean.DataBean?) {
        state = -1
        binding.loadingNoStore.hideView()
        binding.error.hideView()
        binding.errorNet.hide()
        binding.info.showView()

        // Not null here, because updateState calls this only after checking mServiceCenterInfo on
        // this bean.
        val storeInfo = centerBean!!.mServiceCenterInfo

        if (storeInfo != null) {
            // Must come after info.showView(), since adjustStoreImageHeight returns early while
            // the panel is hidden.
            adjustStoreImageHeight()
            // The same drawable is used as the placeholder and the error image, and the fade
            // animation is skipped.
            GlideUtils.getRequestManager(context).load(storeInfo.mImageUrl)
                .placeholder(R.drawable.main_home_image_loading_corner).error(R.drawable.main_home_image_loading_corner)
                .dontAnimate().into(binding.infoImg)

            // Each optional field hides its text, and any icon, when it is null or empty.
            if (storeInfo.mName.isNullOrEmpty()) {
                binding.infoName.hideView()
            } else {
                binding.infoName.showView()
                binding.infoName.text = storeInfo.mName
            }

            if (storeInfo.mAddress.isNullOrEmpty()) {
                binding.infoAddressIcon.hideView()
                binding.infoAddressText.hideView()
            } else {
                binding.infoAddressIcon.showView()
                binding.infoAddressText.showView()
                binding.infoAddressText.text = storeInfo.mAddress
            }

            if (storeInfo.mBusinessHours.isNullOrEmpty()) {
                binding.infoTimeIcon.hideView()
                binding.infoTimeText.hideView()
            } else {
                binding.infoTimeIcon.showView()
                binding.infoTimeText.showView()
                binding.infoTimeText.text = storeInfo.mBusinessHours
            }

            if (storeInfo.mTel.isNullOrEmpty()) {
                binding.infoTelWrapper.hideView()
            } else {
                binding.infoTelWrapper.showView()
                binding.infoTelText.text = storeInfo.mTel
            }

            if (storeInfo.mDescription.isNullOrEmpty()) {
                binding.infoDescIcon.hideView()
                binding.infoDesc.hideView()
            } else {
                binding.infoDescIcon.showView()
                binding.infoDesc.showView()
                binding.infoDesc.text = storeInfo.mDescription
            }

            // The button text is taken from the outer DataBean, not from the store info.
            binding.infoGo.text = centerBean.mGoButtonText

            if (storeInfo.mDistance.isNullOrEmpty()) {
                binding.infoDistance.hideView()
            } else {
                binding.infoDistance.showView()
                binding.infoDistance.text = storeInfo.mDistance
            }

            // Click value "2" opens map navigation to the store's coordinates, labelled with the
            // store name.
            ViewUtils.disableDoubleClick(binding.info)
            binding.info.setOnClickListener {
                reportClick("2")
                MapNavigationHelper.navigateTo(context, storeInfo.mLatitude,
                    storeInfo.mLongitude, storeInfo.mName)
            }

            ViewUtils.disableDoubleClick(binding.infoTelWrapper)
            // Click value "1" dials through a tel: deep link built from mTel.
            binding.infoTelWrapper.setOnClickListener {
                reportClick("1")
                DeeplinkUtils.jumpToDeepLink(context, "tel:" + storeInfo.mTel)
            }

            // The accessibility description is the phone label plus the number, passed through
            // TtsNumberUtils.
            val sb2 = TtsNumberUtils.appendSpeakable(SpannableStringBuilder(),
                context.getString(R.string.main_branotro_card_phone) + " " + storeInfo.mTel,
                1)
            AccessAbilityUtils.setAccessibilityDescription(binding.infoTelWrapper, sb2)
        }

        // Called after the info panel is visible, so canExpose returns true at this point.
        checkExposure()
    }

    protected override fun onExposed() {
        WebSiteLog.info(TAG, "onExposure")
        // Sends the exposure event with an empty parameter map.
        ReportFacade.reportEvent("008|037|02|009", ReportFacade.TYPE_EXPOSURE, HashMap<String, String>())
    }

    /**
     * Clicks are not reported while the info panel is hidden. The value is sent under the
     * CLICK_MAP key.
     */
    private fun reportClick(fromValue: String) {
        if (!binding.info.isViewVisible()) return

        val map = HashMap<String, String>()
        map[CLICK_MAP] = fromValue
        ReportFacade.reportEvent("008|037|01|009", ReportFacade.TYPE_CLICK, map)
    }
}
