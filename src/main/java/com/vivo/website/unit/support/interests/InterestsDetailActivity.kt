/*
 * Shows the detail page for one interest item whose name and code arrive in the launching intent.
 * It fetches the detail through one view model and renders the title, status, time, header image
 * and an HTML body, and it lets the user claim the item through a second view model. init collects
 * both view models' state flows. Detail states drive the load-state helper and bindDetail, while
 * claim success or failure only starts a fresh detail fetch. The retry action, the network
 * observer and the claim flow all call fetchDetail with the same code, so parseIntent has to run
 * before init and before the first fetch.
 */
package com.vivo.website.unit.support.interests

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.torviria.core.utils.FeatureUtils2
import com.vivo.ic.webkit.WebResourceRequest
import com.vivo.ic.webkit.WebView
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.DeviceUtils2
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.utils.manager.NetworkStateManager
import com.vivo.website.core.utils.web.CustomeWebView
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivityInterestsDetailContentBinding
import com.vivo.website.unit.support.branotro.personalinfo.DenyPhonePermissionDialogUtil
import app.dialog.CommonMaterialDialogBuilder
import shape.AdaptiveDimensionHelper
import app.stats.ReportFacade
import scroll.ScrollListener
import scroll.TitleScrollHelper
import web.bridge.CustomWebViewClient
import web.bridge.DeepLinkJsBridge

/**
 * 权益详情页 Activity
 */
class InterestsDetailActivity : BaseActivity() {

    /**
     * Holds the intent extra keys, the design reference sizes, the load-state values and the
     * launch helper.
     */
    companion object Launcher {
        private const val TAG = "InterestsDetailActivity"
        private const val EXTRA_NAME = "extra_interests_name"
        private const val EXTRA_CODE = "extra_interests_code"

        /**
         * Design reference values: bindDetail passes the 960 width with 339 (name area) or 430
         * (header image), plus the real content width, to ScreenUtil.scaleForWidth to get each
         * height.
         */
        private const val RESIZE_ORI_WIDTH = 960f
        private const val RESIZE_DETAIL_NAME_TEXT_SIZE = 339f
        private const val RESIZE_DETAIL_IMAGE_TEXT_SIZE = 430f
        /**
         * Font-scale thresholds used in bindDetail: above 1.5 with density above 1 gives 2 name
         * lines, above 1.0 gives 3, otherwise 4.
         */
        private const val FONT_SIZE_LEVEL_1 = 1.0f
        private const val FONT_SIZE_LEVEL_4 = 1.5f
        /**
         * Base web text zoom percentage, which setupWebView multiplies by font scale and density;
         * for example 200 × 1.0 × 3.0 gives 600.
         */
        private const val TEXT_ZOOM = 200

        // LoadStateHelper 的状态值
        private const val STATE_LOADING = 1
        private const val STATE_EMPTY = 2
        private const val STATE_ERROR = 4
        /**
         * handleViewState treats this value as sticky. Once content is shown, later Loading or
         * NoNetwork states leave it on screen.
         */
        private const val STATE_SUCCESS = 17

        /**
         * parseIntent reads both extras back and turns a missing extra into an empty string.
         */
        fun start(context: Context, name: String, code: String) {
            val intent = Intent(context, InterestsDetailActivity::class.java).apply {
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_CODE, code)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: MainActivityInterestsDetailContentBinding
    /**
     * Null until the first successful bind creates it and null again after onDestroy, so every use
     * goes through a safe call.
     */
    private var webView: CustomeWebView? = null
    private val stateController = LoadStateHelper()
    /**
     * The no-network dialog, built once by showNoNetDialog and reused on later calls.
     */
    private var dialog: Dialog? = null
    private val detailViewModel: InterestsDetailViewModel by viewModels()
    private val getViewModel: InterestsGetViewModel by viewModels()

    private var interestsName = ""
    private var interestsCode = ""
    private val stateListener = NetworkStateObserver()

    /**
     * fontScale and displayScale are read only in onCreate. The line limits and web text zoom keep
     * these values until the activity is recreated.
     */
    private var fontScale: Float = 1f
    private var displayScale: Float = 1f
    /**
     * Must be assigned before the claim button, the broadcast listener or onRequestResult can use
     * it; onCreate sets it before init wires the button.
     */
    private lateinit var mInterestsGetDialogManager: InterestsDialogManager
    private val scrollHelper = TitleScrollHelper()

    /**
     * Only passed to the title scroll helper on tablets where FeatureUtils2 reports support.
     * onScrollIdle does nothing.
     */
    private val scrollCallback = object : ScrollListener {
        override fun onScrollIdle(offset: Float) {}

        override fun onScrollChanged(offset: Float) {
            // 启用分割线：offset == 0 禁用，offset != 0 启用
            val isEnabled = offset != 0f
            mBinding.titleView.setTitleDividerVisibility(isEnabled)
        }
    }

    /**
     * Refreshes the claim dialog text when the EVENT_EW_CHANGE local broadcast arrives. It is
     * registered in onCreate and removed in onDestroy under the same key.
     */
    private val eventListener = LocalBroadcastHelper.EventListener { _, _ ->
        mInterestsGetDialogManager.refreshDialogText()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setupTransparentStatus(this)
        mBinding = MainActivityInterestsDetailContentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Font scale and density are read before init so that bindDetail and setupWebView see the
        // final values.
        fontScale = ResourcesUtil.getFontScale(this)
        displayScale = ResourcesUtil.getDensity(this)
        //设置状态栏占位高度
        StatusBarUtils.applyStatusBarTopPadding(mBinding.contentRoot)
        // Registered here and removed in onDestroy. While registered, each qualifying network
        // change triggers a refetch.
        NetworkStateManager.getInstance().registerListener(stateListener)
        LocalBroadcastHelper.getInstance().registerReceiver2("EVENT_EW_CHANGE", eventListener)
        mInterestsGetDialogManager = InterestsDialogManager(this)
        // Fills interestsName and interestsCode. initViews uses the name for the title, and every
        // fetch uses the code.
        parseIntent()
        init()
        // 首次加载详情
        detailViewModel.fetchDetail(this, interestsCode)
    }

    /**
     * Reports a claim-button click, with the item code under product_type.
     */
    private fun trackDetailClick(productCode: String) {
        val params = HashMap<String, String>()
        params["product_type"] = productCode
        ReportFacade.reportAsync(
            "058|001|01|009",
            ReportFacade.SECOND_STATUS,
            params
        )
    }

    /**
     * Reports that the claim button was shown, with the item code under product_type. Both
     * bindDetail and onResume call it.
     */
    private fun trackExposure(productCode: String) {
        val params = HashMap<String, String>()
        params["product_type"] = productCode
        ReportFacade.reportAsync(
            "058|001|02|009",
            ReportFacade.FIRST_STATUS,
            params
        )
    }

    /**
     * Reports a service-centre button click with no extra parameters.
     */
    private fun trackServiceCenterClick() {
        val params = HashMap<String, String>()
        ReportFacade.reportAsync(
            "059|001|01|009",
            ReportFacade.SECOND_STATUS,
            params
        )
    }

    /**
     * If the intent or an extra is missing, the fields stay empty and an empty code is still sent
     * to fetchDetail.
     */
    private fun parseIntent() {
        intent?.let { intent ->
            interestsName = intent.getStringExtra(EXTRA_NAME) ?: ""
            interestsCode = intent.getStringExtra(EXTRA_CODE) ?: ""
        }
        WebSiteLog.debug(
            TAG,
            "mInterestsName = $interestsName, mInterestsCode = $interestsCode"
        )
    }

    private fun initViews() {
        mBinding.titleView.apply {
            this.setTitleText(interestsName)
            this.setBackButtonOnClickListener { finish() }
            this.updateButtonLayout()
        }
        // The same pixel offset is passed as both diffOffset and diffY to the scroll helper.
        val diffOffset = resources.getDimensionPixelOffset(R.dimen.qb_px_10)
        if(FeatureUtils2.isSupported(this) && DeviceUtils2.isTablet()){
            // The helper's bind call sits inside the scroll listener, so it runs on every scroll
            // change of the scroll view.
            mBinding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                scrollHelper.bind(
                    scrollView = mBinding.scrollView,
                    diffOffset = diffOffset,
                    diffY = diffOffset,
                    titleView = mBinding.titleView,
                    mainWebView = null,
                    callback = scrollCallback
                )
            }
        }

        // The retry action on the default load layout requests the detail again with the same
        // code.
        stateController.bindRetry(mBinding.loadDefaultLayout, mBinding.contentContainer) {
            detailViewModel.fetchDetail(this, interestsCode)
        }
        mBinding.serviceButton.setOnClickListener {
            trackServiceCenterClick()
            DeeplinkUtils.jumpToDeepLink(
                this,
                "website://com.vivo.website/app/servicecenter",
            )
        }

        // Starts a claim. The outcome comes back through getViewModel.state into handleGetState.
        mBinding.collectButton.setOnClickListener {
            trackDetailClick(interestsCode)
            getViewModel.getInterests(
                this,
                interestsCode,
                InterestsGetFrom.INTERESTS_GET_REQUEST_FROM_INTERESTS_DETAIL,
                mInterestsGetDialogManager
            )
        }

        // Rounds only the bottom two corners of the info container's background, using the same
        // radius resource for both the drawable and the corner mask.
        val drawable = AdaptiveDimensionHelper.applyRoundRect(
            this,
            AdaptiveDimensionHelper.createRoundRectDrawable(
                this,
                R.dimen.qb_px_12,
                R.color.white
            ),
            R.dimen.qb_px_12,
            isTopLeft = false,
            isTopRight = false,
            isBottomRight = true,
            isBottomLeft = true
        )
        mBinding.infoContainer.background = drawable
    }

    private fun init() {
        initViews()
        // Each emission calls handleViewState with the flow's current value. Collection starts
        // once the activity is created and is cancelled with the lifecycle.
        lifecycleScope.launchWhenCreated {
            detailViewModel.state.collect {
                handleViewState(detailViewModel.state.value)
            }
        }
        lifecycleScope.launchWhenCreated {
            getViewModel.state.collect {
                handleGetState(getViewModel.state.value)
            }
        }
    }

    /**
     * Maps detail states onto the load-state helper. For example, a Loading state after content is
     * shown keeps the content, while Loading before any success shows the loading layout.
     */
    private fun handleViewState(state: InterestsDetailViewModel.UiState) {
        WebSiteLog.debug(TAG, "updateView CALLBACK from = $state")
        when (state) {
            is InterestsDetailViewModel.UiState.Idle -> {
                // 初始化，无需操作
            }
            is InterestsDetailViewModel.UiState.Loading -> {
                if (stateController.getState() != STATE_SUCCESS) {
                    stateController.setState(STATE_LOADING)
                }
            }
            is InterestsDetailViewModel.UiState.NoNetwork -> {
                // The no-network dialog and error layout appear only when nothing has loaded yet.
                // A refresh without network keeps the current content silently.
                if (stateController.getState() != STATE_SUCCESS) {
                    showNoNetDialog()
                    stateController.setState(STATE_ERROR)
                }
            }
            is InterestsDetailViewModel.UiState.Success -> {
                // The success state is set before binding, so it stays set even when the detail
                // carries no data.
                stateController.setState(STATE_SUCCESS)
                bindDetail(state.interestsDetailBean)
            }
            is InterestsDetailViewModel.UiState.Empty -> {
                stateController.setState(STATE_EMPTY)
            }
            is InterestsDetailViewModel.UiState.Failure -> {
                stateController.setState(STATE_ERROR)
            }
        }
    }

    private fun bindDetail(interestsDetailBean: InterestsDetailBean) {
        // When mData is null, nothing is bound and the screen keeps its previous contents.
        interestsDetailBean.mData?.let { detailData ->
            mBinding.titleView.setTitleText(detailData.mName)
            // Content width is the screen width minus the margin on both sides. For example, with
            // a 1080 px screen and a 40 px margin, the width is 1000 px.
            val imageWidth =
                ScreenUtil.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.qb_px_20) * 2
            mBinding.nameText.layoutParams.height =
                ScreenUtil.scaleForWidth(RESIZE_ORI_WIDTH,RESIZE_DETAIL_NAME_TEXT_SIZE, imageWidth.toFloat())
            mBinding.nameText.text = detailData.mName
            mBinding.nameText.apply {
                // Example: fontScale 1.6 with density 2.75 allows 2 lines, fontScale 1.2 allows 3,
                // and fontScale 1.0 allows 4.
                if( fontScale > FONT_SIZE_LEVEL_4 && displayScale > 1) {
                    maxLines = 2
                } else if(fontScale > FONT_SIZE_LEVEL_1) {
                    maxLines = 3
                } else {
                    maxLines = 4
                }
                // Any enlarged font or density above 1 also caps the name width at the qb_px_120
                // size.
                if(fontScale > 1f || displayScale > 1f) {
                    val maxWidth = resources.getDimensionPixelSize(R.dimen.qb_px_120)
                    this.maxWidth = maxWidth
                }
            }
            mBinding.statusText.text =
                getText(InterestsStatusHelper.getStatusTextRes(detailData.mStatus))
            val paint = AdaptiveDimensionHelper.createRoundRectDrawable(
                this,
                R.dimen.qb_px_3,
                InterestsStatusHelper.getStatusColor(detailData.mStatus)
            )
            mBinding.statusText.background = paint
            // Only an available item shows the claim button. Any other status shows the
            // service-centre button instead.
            if (detailData.mStatus == InterestsState.INTERESTS_STATUES_AVAILABLE.value) {
                // Exposure is reported only when the claim button goes from hidden to visible.
                // Rebinding while it is already visible does not report again; onResume handles
                // returns to the page.
                if(mBinding.collectButton.visibility == View.GONE) {
                    trackExposure(interestsCode)
                }
                mBinding.serviceButton.visibility = View.GONE
                mBinding.collectButton.visibility = View.VISIBLE
            } else {
                mBinding.serviceButton.visibility = View.VISIBLE
                mBinding.collectButton.visibility = View.GONE
            }
            mBinding.tipsText.text = detailData.mBriefIntroduction
            mBinding.timeText.text = StringUtils.format(
                resources,
                InterestsStatusHelper.getStatusDescRes(detailData.mStatus),
                detailData.getFormatTimeStamp(this)
            )
            // Same width calculation as the name area, used here for the header image height.
            val headImageWidth =
                ScreenUtil.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.qb_px_20) * 2
            mBinding.imageView.layoutParams.height =
                ScreenUtil.scaleForWidth(RESIZE_ORI_WIDTH,RESIZE_DETAIL_IMAGE_TEXT_SIZE, headImageWidth.toFloat())

            // The same top-cornered background serves as both placeholder and error image.
            GlideUtils.getRequestManager(this)
                .load(detailData.mHeadImgUrl)
                .placeholder(R.drawable.ui_common_image_bg_with_top_corner)
                .error(R.drawable.ui_common_image_bg_with_top_corner)
                .into(mBinding.imageView)
            // The web view is created and configured only once. Later binds reuse it and only
            // reload the HTML.
            if (webView == null) {
                val customeWebView = CustomeWebView(this)
                webView = customeWebView
                customeWebView.isFocusable = false
                mBinding.contentLayout.addView(webView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ))
                // setupWebView has to run after webView is assigned, because it only acts on a
                // non-null webView.
                setupWebView()
                webView?.let { customWebView ->
                    val webViewBridge = DeepLinkJsBridge()
                    // Every navigation request from the page is sent to DeeplinkUtils, and
                    // returning true stops the web view from navigating itself.
                    customWebView.setWebViewClient(object : CustomWebViewClient(this@InterestsDetailActivity, customWebView.bridge, webView, webViewBridge) {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            request?.url?.let { uri ->
                                DeeplinkUtils.jumpToDeepLink(this@InterestsDetailActivity, uri.toString())
                            }
                            return true
                        }
                    })
                }
            }
            // The item body is loaded as an HTML string with no base URL, replacing whatever was
            // shown before.
            webView?.loadDataWithBaseURL(
                null,
                detailData.mContent,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Only Success and Failure lead to work here. Both refetch the detail so that the status and
     * buttons match the latest server data.
     */
    private fun handleGetState(state: InterestsGetViewModel.UiState) {
        when (state) {
            is InterestsGetViewModel.UiState.Idle -> {
                // 无需操作
            }
            is InterestsGetViewModel.UiState.NotLoggedIn -> {
                // 无需操作
            }
            is InterestsGetViewModel.UiState.NoNetwork -> {
                // 无需操作
            }
            is InterestsGetViewModel.UiState.NotFullUser -> {
                // 无需操作
            }
            is InterestsGetViewModel.UiState.Requesting -> {
                // 请求中，无需操作
            }
            is InterestsGetViewModel.UiState.PermissionRequired -> {
                // The system's permission dialog is up: nothing to do.
            }
            is InterestsGetViewModel.UiState.Success -> {
                // 领取成功，刷新详情
                detailViewModel.fetchDetail(this, interestsCode)
            }
            is InterestsGetViewModel.UiState.Failure -> {
                // 失败，刷新界面以获取最新状态
                detailViewModel.fetchDetail(this, interestsCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Reports exposure again when the page returns to the foreground with loaded content and a
        // visible claim button.
        if(stateController.getState() == STATE_SUCCESS) {
            if(mBinding.collectButton.visibility == View.VISIBLE) {
                trackExposure(interestsCode)
            }
        }
    }

    /**
     * Shows the shared denied-permission dialog for the permissions the user refused.
     */
    override fun onPermissionsDenied(permissionLists: ArrayList<String>) {
        super.onPermissionsDenied(permissionLists)
        DenyPhonePermissionDialogUtil.showDeniedPermissions(
            permissionLists,
            this
        )
    }

    /**
     * Forwards the request result code to the claim dialog manager, which handles it.
     */
    override fun onRequestResult(resultCode: Int) {
        super.onRequestResult(resultCode)
        mInterestsGetDialogManager.handleResultCode(resultCode)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * Teardown mirrors onCreate. It closes the dialogs, destroys the web view and unregisters both
     * listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        webView?.apply {
            clearHistory()
            ((this.parent) as? ViewGroup)?.removeView(this)
            this.destroy()
        }
        webView = null
        mInterestsGetDialogManager.dismissDialog()
        NetworkStateManager.getInstance().unregisterListener(stateListener)
        LocalBroadcastHelper.getInstance().unregisterReceiver2("EVENT_EW_CHANGE", eventListener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        webView?.apply {
            this.isVerticalScrollBarEnabled = false
            setBackgroundColor(ContextCompat.getColor(this@InterestsDetailActivity, R.color.transparent))
            // Starts the web view at 100 percent scale; with wide viewport off, the layout follows
            // the view's own width.
            setInitialScale(100)
            val webSettings = settings
            webSettings.setDefaultTextEncodingName("utf-8")
            webSettings.useWideViewPort = false
            // For example, fontScale 1.3 and density 2.0 give (200 × 1.3 × 2.0).toInt() = 520.
            webSettings.textZoom =
                (TEXT_ZOOM * fontScale * displayScale).toInt()
        }
    }

    /**
     * Builds the dialog on first use only. It cannot be cancelled, so it closes only through its
     * buttons or the network observer.
     */
    private fun showNoNetDialog() {
        if (dialog == null) {
            dialog =
                CommonMaterialDialogBuilder(this)
                    .setTitle(R.string.main_activate_no_net_dialog_title)
                    .setMessage(R.string.main_activate_no_net_dialog_msg)
                    .setPositiveButton(
                        R.string.main_activate_no_net_dialog_set
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // The positive button dismisses the dialog and then opens the network
                        // settings.
                        NetworkUtils.openSettings(this)
                    }
                    .setNegativeButton(
                        R.string.main_activate_no_net_dialog_cancel
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .setCancelable(false)
                    .buildDialog()
        }
        // Any exception from show is logged instead of being thrown.
        dialog?.runCatching {
            show()
        }?.onFailure { ex ->
            WebSiteLog.warn("CommonMaterialDialogBuilder", ex)
        }
    }

    /**
     * For state values 0 or 1, it closes a visible no-network dialog and refetches the detail.
     * Other values are ignored.
     */
    inner class NetworkStateObserver: NetworkStateManager.NetworkStateListener {
        override fun onNetworkStateChanged(
            i: Int
        ) {
            if (i == 0 || i == 1) {
                dialog?.let {
                    if(it.isShowing) {
                        it.dismiss()
                    }
                }
                detailViewModel.fetchDetail(this@InterestsDetailActivity, interestsCode)
            }
        }
    }
}
