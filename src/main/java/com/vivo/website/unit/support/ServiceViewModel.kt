/*
 * Builds the support screen's UI state from one service fetch that starts when the ViewModel is
 * created. Network results are mapped to Loading, Error or Success and pushed into a StateFlow
 * that the UI observes. On success, the response data becomes an ordered list of sections:
 * self-service entries, then repair entries, then contact-us entries, then banners. Each section
 * is added only when it has items. Some self-service entries are built locally, based on config,
 * GDPR checks and the device's log setting.
 */
package com.vivo.website.unit.support

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.net.NetResult
import com.vivo.website.core.net.toResultFlow
import com.vivo.website.core.utils.AppPackageManager
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.manager.ConfigManager
import com.vivo.website.module.main.R
import com.vivo.website.unit.support.banner.BannerList
import com.vivo.website.unit.support.contactus.ContactUsList
import com.vivo.website.unit.support.service.AllServiceBean
import com.vivo.website.unit.support.service.AllServiceRepository
import com.vivo.website.unit.support.service.GdprUtils
import com.vivo.website.unit.support.service.SelfServiceList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.LogSupport
import repair.RepairModeChecker

class ServiceViewModel : ViewModel() {
    private val repository = AllServiceRepository()
    /**
     * Starts as Loading, so collectors see a loading state before the first network result
     * arrives.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Read-only view for observers; only this class writes to mutableState.
     */
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * The order of serviceBeanList in Success is the order in which sections are shown, as
     * assembled in fetchAllServiceData.
     */
    sealed interface UiState {
        // 加载
        object Loading : UiState

        // 请求失败
        object Error : UiState

        // 请求成功
        data class Success(val serviceBeanList: List<BaseBean>) : UiState
    }

    init {
        // fetchAllServiceData is private and called only here, so each ViewModel instance fetches
        // once.
        viewModelScope.launch {
            fetchAllServiceData()
        }
    }

    private fun fetchAllServiceData() {
        LogUtils.d(TAG, "fetchAllServiceData")
        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared; each
        // mapped result replaces the current state value.
        viewModelScope.launch {
            repository.fetchAllServices()
                .toResultFlow()
                .map { result ->
                    when (result) {
                        is NetResult.Loading -> UiState.Loading
                        is NetResult.Error -> UiState.Error
                        is NetResult.Success -> {
                            // 处理业务逻辑
                            val serviceBeanList = mutableListOf<BaseBean>()
                            // If mData is null this block is skipped and Success carries an empty
                            // list rather than becoming Error.
                            result.data.mData?.let { data ->
                                val selfServiceList: MutableList<AllServiceBean.SelfService> =
                                    mutableListOf()
                                if (!data.mSelfService.isNullOrEmpty()) {
                                    LogUtils.d(TAG, "fetchAllServiceData has server selfService data")
                                    selfServiceList.addAll(data.mSelfService)
                                }
                                // Local entries are appended after the server entries. For
                                // example, two server entries plus local manual and FAQ entries
                                // give four items in that order.
                                val nativeSelfService = getNativeSelfServiceData(data)
                                if (nativeSelfService.isNotEmpty()) {
                                    LogUtils.d(
                                        TAG,
                                        "fetchAllServiceData has native selfService data"
                                    )
                                    selfServiceList.addAll(nativeSelfService)
                                }
                                // The self-service section is added only if the combined server
                                // and local list has at least one item.
                                if (selfServiceList.isNotEmpty()) {
                                    LogUtils.d(TAG, "fetchAllServiceData has selfService data")
                                    serviceBeanList.add(
                                        SelfServiceList(
                                            R.string.main_support_self_service_title,
                                            selfServiceList
                                        )
                                    )
                                }

                                // 获取repairService数据
                                var repairService: MutableList<AllServiceBean.SelfService>? =
                                    mutableListOf()
                                if (!data.mRepairService.isNullOrEmpty()) {
                                    LogUtils.d(
                                        TAG,
                                        "fetchAllServiceData has server repairService data"
                                    )
                                    // repairService was just set to an empty list, so the non-null
                                    // assertion holds here; the filter below replaces it with a
                                    // new list.
                                    repairService!!.addAll(data.mRepairService)
                                    //未开启维修模式功能时隐藏维修模式菜单项
                                    if (!RepairModeChecker.isEnabled()) {
                                        // Drops every entry whose jump link equals the repair-mode
                                        // link while the feature is off. For example, three server
                                        // entries with one such link leave two.
                                        repairService = repairService.filter { item ->
                                            item.mJumpLinkUrl != "website://com.vivo.website/app/repairmode"
                                        }.toMutableList()
                                    }
                                }
                                // This also skips the section when the server list was null or
                                // empty, or when filtering removed every entry.
                                if (!repairService.isNullOrEmpty()) {
                                    LogUtils.d(TAG, "fetchAllServiceData has repairService data")
                                    serviceBeanList.add(
                                        SelfServiceList(
                                            R.string.support_repair_services,
                                            repairService
                                        )
                                    )
                                }

                                // 获取contactUs数据
                                if (!data.mContactUsList.isNullOrEmpty()) {
                                    // Contact-us entries are passed through from the server
                                    // unchanged, as the third section.
                                    LogUtils.d(TAG, "fetchAllServiceData has contactUs data")
                                    serviceBeanList.add(
                                        ContactUsList(
                                            R.string.fragment_support_item_contact_us,
                                            data.mContactUsList
                                        )
                                    )
                                }

                                // 获取banner数据
                                if (!data.mBannerList.isNullOrEmpty()) {
                                    LogUtils.d(TAG, "fetchAllServiceData has banner data")
                                    // Banners are added last, so they follow every other section
                                    // in the list.
                                    serviceBeanList.add(BannerList(data.mBannerList))
                                }
                            }
                            // Success is produced even when no section was added, so the UI gets
                            // an empty list in that case.
                            UiState.Success(serviceBeanList)
                        }
                    }
                }
                .collect { uiState ->
                    mutableState.value = uiState
                }
        }

    }

    /**
     * Each entry below is checked independently, in the fixed order manual, FAQ, feedback, log.
     * The result can be any subset of these four, including an empty list.
     */
    private fun getNativeSelfServiceData(data: AllServiceBean.Data): ArrayList<AllServiceBean.SelfService> {
        val selfService = arrayListOf<AllServiceBean.SelfService>()
        // 说明书
        val isManualOpen = ConfigManager.instance.isEnabled() && data.mInstructionManualIsOpen
        // The manual entry needs both the local config switch and the server flag
        // mInstructionManualIsOpen to be true.
        if (isManualOpen) {
            LogUtils.d(TAG, "getNativeSelfServiceData manual open, add manual")
            selfService.add(
                AllServiceBean.SelfService(
                    mJumpLinkUrl = "website://com.vivo.website/module_manual/manual_home",
                    mLocalIcon = R.drawable.main_support_service_item_manual,
                    mLocalTitle = R.string.main_manual_title
                )
            )
        }
        // faq
        if (GdprUtils.isNoGdpr()) {
            // The FAQ entry is built only when GdprUtils.isNoGdpr() returns true.
            val faqBean = AllServiceBean.SelfService(
                mJumpLinkUrl = "website://com.vivo.website/module_faq/faq",
                mLocalIcon = R.drawable.main_support_service_item_ic_faqs,
                mLocalTitle = R.string.main_fragment_support_item_faqs
            )
            LogUtils.d(TAG, "getNativeSelfServiceData no gdpr, add faq")
            selfService.add(faqBean)
        }
        // 意见反馈
        if (GdprUtils.shouldShowFeedback()) {
            // The feedback entry depends only on GdprUtils.shouldShowFeedback(), not on any server
            // data.
            LogUtils.d(TAG, "getNativeSelfServiceData !(gdpr && no feedback apk), add feedback")
            selfService.add(
                AllServiceBean.SelfService(
                    mJumpLinkUrl = "website://com.vivo.website/module_feedback/complain",
                    mLocalIcon = R.drawable.main_support_service_item_ic_feedback,
                    mLocalTitle = R.string.fragment_support_item_feedback
                )
            )
        }
        // log
        if (isLogInfoOpen()) {
            LogUtils.d(TAG, "getNativeSelfServiceData log open, add log")
            // This entry's link uses a different scheme from the others and targets the log
            // package checked in isLogInfoOpen.
            selfService.add(
                AllServiceBean.SelfService(
                    mJumpLinkUrl = "vivolog://com.android.bbklog/main",
                    mLocalIcon = R.drawable.main_log_icon,
                    mLocalTitle = R.string.main_support_log_info
                )
            )
        }
        // A new list is built on every call, so callers can add its items to their own lists.
        return selfService
    }

    //Android Q 及以上：已安装 bbklog 时读取其设置，否则读取本地日志开关
    private fun isLogInfoOpen(): Boolean {
        // Below API 29 the log entry is never offered, whatever the installed packages or
        // settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogUtils.d(TAG, "isLogInfoOpen, SDK_INT<29")
            return false
        }
        var isLogInfoOpen = false
        val pkgName = "com.android.bbklog"
        // When the log package is installed, its boolean setting decides; otherwise the local
        // LogSupport switch is used.
        if (AppPackageManager.instance.isInstalled(pkgName)) {
            LogUtils.d(TAG, "isLogInfoOpen, has install log apk")
            isLogInfoOpen = AppPackageManager.instance.getBooleanSetting(
                pkgName,
                "support_vivo.com"
            )!!
        } else {
            isLogInfoOpen = LogSupport.isLogEnabled()
        }

        return isLogInfoOpen
    }

    companion object {
        /**
         * Log tag for every LogUtils call in this class.
         */
        private const val TAG = "ServiceViewModel"
    }
}
