/*
 * Drives the manual home screen through a StateFlow of ViewState values. requestData publishes
 * Loading and gives CommonDataLoader a lambda that builds a cached NetRequest parsed by
 * ManualParser and answered through this model's callback field. When the request finishes,
 * onManualHomeLoaded maps the parsed bean and the network status onto one ViewState and writes it
 * to the same flow. The screen only collects state and never talks to the loader directly.
 */
package com.vivo.website.manual.manualHome.mvvm

import androidx.lifecycle.ViewModel
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.manual.manualHome.ManualBean
import com.vivo.website.manual.manualHome.ManualHomeBean
import com.vivo.website.manual.manualHome.ManualParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ManualHome页面ViewModel,按MVVM驱动页面
 */
class ManualHomeViewModel : ViewModel() {
    /**
     * These are classes rather than objects, so every assignment creates a new instance; since
     * such instances are never equal, StateFlow emits each one, even two Loading states in a row.
     */
    sealed class ViewState {
        class Initial : ViewState()
        class Loading : ViewState()
        class Success(val manualBean: List<ManualHomeBean>) : ViewState()
        class Empty : ViewState()
        class NoNetwork : ViewState()
        class ManualClosed : ViewState()
        class NoSuitableLanguage : ViewState()
    }

    /**
     * Only this class writes the mutable flow; state is the read-only view that the screen
     * collects.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Initial())
    val state = mutableState.asStateFlow()

    fun requestData(manualLanguageCode: String, captcha: String,
                    multiUserState: String, appCloneState: String) {
        AppLog.info(TAG, "requestData, lang=" + manualLanguageCode +
                ", captcha=" + captcha + ", multiUser=" + multiUserState +
                ", appClone=" + appCloneState)
        mutableState.value = ViewState.Loading()
        // The request is built inside a lambda, so the loader decides when it is constructed; this
        // refers to the view model, whose callback ties the result back to this instance.
        val request = { buildRequest(manualLanguageCode, captcha, multiUserState, appCloneState, this) }
        CommonDataLoader.loadAsync(request)
    }

    /**
     * Held in a field so that every request this model builds gets the same callback instance.
     */
    private val callback = NetRequest.ResultCallback<ManualBean?> { stateCode, message,
                                                                    netResultSource, manualBean, st, request ->
        onManualHomeLoaded(this@ManualHomeViewModel, stateCode, message, netResultSource, manualBean, st, request)
    }

    companion object {
        private const val TAG = "ManualHomeViewModel"

        private fun buildRequest(manualLanguageCode: String, captcha: String,
                                 multiUserState: String, appCloneState: String,
                                 model: ManualHomeViewModel): NetRequest<ManualBean> {
            val params = HashMap<String,String>()
            params["manualLanguageCode"] = manualLanguageCode
            params["captcha"] = captcha
            params["multipleUsersIsShow"] = multiUserState
            params["applicationSeparationIsShow"] = appCloneState
            // The three isNewPhone flags come from PackageUtils and are sent as the strings "true"
            // or "false".
            params["isNewPhoneManager"] = PackageUtils.getInstance().isNewPhoneManager.toString()
            params["isNewPhoneMusic"] = PackageUtils.getInstance().isNewPhoneMusic.toString()
            params["isNewPhoneTheme"] = PackageUtils.getInstance().isNewPhoneTheme.toString()
            val reqParams = RequestBuilder()
            reqParams.setParams(params)
            val url = ApiEndpoints.buildWebsiteUrl("/instructions/exportalApi/getMenu")
            val builder = NetRequest.Builder<ManualBean>(url)
                .setClient(reqParams)
                .setRetryCount(1)
                .setCacheKey("ManualHomeCacheInfo#$manualLanguageCode")
                .setUseCache(true)
                .setCacheValidator { reqMethod, requestCacheKey, requestNew, requestOrigin ->
                    isSameCacheKey(reqMethod, requestCacheKey, requestNew, requestOrigin)
                }
                .setParser(ManualParser())
                .setResultCallback(model.callback)
            return builder.build()
        }

        /**
         * Returns true only when both strings are non-empty and equal; the two beans play no part
         * in the result.
         */
        private fun isSameCacheKey(method: String?, requestCacheKey: String?,
                                   requestNew: ManualBean?, requestOrigin: ManualBean?): Boolean {
            if (method.isNullOrEmpty() || requestCacheKey.isNullOrEmpty()) {
                return false
            }
            return method == requestCacheKey
        }

        private fun onManualHomeLoaded(model: ManualHomeViewModel, stateCode: Int, message: String?,
                                       netResultSource: String?, manualBean: ManualBean?,
                                       st: Int, request: NetRequest<ManualBean?>?) {
            AppLog.info(TAG, "manualHomeLoaded, statusCode=$stateCode")
            // The checks run in priority order and the first match wins. A null bean while offline
            // gives NoNetwork, and a null bean while online gives Empty. A closed manual gives
            // ManualClosed even if it has menus, and an open manual with a suitable language but
            // no menus also gives Empty.
            if (manualBean == null && !NetUtil.isNetConnected(BaseApplication.getInstance())) {
                AppLog.info(TAG, "manualHomeLoaded, no manualBean, no network")
                model.mutableState.value = ViewState.NoNetwork()
            } else if (manualBean == null) {
                AppLog.info(TAG, "manualHomeLoaded, no manualBean")
                model.mutableState.value = ViewState.Empty()
            } else if (!manualBean.mIsManualOpen) {
                AppLog.info(TAG, "manualHomeLoaded, manual close")
                model.mutableState.value = ViewState.ManualClosed()
            } else if (!manualBean.mHasSuitableLanguage) {
                AppLog.info(TAG, "manualHomeLoaded, no suitable language")
                model.mutableState.value = ViewState.NoSuitableLanguage()
            } else if (manualBean.mManualBeans.isEmpty()) {
                AppLog.info(TAG, "manualHomeLoaded, no manualBeans")
                model.mutableState.value = ViewState.Empty()
            } else {
                AppLog.info(TAG, "manualHomeLoaded, has manualBeans")
                // Only this branch carries data, handing the parsed menu list straight to the
                // screen.
                model.mutableState.value = ViewState.Success(manualBean.mManualBeans)
            }
        }
    }
}
