/*
 * Holds the support screen's state and publishes it through one StateFlow that the UI collects as
 * uiState. Shop data comes from a repository, first from cache and then from the network. Member
 * center data comes from an asynchronous request whose callback writes the state. initSupportData
 * starts all loads, and each new value replaces the previous one.
 */
package com.vivo.website.unit.support

import account.UserInfoManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.AppPreferences
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.support.membercenter.MemberCenterBean
import com.vivo.website.unit.support.shop.ShopBean
import com.vivo.website.unit.support.shop.ShopRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SupportViewModel : ViewModel() {
    companion object {
        private const val TAG = "SupportViewModel"

        /**
         * Builds an encrypted, cached member info request with a retry count of 1, and its
         * callback writes into the given model's state. The openId and token are read inside the
         * provider lambda, so they reflect the account at the moment the loader calls it.
         */
        private fun buildMemberCenterRequest(model: SupportViewModel) =
            NetRequest.Builder<MemberCenterBean>(ApiEndpoints.buildWebsiteUrl("/api/member/query/info"))
                .setClientProvider { buildAuthParams() }
                .setRetryCount(1)
                .setNeedEncrypt(true)
                .setNeedDecrypt(true)
                .setCacheKey("MemberCenterInfo")
                .setUseCache(true)
                .setCacheValidator { openId, token, oldData, netData ->
                    isOpenIdMatch(openId, token, oldData, netData)
                }
                .setParser(GsonParser(MemberCenterBean::class.java))
                .setResultCallback { code, openId, msg, memberCenterInfo, _, _ ->
                    onMemberCenterResult(model, code, openId, msg, memberCenterInfo)
                }
                .build()

        private fun buildAuthParams(): RequestBuilder {
            val params = RequestBuilder()
            params.putString("openId", UserInfoManager.getInstance().openId)
            params.putString("token", UserInfoManager.getInstance().token)
            return params
        }

        private fun isOpenIdMatch(
            openId: String?,
            token: String?,
            oldData: MemberCenterBean?,
            netData: MemberCenterBean?
        ): Boolean {
            return !openId.isNullOrEmpty() && !token.isNullOrEmpty() && openId == token
        }

        private fun onMemberCenterResult(
            model: SupportViewModel,
            code: Int,
            openId: String?,
            token: String?,
            memberCenterInfo: MemberCenterBean?,
            ) {
            WebSiteLog.info(TAG, "requestMemberCenterData, code=$code")
            // A null bean is still published, so the UI receives MemberCenterLoaded even when no
            // data arrived.
            model.state.value = ViewState.MemberCenterLoaded(memberCenterInfo)
        }
    }

    /**
     * StateFlow compares states with equals. The plain classes differ per instance, so every
     * emission reaches collectors. ShowShopData is a data class, so a value equal to the current
     * one is dropped.
     */
    sealed interface ViewState {
        class Initial : ViewState
        class UserInfoLoaded : ViewState
        class MemberCenterLoaded(val memberCenterBean: MemberCenterBean?) : ViewState
        data class ShowShopData(val showRedDot: Boolean, val shopBean: ShopBean?) : ViewState
    }

    private val state = MutableStateFlow<ViewState>(ViewState.Initial())
    val uiState: StateFlow<ViewState> = state.asStateFlow()

    private val shopRepository = ShopRepository()

    /**
     * With onlyFromNet false, cached data is shown first without the red dot and then replaced by
     * network data with it. A null from either source leaves the state unchanged.
     */
    fun getShopData(onlyFromNet: Boolean = true) {
        WebSiteLog.info(TAG, "getShopData, onlyFromNet=$onlyFromNet")
        viewModelScope.launch {
            val storeNeed = AppPreferences.isSupportStore()
            WebSiteLog.info(TAG, "getShopData, storeNeed=$storeNeed")
            if (storeNeed) {
                if (!onlyFromNet) {
                    WebSiteLog.info(TAG, "getShopData, cache")
                    val cacheBean = shopRepository.loadShopDataFromCache()
                    cacheBean?.let {
                        cacheBean.data?.orderDetailInfos?.clear()
                        state.value = ViewState.ShowShopData(false, cacheBean)
                    }
                }
                WebSiteLog.info(TAG, "getShopData, net")
                val shopBean = shopRepository.loadShopDataFromNet()
                shopBean?.let {
                    state.value = ViewState.ShowShopData(true, shopBean)
                }
            } else {
                // When the store is unsupported, the saved shop JSON is emptied and a null shop
                // bean without the red dot is published.
                WebSiteLog.info(TAG, "getShopData, no store, clear cache")
                AppPreferences.setShopFunctionJson("")
                state.value = ViewState.ShowShopData(false, null)
            }
        }
    }

    fun initUserData() {
        WebSiteLog.info(TAG, "initUserData")
        viewModelScope.launch {
            state.value = ViewState.UserInfoLoaded()
        }
    }

    /**
     * The three loads start in this order but finish independently. Because they share one
     * StateFlow, a slow collector may see only the latest of their states.
     */
    fun initSupportData() {
        WebSiteLog.debug(TAG, "init support data")
        initUserData()
        getShopData(false)
        requestMemberCenterData()
    }

    fun requestMemberCenterData() {
        WebSiteLog.info(TAG, "requestMemberCenterData")
        //会员中心开关是服务端控制的,为了防止用户没账户apk去调用接口,还需要增加限制-是否加载账户apk
        if (AppPreferences.isMemberCenterOpen() && UserInfoManager.getInstance().isSupported) {
            WebSiteLog.info(TAG, "requestMemberCenterData, member open && has account apk")
            // The request is built inside the loader lambda, which passes this ViewModel so the
            // result callback can update its state.
            CommonDataLoader.loadAsync {
                buildMemberCenterRequest(this@SupportViewModel)
            }
        }
    }
}
