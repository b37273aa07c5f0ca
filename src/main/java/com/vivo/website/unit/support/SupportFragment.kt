package com.vivo.website.unit.support

import android.view.View
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionViewModel
import com.vivo.website.unit.support.branotro.chain.CancelCallback
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import com.vivo.website.unit.support.branotro.supportEnter.SupportBranotroCardEnter
import com.vivo.website.unit.support.service.ServiceViewModel
import com.vivo.website.unit.support.servicecenter.LocationHelper
import com.vivo.website.unit.support.servicecenter.ServiceCenterState
import com.vivo.website.unit.support.servicecenter.ServiceCenterView
import com.vivo.website.widget.ModelGuardClickListener
import app.branotro.BranotroManager
import kotlinx.coroutines.flow.FlowCollector
import permission.PermissionChain
import app.stats.ReportFacade

/**
 * 支持
 */
internal class SupportFragment {

    /**
     * 电子保卡授权查看按钮点击监听
     */
    class BranotroCardClickListener(
        private val branotroCardEnter: SupportBranotroCardEnter,
        private val fragment: SupportFragment
    ) : ModelGuardClickListener() {
        override fun onBeforeClick(v: View) {
            // The event is reported only for users who are not registered, with an empty parameter
            // map.
            if (BranotroManager.isRegistered().not()) {
                val map = HashMap<String, String>()
                ReportFacade.report("008|010|01|009", ReportFacade.EVENT_TYPE, map)
            }
        }
        override fun onAfterClick(v: View) {
            WebSiteLog.info(TAG, "点击授权查看按钮，检查权限")
            // With no context on the card entry, no permission check runs and the requesting flag
            // is left unchanged.
            branotroCardEnter.context?.let { context ->
                getPermissionChain(fragment).handle(
                    PermissionChain.ChainContext(context),
                    getRequiredPermissions(fragment),
                    fragment,
                    1,
                    BranotroCancelCallback(fragment)
                )
                // Marks a permission request as in progress; BranotroCancelCallback sets it back
                // to false when the chain is cancelled. It is set only after handle is started,
                // and only when a context exists.
                setPermissionRequesting(fragment, true)
            }

        }

        /**
         * Cancelling the permission chain clears the in-progress flag set by the click, so another
         * click can start a new request.
         */
        class BranotroCancelCallback(private val fragment: SupportFragment) : CancelCallback {
            override fun cancel() {
                setPermissionRequesting(fragment, false)
            }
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
        override fun onAfterClick(v: View) {
            // Permission is checked or requested only while location service is on. Otherwise only
            // the dialog is shown, and no permission is requested.
            if (LocationHelper.isLocationServiceEnabled(serviceCenterView.context)) {
                WebSiteLog.info(TAG, "LocationServiceEnabled")
                if (LocationHelper.hasAnyLocationPermission(serviceCenterView.context)) {
                    WebSiteLog.info(TAG, "hasLocationPermission")
                    onLocationPermissionGranted(fragment)
                } else {
                    WebSiteLog.info(TAG, "noLocationPermission")
                    requestLocationPermission(fragment)
                }
            } else {
                WebSiteLog.info(TAG, "LocationServiceDisabled")
                val footerBinding = getFooterBinding(fragment)
                // The dialog goes through the footer binding's service center view, not the view
                // held by this listener.
                footerBinding.serviceCenterView.showLocationServiceDialog()
            }
        }
    }

    /**
     * 服务中心状态收集（在observeUiState中使用）
     */
    class ServiceCenterStateCollector(
        private val fragment: SupportFragment
    ) : FlowCollector<ServiceCenterState> {
        override suspend fun emit(state: ServiceCenterState) {
            collectServiceCenterState(state)
        }

        private fun collectServiceCenterState(state: ServiceCenterState) {
            // Only Success updates the view; every other state leaves the current service center
            // content as it is.
            when (state) {
                is ServiceCenterState.Success -> {
                    updateServiceCenter(fragment, state.bean, state.fromCache, state.success)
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

        private fun collectServiceState(state: ServiceViewModel.ServiceState2) {
            // States other than SuccessState leave the shown services unchanged.
            if (state is ServiceViewModel.ServiceState2.SuccessState) {
                updateServices(fragment, state.services)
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

        private fun collectCreativeState(state: CreativeInteractionViewModel.UiState) {
            when (state) {
                is CreativeInteractionViewModel.UiState.Success -> {
                    updateCreativeInteraction(fragment, state.bean)
                    // Binds from the fragment's stored bean, not state.bean, so
                    // updateCreativeInteraction must run first for the bind to see the new data.
                    bindCreativeInteraction(fragment, currentCreativeBean(fragment))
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

        private fun collectBranotroInfo(state: BranotroInfoViewModel.UiState) {
            when (state) {
                is BranotroInfoViewModel.UiState.Loading -> {
                    // Loading asks the fragment to refresh instead of drawing a loading state.
                    fragment.refreshBranotroInfo()
                }

                is BranotroInfoViewModel.UiState.Loaded -> {
                    WebSiteLog.debug(TAG, "branotroInfoBean,state:$state")
                    updateBranotroInfo(
                        fragment,
                        state.info
                    )
                    // As with the creative card, the stored info is written first and then read
                    // back for binding, so keep this order.
                    bindBranotroCard(fragment, currentBranotroInfo(fragment))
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

        private fun collectState(state: SupportViewModel.ViewState) {
            // States not matched here cause no UI change.
            when (state) {
                is SupportViewModel.ViewState.UserInfoLoaded -> {
                    onUserInfoLoaded(fragment)
                }
                is SupportViewModel.ViewState.ShowShopData -> {
                    // Shop data and the red dot are both driven by the same ShowShopData state.
                    showShopData(fragment, state)
                    updateShopRedDot(fragment, state)
                }
                is SupportViewModel.ViewState.MemberCenterLoaded -> {
                    updateMemberCenter(fragment, state.memberCenterBean)
                }
                else -> {}
            }
        }
    }

    companion object {

        /**
         * Shared log tag for all nested listeners and collectors.
         */
        private const val TAG = "SupportFragment"
    }
}
