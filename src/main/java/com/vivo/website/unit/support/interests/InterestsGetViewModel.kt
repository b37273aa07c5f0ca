/*
 * Claims an interest for a product code and drives both a StateFlow of UiState and the dialog
 * shown by InterestsDialogManager. getInterests runs checks in a fixed order: network, a FULL user
 * model strategy, registration with BranotroManager, then READ_PHONE_STATE permission. It stops at
 * the first check that fails, publishing that state and showing it with a retry action that
 * re-runs the whole method. When all checks pass it shows Requesting and starts an encrypted
 * request built in the companion. The response callback publishes Success or Failure(code),
 * broadcasts the outcome locally, sends a stats event and updates the dialog again.
 */
package com.vivo.website.unit.support.interests

import android.Manifest
import androidx.lifecycle.ViewModel
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import app.branotro.BranotroManager
import app.stats.ReportFacade
import app.permission.PermissionChecker
import usermodel.UserModelManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InterestsGetViewModel : ViewModel() {
    sealed class UiState {
        class Idle : UiState()
        class Requesting : UiState()
        class NotFullUser : UiState()
        class NotLoggedIn : UiState()
        class PermissionRequired : UiState()
        class NoNetwork : UiState()
        class Success : UiState()
        /**
         * Failure keeps the responseCode returned by the request.
         */
        class Failure(val code: Int) : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    fun getInterests(
        context: BaseActivity,
        code: String,
        from: InterestsGetFrom,
        interestsGetDialogManager: InterestsDialogManager
    ) {
        WebSiteLog.debug(TAG, "getInterests")

        // The retry closure captures the same arguments, so a retry from the dialog repeats every
        // check from the start instead of only resending the request.
        val retryAction: () -> Unit = {
            getInterests(context, code, from, interestsGetDialogManager)
        }
        // Only the first failing check is reported. A user who is offline and also not logged in
        // sees NoNetwork.
        if (!NetUtil.isNetConnected(context)) {
            mutableState.value = UiState.NoNetwork()
            interestsGetDialogManager.showState(mutableState.value, retryAction)
            return
        }
        if (UserModelManager.getModelStrategy() != ModelStrategy.FULL) {
            mutableState.value = UiState.NotFullUser()
            interestsGetDialogManager.showState(mutableState.value, retryAction)
            return
        }
        if (!BranotroManager.isRegistered()) {
            mutableState.value = UiState.NotLoggedIn()
            interestsGetDialogManager.showState(mutableState.value, retryAction)
            return
        }
        // The permission request and the PermissionRequired state happen in the same call. Nothing
        // here resumes the claim once the permission is granted, so it continues only through the
        // retry action or another call.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // 1000 is the request code of this permission request
            context.permissionChecker.requestPermission(
                Manifest.permission.READ_PHONE_STATE,
                1000
            )
            mutableState.value = UiState.PermissionRequired()
            interestsGetDialogManager.showState(mutableState.value, retryAction)
            return
        }

        // Requesting is shown in the dialog before the asynchronous load starts, so the dialog is
        // already up when the response callback updates it.
        mutableState.value = UiState.Requesting()
        interestsGetDialogManager.showState(mutableState.value, retryAction)

        CommonDataLoader.loadAsync {
            createGetRequest(
                code,
                this,
                from,
                interestsGetDialogManager,
                retryAction
            )
        }
    }

    /**
     * Sends a stats event whose receive_result is "1" on success and "0" otherwise, with the
     * interest code as product_type and the numeric value of the InterestsGetFrom entry as
     * receive_from. For example, success for code "X" from an entry valued 2 gives
     * {receive_result=1, product_type=X, receive_from=2}.
     */
    private fun reportReceiveResult(success: Boolean, productType: String, receiveFrom: Int) {
        val dataMap = HashMap<String, String>()
        dataMap["receive_result"] = if (success) "1" else "0"
        dataMap["product_type"] = productType
        dataMap["receive_from"] = receiveFrom.toString()
        ReportFacade.reportAsync(
            "00226|009",
            ReportFacade.SECOND_STATUS,
            dataMap
        )
    }

    companion object {
        private const val TAG = "InterestsGetViewModel"

        private fun createGetRequest(
            code: String,
            model: InterestsGetViewModel,
            from: InterestsGetFrom,
            dialogManager: InterestsDialogManager,
            retryAction: () -> Unit
        ): NetRequest<InterestsGetBean> {
            // Same request settings as the detail call: one retry, encryption both ways, Gson
            // parsing into InterestsGetBean.
            val url = ApiEndpoints.buildWebsiteUrl("/api/serviceWarranty/receive")
            return NetRequest.Builder<InterestsGetBean>(url)
                .setClientProvider { buildGetParams(code) }
                .setRetryCount(1)
                .setNeedDecrypt(true)
                .setNeedEncrypt(true)
                .setParser(GsonParser(InterestsGetBean::class.java))
                .setResultCallback { responseCode, msg, rawData, bean, extra, request ->
                    onGetResponse(
                        model = model,
                        code = code,
                        from = from,
                        dialogManager = dialogManager,
                        retryAction = retryAction,
                        responseCode = responseCode,
                        msg = msg,
                        rawData = rawData,
                        bean = bean,
                        extra = extra,
                        request = request
                    )
                }
                .build()
        }

        private fun buildGetParams(code: String): RequestBuilder {
            val params = HashMap<String, String>()
            // Besides the code and the device identifier, this request also sends deviceSn under
            // ec, which the detail request does not send.
            params["ec"] = DeviceInfoManager.getInstance().deviceSn
            params["code"] = code
            // On tablets the value under imei is the serial number; on other devices it is the
            // IMEI.
            if (DeviceTypeInfoManager.isTablet()) {
                params["imei"] = DeviceInfoManager.getInstance().serialNumber
            } else {
                params["imei"] = DeviceInfoManager.getInstance().imei
            }
            return RequestBuilder().apply {
                this.setParams(params)
            }
        }

        private fun onGetResponse(
            model: InterestsGetViewModel,
            code: String,
            from: InterestsGetFrom,
            dialogManager: InterestsDialogManager,
            retryAction: () -> Unit,
            responseCode: Int,
            msg: String?,
            rawData: String?,
            bean: InterestsGetBean?,
            extra: Int,
            request: NetRequest<InterestsGetBean>?
        ) {
            // Success depends only on responseCode 200. The parsed bean is not inspected, unlike
            // in the detail request.
            if (responseCode == 200) {
                WebSiteLog.debug(TAG, "getInterests success")
                model.mutableState.value = UiState.Success()
                // The same broadcast key is sent with true or false, so listeners learn both that
                // a claim finished and how it ended.
                LocalBroadcastHelper.getInstance()
                    .sendBoolean("GET_INTEREST_END_EVENT", true)
                model.reportReceiveResult(true, code, from.value)
            } else {
                WebSiteLog.debug(TAG, "getInterests fail \uff1a$responseCode")
                model.mutableState.value = UiState.Failure(responseCode)
                LocalBroadcastHelper.getInstance()
                    .sendBoolean("GET_INTEREST_END_EVENT", false)
                model.reportReceiveResult(false, code, from.value)
            }
            // The dialog is updated last, after the state, broadcast and report, with whichever
            // state was just set.
            dialogManager.showState(model.mutableState.value, retryAction)
        }
    }
}
