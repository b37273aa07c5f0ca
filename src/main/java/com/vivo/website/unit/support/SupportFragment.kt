/*
 * Drives a support tab screen: a RecyclerView of service floors with an inflated header (account,
 * shop, member center and branotro card views) and an inflated footer (service center and creative
 * interaction views), under a title bar whose opacity, scale and divider follow the scroll
 * position. onCreateView inflates the three bindings, wires the title bar and list, registers the
 * account, user-model and local-broadcast listeners, starts five flow collectors and fires the
 * first view-model requests. Each collector class hands its state to a private bind method. The
 * latest beans are kept in fields so that a screen-width change can rebind them without new
 * requests. Listeners, broadcasts and resumeExposure re-issue requests, exposure reporting is
 * debounced through a main-thread handler, and onDestroyView drops the handler callbacks and every
 * listener added in onCreateView.
 */
package com.vivo.website.unit.support

import account.UserInfoManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import interceptor.Interceptor2
import kotlinx.coroutines.flow.FlowCollector
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.account.base.AccountSDKRspCode
import com.evmerel.account.base.OnAccountPhotoDataListener
import com.evmerel.account.base.OnUserInfoReceiveListener
import com.evmerel.account.base.listener.UnRegisterble
import com.torviria.core.utils.VRomUtils
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BasePresenter2
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.DeviceUtils2
import com.vivo.website.core.utils.DimenUtils
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainFragmentSupportBinding
import com.vivo.website.module.main.databinding.MainViewFooterSupportNewBinding
import com.vivo.website.module.main.databinding.MainViewHeaderSupportNewBinding
import com.vivo.website.unit.maintab.TabExposureFragment
import com.vivo.website.unit.message.home.MessageCenterHomeActivity
import com.vivo.website.unit.setting.SettingActivity
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionBean
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionViewModel
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import com.vivo.website.unit.support.datareport.VisibleRangeProvider
import com.vivo.website.unit.support.branotro.chain.BranotroChainLauncher
import com.vivo.website.unit.support.branotro.detail.info.BranotroInfoBean
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import com.vivo.website.unit.support.branotro.personalinfo.DenyPhonePermissionDialogUtil
import com.vivo.website.unit.support.branotro.supportEnter.SupportBranotroCardEnter
import com.vivo.website.unit.support.interests.InterestsListBean
import com.vivo.website.unit.support.interests.InterestsListViewModel
import com.vivo.website.unit.support.interests.InterestsUtils
import com.vivo.website.unit.support.membercenter.MemberCenterBean
import com.vivo.website.unit.support.service.AllServiceFloorListAdapter
import com.vivo.website.unit.support.service.AllServiceFloorViewHolder
import com.vivo.website.unit.support.service.RemoteJumpHelper
import com.vivo.website.unit.support.service.ServiceViewModel
import com.vivo.website.unit.support.servicecenter.LocationHelper
import com.vivo.website.unit.support.servicecenter.ServiceCenterBean
import com.vivo.website.unit.support.servicecenter.ServiceCenterState
import com.vivo.website.unit.support.servicecenter.ServiceCenterView
import com.vivo.website.unit.support.servicecenter.ServiceCenterViewModel
import com.vivo.website.unit.support.shop.ShopBean
import com.vivo.website.widget.ModelGuardClickListener
import config2.ConfigurationListener
import app.dialog.CommonMaterialDialogBuilder
import app.branotro.BranotroManager
import kotlin.math.abs
import kotlin.math.min
import app.main.LocalNotificationManager
import app.main.MessageCenterManager
import app.main.RedCountManager
import app.permission.PermissionChecker
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.ui.theme.ColorUtils2
import usermodel.UserModelListener
import usermodel.UserModelManager
import app.util.TalkbackText

/**
 * Supplies no presenter (createPresenter returns null). Data comes from the view models below, and
 * the fragment also serves as the VisibleRangeProvider that bounds exposure checks for the list,
 * the header and the footer.
 */
class SupportFragment : TabExposureFragment<BasePresenter2<*>>(), ConfigurationListener,
    VisibleRangeProvider {

    /**
     * Scoped to this fragment through viewModels(). Emits user info, shop data and member center
     * states, all handled by UiStateCollector.
     */
    private val supportViewModel by viewModels<SupportViewModel>()

    private val serviceViewModel by viewModels<ServiceViewModel>()

    /**
     * Its uiState goes to BranotroInfoCollector, which caches the loaded bean in branotroInfo.
     */
    private val branotroViewModel by viewModels<BranotroInfoViewModel>()

    /**
     * Not collected as a flow here. Its results arrive through the INTEREST_LIST_REQUEST_END_EVENT
     * broadcast handled by interestListRequestListener.
     */
    private val interestsViewModel by viewModels<InterestsListViewModel>()

    private val creativeViewModel by viewModels<CreativeInteractionViewModel>()

    private val serviceCenterViewModel by viewModels<ServiceCenterViewModel>()

    override fun createPresenter(): BasePresenter2<*>? = null

    /**
     * Bound to the main looper so the debounced exposureRunnable touches views on the UI thread.
     * onDestroyView clears every callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * These lateinit fields are assigned in onCreateView (the bindings) and in initRecyclerView
     * (the layout manager and adapter). Listeners or posts that run before that point would throw,
     * which is why onConfigurationChanged checks listAdapter first.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var listAdapter: AllServiceFloorListAdapter
    private lateinit var binding: MainFragmentSupportBinding
    private lateinit var headerBinding: MainViewHeaderSupportNewBinding
    private lateinit var footerBinding: MainViewFooterSupportNewBinding

    /**
     * Most recent loaded branotro bean. It is replayed whenever the card is redrawn from a
     * listener, a Loading state or a configuration change.
     */
    private var branotroInfo: BranotroInfoBean? = null
    /**
     * Last shop state from UiStateCollector, replayed by onConfigurationChanged when the screen
     * width changes.
     */
    private var shopState: SupportViewModel.ViewState.ShowShopData? = null

    // Scroll distance at which the title bar becomes fully opaque
    private var titleThreshold: Int = 0

    /**
     * True while the offset is below titleThreshold. It lets applyScrollOffset redraw the title
     * exactly once on reaching the threshold, and then skip redraws while the offset stays there.
     */
    private var titleCollapsed: Boolean = false

    /**
     * Created lazily by jumpFloor on the first request for DETAIL_RIGHTS_FLOOR and reused after
     * that.
     */
    private var remoteJumpHelper: RemoteJumpHelper? = null
    /**
     * Set to true by BranotroCardClickListener.onAfterClick. accountChangeRunnable reads it to
     * decide whether to proceed with the activity chain after login, and it is cleared when
     * BranotroManager.isBranotroEnabled() is true.
     */
    private var needsRefresh: Boolean = false
    /**
     * Starts at the width captured in onCreateView. onConfigurationChanged compares against it, so
     * a rebind only happens when the width differs.
     */
    private var lastScreenWidth: Int = 0
    /**
     * shopBean and showRedDot mirror the last ShowShopData so that shopOrderListener can redraw
     * the shop service view while offline.
     */
    private var shopBean: ShopBean? = null
    private var showRedDot: Boolean = false
    private var creativeBean: CreativeInteractionBean? = null
    private var locationHelper: LocationHelper? = null
    /**
     * Set by the footer's jump-to-settings callback and consumed once in resumeExposure, which
     * then refetches service center data if location is available.
     */
    private var returnFromSettings: Boolean = false
    /**
     * Handles returned by registerAccountListeners. releaseAccountListeners unregisters them and
     * resets them to null.
     */
    private var photoListenerRegistration: UnRegisterble? = null
    private var nicknameListenerRegistration: UnRegisterble? = null
    /**
     * Lets resumeExposure skip the reload on the first show, because onCreateView has already
     * issued the same requests.
     */
    private var isFirstResume: Boolean = true
    /**
     * Last list handed to setItems, kept so that onConfigurationChanged can push it to the adapter
     * again.
     */
    private var items: List<BaseBean> = emptyList()
    private val branotroChain = BranotroChainLauncher()

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only when scrolling stops, not for each intermediate frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportSupportExposure()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll frame recomputes the clamped header offset and passes it to the
                // title bar logic.
                applyScrollOffset(getScrollOffset())
            }
        }

    /**
     * Run through scheduleExposure after a 300 ms delay. It first clears the exposure state of
     * visible floors and then reports them again, so floors already shown are counted anew on the
     * next report.
     */
    private val exposureRunnable = Runnable {
        clearVisibleExposure()
        reportSupportExposure()
    }

    /**
     * Runs when the account changes. It re-attaches the photo and nickname listeners and reloads
     * the user, shop, member center and creative data.
     */
    private val accountChangeRunnable = UserInfoManager.AccountChangeCallback {
        registerAccountListeners()
        supportViewModel.initUserData()
        supportViewModel.getShopData()
        supportViewModel.requestMemberCenterData()
        creativeViewModel.requestCreativeInteractionData()
        // The chain resumes only when the login-before-activation preference is set, the account
        // service is supported, the user is logged in, and a card activation click earlier set
        // needsRefresh.
        if (AppPreferences.isNeedLoginBeforeActivateEwCard()) {
            if (UserInfoManager.getInstance().isSupported() && UserInfoManager.getInstance()
                    .isLogin() && needsRefresh
            ) {
                branotroChain.proceedActivityChain()
            }
        }
        if (BranotroManager.isBranotroEnabled() && needsRefresh) {
            needsRefresh = false
        }
    }

    /**
     * Keeps the cached avatar in step with the account service. It acts only in the FULL user
     * model.
     */
    private val photoListener = object : OnAccountPhotoDataListener {
        override fun onPhotoError(error: Int, reason: String) {
            val msg = "photo request error$reason"
            WebSiteLog.error(TAG, msg)
        }

        override fun onPhotoLoad(retCode: Int, url: String) {
            if (UserModelManager.currentModel() != ModelStrategy.FULL) {
                return
            }
            // Only return code 200 is handled. Any other code is ignored without updating the
            // cache or the UI.
            if (200 == retCode) {
                val openId = UserInfoManager.getInstance().getOpenId()
                // The cache stores openId and url joined by '#' (see the write below). Elements 0
                // and 1 of splitCacheValue are compared with the current openId and the returned
                // url.
                val sp = DeviceUtils2.splitCacheValue(AppPreferences.getAccountAvatarUrl())
                val spOpenId = sp[0]
                val spUrl = sp[1]
                if (TextUtils.equals(openId, spOpenId) && TextUtils.equals(url, spUrl)) {
                    WebSiteLog.info(
                        TAG,
                        "onPhotoLoad, avatar is same as cache, no need to update"
                    )
                } else {
                    WebSiteLog.info(
                        TAG,
                        "onPhotoLoad, avatar changed, update cache and ui"
                    )
                    AppPreferences.setAccountAvatarUrl("$openId#$url")
                }
                // Runs whether or not the cache changed, so the account view is reloaded on every
                // successful photo load.
                supportViewModel.initUserData()
            }
        }
    }

    /**
     * Mirrors photoListener for the nickname. A null bundle is ignored, and a null or empty
     * nickname only logs without refreshing the UI.
     */
    private val userInfoListener = object : OnUserInfoReceiveListener {
        override fun userInfoReceive(retcode: AccountSDKRspCode?, bundle: Bundle?) {
            if (UserModelManager.currentModel() != ModelStrategy.FULL) {
                return
            }
            if (bundle == null) {
                return
            }

            val nickname = bundle.getString("nickname")
            if (nickname == null || nickname.isEmpty()) {
                WebSiteLog.info(TAG, "mAccountNickNameListener nickname null")
            } else {
                val openId = UserInfoManager.getInstance().getOpenId()
                // Same openId#value cache layout as the avatar. The entry is rewritten only when
                // the nickname or the openId differs from the cached pair.
                val sp = DeviceUtils2.splitCacheValue(AppPreferences.getAccountNickname())
                val spOpenId = sp[0]
                val spNameName = sp[1]

                val sameNickname = TextUtils.equals(nickname, spNameName)
                val sameOpenId = TextUtils.equals(openId, spOpenId)

                if (sameNickname && sameOpenId) {
                    WebSiteLog.info(
                        TAG,
                        "mAccountNickNameListener, nickname is same as cache, no need to update"
                    )
                } else {
                    WebSiteLog.info(
                        TAG,
                        "mAccountNickNameListener, nickname changed, update cache and ui"
                    )
                    AppPreferences.setAccountNickname("$openId#$nickname")
                }
                supportViewModel.initUserData()
            }
        }
    }

    private val keyIsSupportStoreListener =
        LocalBroadcastHelper.EventListener { key, event ->
            if (KEY_IS_SUPPORT_STORE == key) {
                supportViewModel.getShopData()
            }
        }

    /**
     * When offline, the header is redrawn from the cached shopBean and showRedDot instead of
     * sending a request that could not complete.
     */
    private val shopOrderListener =
        LocalBroadcastHelper.EventListener { key, event ->
            if (EVENT_SHOP_ORDER_CHANGE == key) {
                if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
                    headerBinding.shopServiceView.showShopService(shopBean, showRedDot)
                } else {
                    supportViewModel.getShopData()
                }
            }
        }

    /**
     * Ignores the key and event, and recomputes the message button state on every
     * KEY_MESSAGE_CENTER_OPEN broadcast.
     */
    private val messageCenterListener = LocalBroadcastHelper.EventListener { key, event ->
        refreshMsgRedCount()
    }

    private val redCountListener = LocalBroadcastHelper.EventListener { key, event ->
        if (EVENT_RED_COUNT_CHANGE == key) {
            val activity = getActivity()
            // Skips the title update while the host activity is gone or finishing.
            if (activity != null && !activity.isFinishing) {
                refreshRedCounts()
            }
        }
    }

    /**
     * When the user model becomes FULL, reloads everything that the other listeners skip outside
     * that model, including the service center location request.
     */
    private val userModelListener = object : UserModelListener {
        override fun onModelChanged(model: ModelStrategy) {
            if (model == ModelStrategy.FULL) {
                registerAccountListeners()
                supportViewModel.initUserData()
                supportViewModel.getShopData()
                updateBranotroCard(branotroInfo)
                branotroViewModel.requestBranotroInfo()
                supportViewModel.requestMemberCenterData()
                interestsViewModel.requestInterestsList()
                creativeViewModel.requestCreativeInteractionData()
                fetchLocationRequestData()
            }
        }
    }

    /**
     * A true boolean argument asks for fresh card info. False only redraws the card from the
     * cached bean. The interests list is requested again in both cases.
     */
    private val ewChangeListener = LocalBroadcastHelper.EventListener { key, event ->
        if (event.mBooleanArgs) {
            branotroViewModel.requestBranotroInfo()
        } else {
            updateBranotroCard(branotroInfo)
        }
        interestsViewModel.requestInterestsList(false)
    }

    /**
     * Reacts only when the granted permission is READ_PHONE_STATE, then reloads both the card info
     * and the interests list.
     */
    private val permissionGrantedListener = LocalBroadcastHelper.EventListener { key, event ->
        if (Manifest.permission.READ_PHONE_STATE == event.mStringArgs) {
            branotroViewModel.requestBranotroInfo()
            interestsViewModel.requestInterestsList()
        }
    }

    private val interestEndListener = LocalBroadcastHelper.EventListener { key, event ->
        interestsViewModel.requestInterestsList()
    }

    /**
     * Takes the interests result from the broadcast. Only a Responsekt with code 200 is handled,
     * and a payload that is not an InterestsListBean is bound as null, which clears the card's
     * interest item.
     */
    private val interestListRequestListener = LocalBroadcastHelper.EventListener { key, event ->
        val obj = event.mObject
        if (obj is Responsekt<*>) {
            val mDueTimeResponse: Responsekt<*> = obj
            if (mDueTimeResponse.code == 200) {
                var interests: InterestsListBean? = null
                val ob = mDueTimeResponse.obj
                if (ob is InterestsListBean) {
                    interests = ob
                }
                bindInterests(interests)
            }
        }
    }

    /**
     * Builds the warning dialog from main_view_ew_warn: the tip text is formatted with the app
     * name chosen by StringUtils.selectAppName, and the contact line is linked to the contact_us
     * deeplink.
     */
    private val dueTimeErrorClickListener = View.OnClickListener { view ->
        val inflater = LayoutInflater.from(view.getContext())
        val holdEwDialog = inflater.inflate(R.layout.main_view_ew_warn, null)
        val warnTitle3 = holdEwDialog.findViewById<TextView>(R.id.main_warn_of_ew_tip3)
        val msgTool = StringUtils.formatString(
            resources, R.string.main_ew_data_error,
            StringUtils.selectAppName(
                view.getContext(),
                R.string.website_app_name,
                R.string.website_app_name_iqoo,
                R.string.website_app_name_jovi
            )
        )
        warnTitle3.setText(msgTool)
        val warnTitle4 = holdEwDialog.findViewById<TextView>(R.id.ew_contact_us)
        StringUtils.setTextWithLink(
            resources.getText(R.string.main_warn_of_ew_tips4), activity, warnTitle4,
            "website://com.vivo.website/app/contact_us", R.attr.colorPrimary
        )
        // The dialog has only a dismiss button and cannot be closed by touching outside or by
        // back, so the user must press cancel.
        val dialog = CommonMaterialDialogBuilder(view.getContext())
            .setTitle(R.string.main_warn_of_ew_title)
            .setNegativeButton(
                R.string.permission_dialog_cancel
            ) { di, _ -> di.dismiss() }
            .setDialogView(holdEwDialog)
            .buildDialog()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // show() is wrapped so that any Throwable while showing, for example once the window is
        // gone, is logged instead of propagated.
        try {
            dialog.show()
        } catch (e: Throwable) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", e)
        }
    }


    /**
     * Registered as a field initializer so registration happens while the fragment is constructed,
     * as the Activity Result API requires. Results go to handlePermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions -> handlePermissionResult(permissions) }

    /**
     * Either location permission is enough to fetch service center data. Only when both are denied
     * does the footer show the failure state.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        val isFineGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val isCoarseGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (!isFineGranted && !isCoarseGranted) {
            footerBinding.serviceCenterView.showLocationFailState()
            val activity = activity
            if (activity != null) {
                // If the system would not show a rationale for either permission after a denial,
                // the footer shows its own permission dialog instead.
                val isShouldShowRequestPermissionRationale =
                    (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                            || ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ))
                WebSiteLog.info(
                    TAG,
                    "shouldShowRationale=$isShouldShowRequestPermissionRationale"
                )
                if (!isShouldShowRequestPermissionRationale) {
                    footerBinding.serviceCenterView.showLocationPermissionDialog()
                }
            }
        } else {
            fetchLocationRequestData()
        }
    }

    /**
     * Starts one coroutine per flow on the view lifecycle scope, so the collectors stop with the
     * view. Each collector class calls back into the fragment's private bind methods.
     */
    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            supportViewModel.uiState.collect(UiStateCollector(this@SupportFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            branotroViewModel.uiState.collect(BranotroInfoCollector(this@SupportFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            serviceViewModel.uiState.collect(ServiceStateCollector(this@SupportFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            creativeViewModel.state.collect(CreativeInteractionCollector(this@SupportFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            serviceCenterViewModel.state.collect(ServiceCenterStateCollector(this@SupportFragment))
        }
    }

    /**
     * Visible only when the scan entry preference is on and the scan whitelist is non-null and
     * non-empty. It drives both the button visibility and the scan exposure report in
     * resumeExposure.
     */
    private val isScanQrVisible: Boolean
        get() {
            var isScanQrVisible = false
            if (AppPreferences.isScanQrEnterState()) {
                val list: Collection<*>? = AppPreferences.getScanQrWhiteList()
                if (list != null && !list.isEmpty()) {
                    isScanQrVisible = true
                }
            }
            return isScanQrVisible
        }

    /**
     * Only DETAIL_RIGHTS_FLOOR (1) triggers an action. Any other floor value is logged and
     * ignored.
     */
    private fun jumpFloor(jumpFloor: Int) {
        WebSiteLog.info(TAG, "jumpFloor, floor=$jumpFloor")
        if (jumpFloor == DETAIL_RIGHTS_FLOOR) {
            val supportActivity = activity
            if (supportActivity != null) {
                // The helper is created once, and only if both the activity and the root view
                // exist. Otherwise the safe call below does nothing.
                if (remoteJumpHelper == null) {
                    val mRoot = getView()
                    if (mRoot != null) {
                        remoteJumpHelper = RemoteJumpHelper(supportActivity, mRoot)
                    }
                }
                remoteJumpHelper?.jumpToRemote()
            }
        }
    }

    private fun openScanQr() {
        val url = "website://com.vivo.website/app/scan_qr_code"
        DeeplinkUtils.jumpToDeepLink(getActivity(), url)
    }

    /**
     * Walks the visible adapter range and resets exposure on each AllServiceFloorViewHolder.
     * Positions that return other holder types or null are skipped.
     */
    private fun clearVisibleExposure() {
        val firstVisibleItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = linearLayoutManager.findLastVisibleItemPosition()
        // An empty list or one not yet laid out reports NO_POSITION, in which case the loop is
        // skipped.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION
            && lastVisibleItemPosition != RecyclerView.NO_POSITION
            && firstVisibleItemPosition <= lastVisibleItemPosition
        ) {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val holder = binding.listView.findViewHolderForAdapterPosition(i)
                if (holder is AllServiceFloorViewHolder) {
                    holder.clearExposure()
                }
            }
        }
    }

    private fun refreshRedCounts() {
        refreshVersionRedCount()
        refreshMsgRedCount()
    }

    /**
     * Interpolates the title scale from DimenUtils.scaleA at offset 0 down to 1 at the full range.
     * For example, if scaleA were 1.5, an offset of 40 in a range of 100 gives 1.5 - 0.5 × 0.4 =
     * 1.3.
     */
    private fun calcScaleTitle(dy: Int, scrollRange: Int): Float {
        // A range that is not positive returns the unscrolled scale and also avoids dividing by
        // zero.
        if (scrollRange <= 0) {
            return DimenUtils.scaleA
        }
        val scroolR = if (dy > scrollRange) 1f else dy.toFloat() / scrollRange.toFloat()
        val scaleA: Float = DimenUtils.scaleA
        return scaleA - (scaleA - 1) * scroolR
    }

    /**
     * Returns the divider and background alpha. It stays 0 up to 10 px of scroll, then is offset
     * divided by range, capped at 1. With a range of 100, offset 10 gives 0, offset 40 gives 0.4,
     * and offset 150 gives 1.
     */
    private fun calcLineAlpha(dy: Int, scrollRange: Int): Float {
        val LINE_HIDE_EDGE = 10
        if (dy <= LINE_HIDE_EDGE) {
            return 0f
        }
        if (scrollRange <= 0) {
            return 0f
        }
        return if (dy > scrollRange) 1f else dy.toFloat() / scrollRange.toFloat()
    }

    /**
     * Passes the view-model results straight to the footer view, which decides what to display.
     */
    private fun bindServiceCenter(
        storeBean: ServiceCenterBean?,
        hasPermission: Boolean,
        isAllApiRequestComplete: Boolean,
    ) {
        footerBinding.serviceCenterView.bindData(
            storeBean, hasPermission, isAllApiRequestComplete
        )
    }

    /**
     * Paired with unregisterAllListeners. Every callback added here must be removed there, because
     * onCreateView adds them and onDestroyView removes them.
     */
    private fun registerAllListeners() {
        UserInfoManager.getInstance().addAccountChangeCallback(accountChangeRunnable)
        registerAccountListeners()
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(KEY_IS_SUPPORT_STORE, keyIsSupportStoreListener)
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(EVENT_SHOP_ORDER_CHANGE, shopOrderListener)
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(KEY_MESSAGE_CENTER_OPEN, messageCenterListener)
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(EVENT_RED_COUNT_CHANGE, redCountListener)
        UserModelManager.addListener(userModelListener)
        LocalBroadcastHelper.getInstance().registerReceiver2(EVENT_EW_CHANGE, ewChangeListener)
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(GET_PERMISSION_SUCCESS_EVENT, permissionGrantedListener)
        LocalBroadcastHelper.getInstance().registerReceiver2(GET_INTEREST_END_EVENT, interestEndListener)
        LocalBroadcastHelper.getInstance()
            .registerReceiver2(INTEREST_LIST_REQUEST_END_EVENT, interestListRequestListener)
    }

    private fun unregisterAllListeners() {
        UserInfoManager.getInstance().removeAccountChangeCallback(accountChangeRunnable)
        releaseAccountListeners()
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(KEY_IS_SUPPORT_STORE, keyIsSupportStoreListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(EVENT_SHOP_ORDER_CHANGE, shopOrderListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(KEY_MESSAGE_CENTER_OPEN, messageCenterListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(EVENT_RED_COUNT_CHANGE, redCountListener)
        UserModelManager.removeListener(userModelListener)
        LocalBroadcastHelper.getInstance().unregisterReceiver2(EVENT_EW_CHANGE, ewChangeListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(GET_PERMISSION_SUCCESS_EVENT, permissionGrantedListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(GET_INTEREST_END_EVENT, interestEndListener)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2(INTEREST_LIST_REQUEST_END_EVENT, interestListRequestListener)
    }

    /**
     * Asks for fine and coarse location together. The combined result map arrives in
     * handlePermissionResult.
     */
    private fun requestLocationPermission() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    private fun scrollToTop() {
        // Skips the smooth scroll when the list is already at the top.
        if (binding.listView.computeVerticalScrollOffset() > 0) {
            binding.listView.smoothScrollToPosition(0)
        }
    }

    /**
     * Nulling both handles after unregistering makes repeated calls harmless, which
     * registerAccountListeners relies on when it calls this first.
     */
    private fun releaseAccountListeners() {
        if (photoListenerRegistration != null) {
            photoListenerRegistration!!.unregisterListener()
        }
        photoListenerRegistration = null
        if (nicknameListenerRegistration != null) {
            nicknameListenerRegistration!!.unregisterListener()
        }
        nicknameListenerRegistration = null
    }

    /**
     * Must run after the three bindings are inflated. The header and footer are attached before
     * setAdapter.
     */
    private fun initRecyclerView() {
        binding.listView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.listView.addOnScrollListener(scrollListener)
        linearLayoutManager = LinearLayoutManager(getContext())
        binding.listView.layoutManager = linearLayoutManager
        // The adapter receives the list view itself at construction.
        listAdapter = AllServiceFloorListAdapter(this@SupportFragment.binding.listView)
        initHeader()
        initFooter()
        // Registers this fragment as the visible-range source for the root view. initHeader and
        // initFooter do the same for their own roots.
        VisibleRangeProvider.ProviderLookup.bindProvider(binding.root, this)
        binding.listView.setAdapter(listAdapter)
    }

    /**
     * The footer root gets RecyclerView layout params, full width and wrapped height, because it
     * is added as a list footer and not inflated into a parent.
     */
    private fun initFooter() {
        footerBinding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Retry is ignored for rapid repeat taps and when no network is available. Otherwise it
        // restarts the whole location and service center fetch.
        footerBinding.serviceCenterView.setRetryBtnClickListener {
            if (NetworkUtils.isFastClick()) {
                return@setRetryBtnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(footerBinding.serviceCenterView.context)) {
                return@setRetryBtnClickListener
            }
            fetchLocationRequestData()
        }
        footerBinding.serviceCenterView.setLocationBtnClickListener(
            ServiceCenterClickListener(
                footerBinding.serviceCenterView,
                this
            )
        )
        // Remembers that the user left for system settings, so resumeExposure can refetch once
        // they return.
        footerBinding.serviceCenterView.setOnJumpToSettingsListener { returnFromSettings = true }
        VisibleRangeProvider.ProviderLookup.bindProvider(footerBinding.root, this)
        binding.listView.addFooterView(footerBinding.root)
    }

    /**
     * Sets up the header before it is added as the list's header view. Title padding tracks the
     * status bar inset.
     */
    private fun initHeader() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->
            val systemWindowInsets =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Top padding is this base size plus the status bar inset. For example, a base of 192
            // px and an inset of 72 px gives 264 px. Returning the insets unchanged lets them
            // continue to be dispatched.
            var l = DimenUtils.getPx64Size(getContext())
            if (VRomUtils.isOs6OrLater(getContext())) {
                l = DimenUtils.getScaledDimenSize(getContext())
            }
            // When VRomUtils.isOs6OrLater is true, the scaled dimension replaces the 64 px size.
            headerBinding.entireHeader.setPadding(0, l + systemWindowInsets.top, 0, 0)

            insets
        }
        // Account avatar tap. onBeforeClick reports position 1 with status "1" when logged in and
        // "2" when not. onAfterClick then routes the tap.
        headerBinding.accountView.setImgClickListener(object : ModelGuardClickListener() {
            override fun onBeforeClick(view: View) {
                val login = UserInfoManager.getInstance().isLogin()
                val status = if (login) "1" else "2"
                val param: MutableMap<String?, String?> = HashMap()
                param["position"] = "1"
                param["status"] = status
                ReportFacade.reportAsync(
                    "008|013|01|009",
                    ReportFacade.sSecondStatus,
                    param
                )
            }

            override fun onAfterClick(view: View) {
                val imp = UserInfoManager.getInstance()
                if (imp.isLogin()) {
                    // Logged-in users on an overseas device open the account login page. Other
                    // logged-in users go to SettingActivity.
                    if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
                        imp.openAccountLogin(activity)
                    } else {
                        val intent = Intent()
                        intent.setClass(
                            headerBinding.accountView.getContext(),
                            SettingActivity::class.java
                        )
                        startActivity(intent)
                    }
                } else {
                    // A logged-out user is sent to login. The result comes back through
                    // accountChangeRunnable.
                    imp.login(
                        view.getContext().packageName,
                        "website_support_login",
                        "1",
                        activity
                    )
                }
            }
        })
        // Login button tap. The report always uses position 2 and status 2, and the click always
        // starts login.
        headerBinding.accountView.setLoginBtnClickListener(object : ModelGuardClickListener() {
            override fun onBeforeClick(view: View) {
                val param: MutableMap<String?, String?> = HashMap()
                param["position"] = "2"
                param["status"] = "2"
                ReportFacade.reportAsync(
                    "008|013|01|009",
                    ReportFacade.sSecondStatus,
                    param
                )
            }

            override fun onAfterClick(view: View) {
                UserInfoManager.getInstance().login(
                    view.getContext().packageName,
                    "website_support_login",
                    "1",
                    activity
                )
            }
        })
        // User name tap. The report and the navigation both happen only when logged in, so a tap
        // while logged out does nothing.
        headerBinding.accountView.setUserNameClickListener(object : ModelGuardClickListener() {
            override fun onBeforeClick(view: View) {
                if (UserInfoManager.getInstance().isLogin()) {
                    val param: MutableMap<String?, String?> = HashMap()
                    param["position"] = "3"
                    param["status"] = "1"
                    ReportFacade.reportAsync(
                        "008|013|01|009",
                        ReportFacade.sSecondStatus,
                        param
                    )
                }
            }

            override fun onAfterClick(view: View) {
                val imp = UserInfoManager.getInstance()
                if (imp.isLogin()) {
                    if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
                        imp.openAccountLogin(activity)
                    } else {
                        val intent = Intent()
                        intent.setClass(
                            headerBinding.accountView.getContext(),
                            SettingActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
            }
        })

        // Gives the shop service view the fragment's lifecycle.
        headerBinding.shopServiceView.lifecycle = lifecycle

        // Card tap. Reports the current branotro status, then starts the login chain with the
        // card's context. It does nothing if that context is null.
        headerBinding.branotroCardEnter.setEwCardClickListener { view ->
            val param: MutableMap<String?, String?> = HashMap()
            param["is_activated"] = BranotroManager.getBranotroStatus()
            ReportFacade.reportAsync(
                "008|012|01|009",
                ReportFacade.sSecondStatus,
                param
            )

            val context = headerBinding.branotroCardEnter.context
            if (context != null) {
                val input = Interceptor2.ChainContext(context)
                branotroChain.startLoginChain(input)
            }
        }
        // The activate button uses BranotroCardClickListener, which also sets needsRefresh so the
        // chain can resume after login.
        headerBinding.branotroCardEnter.setEwCardActivateBtnClickListener(
            BranotroCardClickListener(headerBinding.branotroCardEnter, this)
        )
        headerBinding.branotroCardEnter.setEwCardDueTimeErrorClickListener(
            dueTimeErrorClickListener
        )
        // The margins start in the hidden-asset layout. The visibility callback below switches
        // them whenever the shop asset view shows or hides.
        headerBinding.accountView.updateBottomMargin(false)
        headerBinding.memberCenterEnterView.setMargin(false)
        headerBinding.shopUserAssetView.shopUserAssetViewVisibility = { visible: Boolean ->
            this@SupportFragment.applyShopAssetVisibility(
                visible
            )
        }
        VisibleRangeProvider.ProviderLookup.bindProvider(headerBinding.root, this)
        binding.listView.addHeaderView(headerBinding.root)
    }

    private fun applyShopAssetVisibility(visible: Boolean) {
        headerBinding.accountView.updateBottomMargin(visible)
        headerBinding.memberCenterEnterView.setMargin(visible)
    }

    /**
     * Configures the three title buttons: first is the message center, second is scan, third is
     * settings. The title click scrolls the list to the top.
     */
    private fun initTitleBar() {
        val supportActivity = activity
        // This threshold is shared by getScrollOffset, applyScrollOffset and the scale and alpha
        // helpers. When VRomUtils.isOs6OrLater is false and no activity is attached, it falls back to 0, and the
        // alpha and scale helpers treat a range that is not positive as the unscrolled state.
        titleThreshold =
            if (VRomUtils.isOs6OrLater(getContext())) DimenUtils.getScaledDimenSize(
                getContext()
            ) - DimenUtils.getDp61Size(getContext()) else supportActivity?.getResources()
                ?.getDimensionPixelOffset(R.dimen.qb_px_50) ?: 0
        binding.title.setStatusBarVisible(StatusBarUtil.isStatusBarVisible())
        binding.title.setTitleText(R.string.main_my_title)
        binding.title.setThirdButtonVisible(View.VISIBLE)
        binding.title.showThirdButton(
            BaseApplication.getInstance().getResources().getInteger(R.integer.SETTING),
            R.drawable.main_support_title_setting_svg,
            1.0f,
            ColorUtils2.getThemeColor(binding.title.getContext(), 85, 85)
        )
        // Settings opens SettingActivity, and the report is sent after the activity is started.
        binding.title.setThirdButtonOnClickListener { view ->
            val intent = Intent()
            intent.setClass(view.getContext(), SettingActivity::class.java)
            startActivity(intent)
            ReportFacade.reportAsync(
                "008|007|01",
                ReportFacade.sSecondStatus,
                HashMap()
            )
        }
        binding.title.setThirdButtonContentDescription(getString(R.string.setting_activity_title))

        binding.title.showSecondButton(
            BaseApplication.getInstance().getResources().getInteger(R.integer.SCAN),
            R.drawable.main_title_ic_scan_svg,
            1.0f,
            ColorUtils2.getThemeColor(binding.title.getContext(), 85, 85)
        )

        binding.title.setSecondButtonOnClickListener(object : ModelGuardClickListener() {
            override fun onBeforeClick(view: View) {
                val param: MutableMap<String?, String?> = HashMap()
                ReportFacade.reportAsync(
                    "008|023|01|009",
                    ReportFacade.sSecondStatus,
                    param
                )
            }

            override fun onAfterClick(v: View) {
                // Scan opens immediately when the camera permission is held. Otherwise the request
                // is made with PERMISSION_REQUIRE_REQUEST_CODE and the flow continues in
                // onPermissionGranted or onPermissionsDenied.
                if (PermissionChecker.hasPermission(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    openScanQr()
                } else {
                    permissionChecker?.requestPermissionInFragment(
                        Manifest.permission.CAMERA,
                        this@SupportFragment, PERMISSION_REQUIRE_REQUEST_CODE
                    )
                }
            }
        })
        // The scan button is shown or hidden once here, from isScanQrVisible.
        binding.title.setSecondButtonVisible(if (this.isScanQrVisible) View.VISIBLE else View.GONE)
        binding.title.setSecondButtonContentDescription(getString(R.string.main_talkback_scan))
        binding.title.setLineVisibility(View.VISIBLE)
        binding.title.showFirstButton(
            binding.title.getContext().getResources().getInteger(R.integer.MESSAGE),
            R.drawable.main_title_ic_message_svg,
            1.0f,
            ColorUtils2.getThemeColor(binding.title.getContext(), 85, 85)
        )
        binding.title.setFirstButtonOnClickListener { v ->
            val msgIntent = Intent(v.context, MessageCenterHomeActivity::class.java)

            ReportFacade.reportAsync(
                "008|016|01|009",
                ReportFacade.sFirstStatus,
                null
            )
            startActivity(msgIntent)
        }
        binding.title.setFirstButtonContentDescription(getString(R.string.main_msg_home_title))
        // Sets the message button state right away instead of waiting for the first broadcast.
        refreshMsgRedCount()
        binding.title.setOnClickListener { v -> this@SupportFragment.scrollToTop() }
    }

    /**
     * Three outcomes: message center open with the unread flag set shows a plain dot (count 0,
     * flag true); open without the flag shows the numeric count; closed hides the message button.
     */
    private fun refreshMsgRedCount() {
        val titleWidget = binding.title
        if (MessageCenterManager.getInstance().isMessageCenterOpen()) {
            WebSiteLog.info(TAG, "refreshMsgRedCount message open")
            if (RedCountManager.getInstance().msgCenter.unreadFlag.get()) {
                WebSiteLog.info(
                    TAG,
                    "refreshMsgRedCount message open, show redPoint"
                )
                // The TalkBack description is updated along with the dot, so screen readers
                // announce the same state.
                titleWidget.setFirstButtonContentDescription(TalkbackText.getHomeTitleNewMessagesHint(titleWidget.getResources()))
                titleWidget.setFirstRedPoint(0, true)
            } else {
                WebSiteLog.info(
                    TAG,
                    "refreshMsgRedCount message open, show num redPoint"
                )
                val redCount: Int = RedCountManager.getInstance().getMessageCount()
                titleWidget.setFirstButtonContentDescription(
                    TalkbackText.getHomeTitleWithMessages(
                        titleWidget.getResources(),
                        redCount
                    )
                )
                titleWidget.setFirstRedPoint(redCount, false)
            }
            titleWidget.setFirstButtonVisible(View.VISIBLE)
        } else {
            WebSiteLog.info(TAG, "refreshMsgRedCount message close")
            titleWidget.setFirstButtonVisible(View.GONE)
        }
    }

    /**
     * Shows the version-update count on the settings button. A count above 0 also appends the
     * new-version hint to its content description.
     */
    private fun refreshVersionRedCount() {
        val redCount: Int = RedCountManager.getInstance().getVersionUpdateRedCount()
        val titleWidget = binding.title
        titleWidget.setThirdRedPoint(redCount, false)
        if (redCount > 0) {
            titleWidget.setThirdButtonContentDescription(
                this.getString(R.string.setting_activity_title) + "\n"
                        + this.getString(R.string.main_talkback_have_new_version)
            )
        } else {
            titleWidget.setThirdButtonContentDescription(
                this.getString(R.string.setting_activity_title)
            )
        }
    }

    /**
     * A registered card clears the local notification and the card red count. Otherwise the count
     * is set to 1.
     */
    private fun updateBranotroRedCount() {
        if (BranotroManager.isRegistered()) {
            LocalNotificationManager.cancelBranotroNotify()
            RedCountManager.getInstance().setECardRedCount(0)
        } else {
            RedCountManager.getInstance().setECardRedCount(1)
        }
    }

    private fun updateBranotroCard(branotroInfo: BranotroInfoBean? = null) {
        headerBinding.branotroCardEnter.refreshBranotroCardView(branotroInfo)
    }

    private fun bindCreative(creativeBean: CreativeInteractionBean?) {
        footerBinding.creativeInteractionView.refresh(creativeBean)
    }

    /**
     * Debounces exposure reports. Removing the pending runnable first means a burst of calls
     * within 300 ms produces one report.
     */
    private fun scheduleExposure() {
        handler.removeCallbacks(exposureRunnable)
        handler.postDelayed(exposureRunnable, 300)
    }

    private fun bindMemberCenter(memberCenterBean: MemberCenterBean?) {
        headerBinding.memberCenterEnterView.refreshMemberCenterView(memberCenterBean)
    }

    /**
     * Stores the list for replay after a width change, updates the adapter and schedules exposure
     * for the new rows.
     */
    private fun setItems(mList: List<BaseBean>) {
        items = mList
        listAdapter.setItems(mList)
        scheduleExposure()
    }

    /**
     * Stores the bean and dot flag used by shopOrderListener's offline path before refreshing both
     * shop views.
     */
    private fun updateShopData(state: SupportViewModel.ViewState.ShowShopData) {
        shopBean = state.shopBean
        showRedDot = state.showRedDot
        headerBinding.shopUserAssetView.refreshCollectAndCoupon(state.shopBean)
        headerBinding.shopServiceView.showShopService(state.shopBean, state.showRedDot)
    }

    /**
     * Binds the first interest item whose mIsBenefitEnter is true. An empty result, or one with no
     * such item, binds null.
     */
    private fun bindInterests(interests: InterestsListBean?) {
        val isEmpty: Boolean = InterestsUtils.isEmpty(interests)
        if (isEmpty) {
            headerBinding.branotroCardEnter.bindInterestItem(null)
            return
        }
        if (null != interests) {
            for (item in interests.mInterestListBean) {
                if (item.mIsBenefitEnter) {
                    headerBinding.branotroCardEnter.bindInterestItem(item)
                    return
                }
            }
            headerBinding.branotroCardEnter.bindInterestItem(null)
        }
    }

    /**
     * Returns how far the header has scrolled, clamped to titleThreshold. For example, with the
     * header child at y=220 and the list at y=260, the offset is 40 and stays 40 while the
     * threshold is larger.
     */
    fun getScrollOffset(): Int {
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        // Once the first visible position is past 0 the header has scrolled away, so the full
        // threshold is returned without measuring.
        if (firstVisibleItemPosition > 0) {
            return titleThreshold
        }
        // Before layout there is no child, which counts as unscrolled (0).
        val child: View? = binding.listView.getChildAt(0)
        if (child == null) {
            return 0
        }
        val listViewR = IntArray(2)
        binding.listView.getLocationOnScreen(listViewR)
        val listViewY = listViewR[1]
        val headerR = IntArray(2)
        child.getLocationOnScreen(headerR)
        val headerY = headerR[1]
        val offset = abs(headerY - listViewY)
        return min(offset, titleThreshold)
    }

    /**
     * Redraws the title only while the offset is below the threshold, and once more on first
     * reaching it. With a threshold of 150, offsets 20 and 80 redraw, the first 150 redraws and
     * clears titleCollapsed, and later 150s return early.
     */
    fun applyScrollOffset(verticalOffset: Int) {
        if (verticalOffset < titleThreshold) {
            titleCollapsed = true
        } else if (verticalOffset == titleThreshold && titleCollapsed) {
            titleCollapsed = false
        } else {
            return
        }
        // When isOs6OrLater is true, the title text scales and the divider and background fade.
        // Otherwise only alpha changes.
        val isPad: Boolean = VRomUtils.isOs6OrLater(getContext())
        val titleWidget = binding.title
        if (isPad) {
            val scaleA = calcScaleTitle(verticalOffset, titleThreshold)
            val alpha = calcLineAlpha(verticalOffset, titleThreshold)
            titleWidget.setScaleTitle(scaleA)
            titleWidget.setLineAlpha(alpha)
            // mutate() keeps the alpha change on this background instead of a drawable state that
            // may be shared. Alpha 0.4 becomes 102 of 255.
            titleWidget.getBackground().mutate().setAlpha((alpha * 255).toInt())
        } else {
            val alpha = calcLineAlpha(verticalOffset, titleThreshold)
            // When the account service is unsupported, no fading is applied and the divider stays
            // visible.
            if (UserInfoManager.getInstance().isSupported()) {
                titleWidget.setTitleAlpha(alpha)
                titleWidget.setLineAlpha(alpha)
                titleWidget.getBackground().mutate().setAlpha((alpha * 255).toInt())
                // The divider is hidden outright at alpha 0, which covers the first 10 px of
                // scroll.
                if (alpha == 0f) {
                    titleWidget.setLineVisibility(View.INVISIBLE)
                } else {
                    titleWidget.setLineVisibility(View.VISIBLE)
                }
            } else {
                titleWidget.setLineVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Runs after the camera request made by the scan button. A null list or a detached activity
     * skips the denial dialog.
     */
    public override fun onPermissionsDenied(deniedPermission: ArrayList<String>?) {
        WebSiteLog.info(TAG, "onGrantSinglePermission, deny camera permission")
        if (deniedPermission == null) {
            return
        }
        val activity = activity ?: return
        DenyPhonePermissionDialogUtil.showDeniedPermissions(deniedPermission, activity)
    }

    /**
     * Only the scan request code opens the scanner. Other request codes are ignored.
     */
    public override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == PERMISSION_REQUIRE_REQUEST_CODE) {
            WebSiteLog.info(TAG, "onGrantSinglePermission, grant camera permission")
            openScanQr()
        }
    }

    /**
     * Always checks the header. List rows and the footer are checked only when the layout manager
     * reports valid positions.
     */
    private fun reportSupportExposure() {
        WebSiteLog.info(TAG, "exposureSupport")
        BaseExposureLinearLayout.triggerExposureCheck(headerBinding.root)
        val firstVisibleItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = linearLayoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION
            && lastVisibleItemPosition != RecyclerView.NO_POSITION
        ) {
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val holder = binding.listView.findViewHolderForAdapterPosition(i)
                    if (holder is AllServiceFloorViewHolder) {
                        holder.reportExposure()
                    }
                }
            }
            // The footer check sits inside the position guard, so an unlaid-out list reports
            // neither rows nor footer.
            BaseExposureLinearLayout.triggerExposureCheck(footerBinding.root)
        }
    }

    /**
     * Top of the visible range is the bottom edge of the title bar on screen, so rows behind the
     * title are not counted as exposed.
     */
    override val visibleTop: Int get() {
        val pos = IntArray(2)
        binding.title.getLocationOnScreen(pos)
        return pos[1] + binding.title.getHeight()
    }

    /**
     * Bottom of the visible range is the top of the activity's bottom navigation. Without it,
     * Int.MAX_VALUE leaves the bottom unbounded.
     */
    override val visibleBottom: Int get() {
        val activity: Activity? = activity
        if (activity != null) {
            val navigation: View? = activity.findViewById(R.id.bottom_navigation)
            if (navigation != null) {
                val pos = IntArray(2)
                navigation.getLocationOnScreen(pos)
                return pos[1]
            }
        }
        return Int.MAX_VALUE
    }

    private fun refreshAccountView() {
        headerBinding.accountView.refreshAccountView()
    }

    /**
     * Shows loading and requests with flags (false, 0.0, 0.0, true) at once, then, if a
     * LocationHelper exists, requests again with the coordinates on success or with zeros and the
     * last flag false on failure.
     */
    private fun fetchLocationRequestData() {
        WebSiteLog.info(TAG, "fetchLocationRequestData, $locationHelper")
        footerBinding.serviceCenterView.showLoading()
        serviceCenterViewModel.requestServiceCenterData(false, 0.0, 0.0, true)
        locationHelper?.startLocationUpdates(object : LocationHelper.LocationCallback {
            override fun onSuccess(latitude: Double, longitude: Double) {
                WebSiteLog.info(TAG, "onLocationSuccess")
                serviceCenterViewModel.requestServiceCenterData(
                    true,
                    latitude,
                    longitude,
                    false
                )
            }

            override fun onFailure(errorMsg: String) {
                WebSiteLog.info(TAG, "onLocationFailure：$errorMsg")
                serviceCenterViewModel.requestServiceCenterData(false, 0.0, 0.0, false)
            }
        })
    }

    /**
     * Releases any earlier handles before registering again, so repeated calls from resume and
     * account changes keep at most one photo and one nickname registration.
     */
    private fun registerAccountListeners() {
        releaseAccountListeners()
        photoListenerRegistration = UserInfoManager.getInstance().getAccountPhoto(photoListener)
        nicknameListenerRegistration = UserInfoManager.getInstance().getUserInfo2(
            "30", "getNickName",
            1, 0, userInfoListener
        )
    }

    /**
     * Left empty, so no extra step runs before exposure checks.
     */
    override fun prepareExposureCheck() {
    }

    /**
     * Header and footer exposure trees are deactivated while the tab is hidden and reactivated in
     * resumeExposure.
     */
    override fun pauseExposure() {
        super.pauseExposure()
        BaseExposureLinearLayout.deactivateTree(headerBinding.root)
        BaseExposureLinearLayout.deactivateTree(footerBinding.root)
    }

    /**
     * Runs on each resume or tab show. It reactivates exposure, refreshes data (except on the
     * first call), handles floor jumps and reports the page view.
     */
    override fun resumeExposure(source: Int, floor: Int) {
        super.resumeExposure(source, floor)
        BaseExposureLinearLayout.activateTree(headerBinding.root)
        BaseExposureLinearLayout.activateTree(footerBinding.root)
        WebSiteLog.info(
            TAG,
            "onResumeOrFragmentShow, source=$source, floor=$floor, mIsFirstResume=$isFirstResume"
        )
        if (getActivity() != null) {
            StatusBarUtil.setLightStatusBar(getActivity(), false)
        }
        // The first call skips the reload because onCreateView already issued the same requests.
        if (!isFirstResume) {
            // The flag is cleared before the check, so a return from settings triggers at most one
            // location refetch, and only if LocationHelper.isLocationAvailable reports true.
            if (returnFromSettings) {
                returnFromSettings = false
                val currentActivity = activity
                if (currentActivity != null && LocationHelper.isLocationAvailable(currentActivity)) {
                    WebSiteLog.info(
                        TAG,
                        "onResumeOrFragmentShow, location service enabled and has permission, fetch data"
                    )
                    fetchLocationRequestData()
                }
            }
            registerAccountListeners()
            supportViewModel.initUserData()
            // Shop data is requested on resume only when the store preference is on.
            if (AppPreferences.isSupportStore()) {
                supportViewModel.getShopData()
            }
            supportViewModel.requestMemberCenterData()
            branotroViewModel.requestBranotroInfo()
            updateBranotroCard(branotroInfo)
            interestsViewModel.requestInterestsList()
            creativeViewModel.requestCreativeInteractionData()
        }
        isFirstResume = false
        updateBranotroRedCount()
        jumpFloor(floor)
        val param: MutableMap<String?, String?> = HashMap()
        // Source is added to the report only when it is not INVALID_VALUE_OF_SOURCE (-1).
        if (source != INVALID_VALUE_OF_SOURCE) {
            param["source"] = source.toString()
        }
        ReportFacade.reportAsync(
            "008|001|28|009",
            ReportFacade.sSecondStatus,
            param
        )
        // A new exposure pass is scheduled for the rows visible after resuming.
        scheduleExposure()
        if (BranotroManager.isBranotroEnabled() && needsRefresh) {
            needsRefresh = false
        }
        if (isScanQrVisible) {
            ReportFacade.reportAsync(
                "008|023|02|009",
                ReportFacade.sFirstStatus,
                HashMap()
            )
        }
    }

    /**
     * Passes prevMode to jumpFloor, which acts only when the value equals DETAIL_RIGHTS_FLOOR.
     */
    override fun onUiModeChanged(prevMode: Int) {
        super.onUiModeChanged(prevMode)
        WebSiteLog.info(TAG, "onAlreadyShowFragmentChecked")
        jumpFloor(prevMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes can arrive before onCreateView has built the adapter and bindings.
        // The check skips the rebind in that case.
        if (this::listAdapter.isInitialized) {
            val newScreenWidth: Int = ScreenUtil.getScreenWidth()
            WebSiteLog.info(
                TAG,
                "onConfigurationChanged, $lastScreenWidth; $newScreenWidth"
            )
            // Everything is rebound only when the screen width actually changes. The stored items,
            // branotroInfo, shopState and creativeBean are replayed, so no new requests are made.
            if (lastScreenWidth != newScreenWidth) {
                lastScreenWidth = newScreenWidth
                listAdapter.setItems(items)
                updateBranotroCard(branotroInfo)
                headerBinding.branotroCardEnter.updateInterestTextMaxWidth()
                shopState?.let {
                    updateShopData(it)
                }
                bindCreative(creativeBean)
                footerBinding.serviceCenterView.adjustStoreImageHeight()
            }
        }
    }

    /**
     * Removing all handler callbacks stops a pending exposureRunnable from touching released
     * views. Every listener from registerAllListeners is removed, and the location helper is
     * reset.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        unregisterAllListeners()
        locationHelper?.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Order matters here: the bindings must exist before initTitleBar and initRecyclerView,
        // and listeners and collectors come after the views they update.
        super.onCreateView(inflater, container, savedInstanceState)
        lastScreenWidth = ScreenUtil.getScreenWidth()
        StatusBarUtil.setStatusBarTransparent(activity, false)
        binding = MainFragmentSupportBinding.inflate(inflater, container, false)
        // The header and footer are inflated without a parent because initRecyclerView attaches
        // them as list header and footer views.
        headerBinding = MainViewHeaderSupportNewBinding.inflate(getLayoutInflater())
        footerBinding = MainViewFooterSupportNewBinding.inflate(getLayoutInflater())
        StatusBarUtil.setLightStatusBar(activity, false)
        initTitleBar()
        initRecyclerView()
        registerAllListeners()
        // Collectors start before the first requests below, so early emissions reach the bind
        // methods.
        observeUiState()
        refreshRedCounts()
        supportViewModel.initSupportData()
        branotroViewModel.requestBranotroInfo()
        interestsViewModel.requestInterestsList()
        creativeViewModel.requestCreativeInteractionData()
        val mContext = getContext()
        if (mContext != null) {
            // locationHelper stays null without a context. fetchLocationRequestData then only
            // issues its first request and skips the location update.
            locationHelper = LocationHelper(mContext)
        }
        fetchLocationRequestData()
        // Posted so that it runs after the first layout, when the scroll offset is known.
        binding.listView.post { this@SupportFragment.scrollToTop() }
        // Sets the initial title state after layout. At offset 0 the alpha is 0, so the title
        // background starts transparent and the divider hidden.
        binding.scrollLayout.post { this@SupportFragment.applyScrollOffset(this@SupportFragment.getScrollOffset()) }
        return binding.root
    }

    /**
     * 电子保卡授权查看按钮点击监听
     */
    class BranotroCardClickListener(
        private val branotroCardEnter: SupportBranotroCardEnter,
        private val fragment: SupportFragment
    ) : ModelGuardClickListener() {
        /**
         * Reports the click only when the card is not yet registered.
         */
        override fun onBeforeClick(v: View) {
            if (BranotroManager.isRegistered().not()) {
                val map = HashMap<String, String>()
                ReportFacade.reportEvent("008|010|01|009", ReportFacade.sSecondStatus, map)
            }
        }
        /**
         * needsRefresh is set before the login chain starts, so accountChangeRunnable can resume
         * the activity chain once login completes.
         */
        override fun onAfterClick(v: View) {
            val context = branotroCardEnter.context ?: return
            fragment.needsRefresh = true
            fragment.branotroChain.startLoginChain(Interceptor2.ChainContext(context))
        }
    }

    /**
     * 服务中心点击监听
     */
    class ServiceCenterClickListener(
        private val serviceCenterView: ServiceCenterView,
        private val fragment: SupportFragment
    ) : ModelGuardClickListener() {
        override fun onBeforeClick(v: View) {

        }
        /**
         * Ignores rapid repeat taps and taps without network. Otherwise: location services off
         * shows the service dialog, on without permission requests it, and on with permission
         * fetches data.
         */
        override fun onAfterClick(v: View) {
            if (NetworkUtils.isFastClick()) {
                return
            }
            if (!NetworkUtils.isNetworkAvailable(serviceCenterView.context)) {
                return
            }
            if (LocationHelper.isLocationServiceEnabled(serviceCenterView.context)) {
                WebSiteLog.info(TAG, "LocationServiceEnabled")
                if (LocationHelper.hasAnyLocationPermission(serviceCenterView.context)) {
                    WebSiteLog.info(TAG, "hasLocationPermission")
                    fragment.fetchLocationRequestData()
                } else {
                    WebSiteLog.info(TAG, "noLocationPermission")
                    fragment.requestLocationPermission()
                }
            } else {
                WebSiteLog.info(TAG, "LocationServiceDisabled")
                fragment.footerBinding.serviceCenterView.showLocationServiceDialog()
            }
        }
    }

    /**
     * 服务中心状态收集（在observeUiState中使用）
     */
    class ServiceCenterStateCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<ServiceCenterState> {
        /**
         * Emissions are handled synchronously on the collecting coroutine.
         */
        override suspend fun emit(state: ServiceCenterState) {
            collectServiceCenterState(state)
        }

        /**
         * Only Success updates the footer, passing its bean, fromCache and success values in that
         * order. Other states leave the current view unchanged.
         */
        private fun collectServiceCenterState(state: ServiceCenterState) {
            when (state) {
                is ServiceCenterState.Success -> {
                    fragment.bindServiceCenter(state.bean, state.fromCache, state.success)
                }
                else -> {}
            }
        }
    }

    /**
     * 服务状态收集（在observeUiState中使用）
     */
    class ServiceStateCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<ServiceViewModel.ServiceState2> {
        override suspend fun emit(state: ServiceViewModel.ServiceState2) {
            collectServiceState(state)
        }

        /**
         * Only SuccessState reaches setItems. Other states keep the current list and skip
         * scheduling exposure.
         */
        private fun collectServiceState(state: ServiceViewModel.ServiceState2) {
            if (state is ServiceViewModel.ServiceState2.SuccessState) {
                fragment.setItems(state.allServiceBean)
            }
        }
    }

    /**
     * 互动创意页状态收集（在observeUiState中使用）
     */
    class CreativeInteractionCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<CreativeInteractionViewModel.UiState> {
        override suspend fun emit(state: CreativeInteractionViewModel.UiState) {
            collectCreativeState(state)
        }

        /**
         * Stores the bean before binding so that onConfigurationChanged can replay it. Non-success
         * states are ignored.
         */
        private fun collectCreativeState(state: CreativeInteractionViewModel.UiState) {
            when (state) {
                is CreativeInteractionViewModel.UiState.Success -> {
                    fragment.creativeBean = state.bean
                    fragment.bindCreative(fragment.creativeBean)
                }
                else -> {}
            }
        }
    }

    /**
     * 电子保卡信息状态收集（在observeUiState中使用）
     */
    class BranotroInfoCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<BranotroInfoViewModel.UiState> {
        override suspend fun emit(state: BranotroInfoViewModel.UiState) {
            collectBranotroInfo(state)
        }

        /**
         * Loading redraws the card from the cached bean. Loaded replaces the cache, then redraws.
         */
        private fun collectBranotroInfo(state: BranotroInfoViewModel.UiState) {
            when (state) {
                is BranotroInfoViewModel.UiState.Loading -> {
                    fragment.updateBranotroCard(fragment.branotroInfo)
                }

                is BranotroInfoViewModel.UiState.Loaded -> {
                    WebSiteLog.debug(TAG, "branotroInfoBean,state:$state")
                    fragment.branotroInfo = state.info
                    fragment.updateBranotroCard(fragment.branotroInfo)
                }
            }
        }
    }

    /**
     * SupportViewModel 状态收集（在observeUiState中使用）
     */
    class UiStateCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<SupportViewModel.ViewState> {
        override suspend fun emit(state: SupportViewModel.ViewState) {
            collectState(state)
        }

        /**
         * ShowShopData is cached in shopState for width-change replay. UserInfoLoaded refreshes
         * the account view. States not listed are ignored.
         */
        private fun collectState(state: SupportViewModel.ViewState) {
            when (state) {
                is SupportViewModel.ViewState.UserInfoLoaded -> {
                    fragment.refreshAccountView()
                }
                is SupportViewModel.ViewState.ShowShopData -> {
                    fragment.shopState = state
                    fragment.updateShopData(state)
                }
                is SupportViewModel.ViewState.MemberCenterLoaded -> {
                    fragment.bindMemberCenter(state.memberCenterBean)
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val TAG = "SupportFragment"
        /**
         * Floor value in resumeExposure and onUiModeChanged that makes jumpFloor start the remote
         * jump.
         */
        private const val DETAIL_RIGHTS_FLOOR = 1
        /**
         * Request code passed with the camera request and matched in onPermissionGranted.
         */
        private const val PERMISSION_REQUIRE_REQUEST_CODE = 333
        /**
         * Source value meaning none. resumeExposure leaves source out of the report when it sees
         * this value.
         */
        private const val INVALID_VALUE_OF_SOURCE = -1
        private const val KEY_IS_SUPPORT_STORE = "com.vivo.website.KEY_IS_SUPPORT_STORE"
        private const val EVENT_SHOP_ORDER_CHANGE = "EVENT_SHOP_ORDER_CHANGE"
        private const val KEY_MESSAGE_CENTER_OPEN = "com.vivo.website.KEY_MESSAGE_CENTER_OPEN"
        private const val EVENT_RED_COUNT_CHANGE = "EVENT_RED_COUNT_CHANGE"
        private const val EVENT_EW_CHANGE = "EVENT_EW_CHANGE"
        private const val GET_PERMISSION_SUCCESS_EVENT = "GET_PERMISSION_SUCCESS_EVENT"
        private const val GET_INTEREST_END_EVENT = "GET_INTEREST_END_EVENT"
        private const val INTEREST_LIST_REQUEST_END_EVENT = "INTEREST_LIST_REQUEST_END_EVENT"
    }
}
