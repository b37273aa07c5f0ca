/*
 * Registers the device as one step of an interceptor chain, calling the register endpoint when
 * needed and then either proceeding or aborting the chain. intercept first settles the cases that
 * need no request. Otherwise it launches a coroutine in the given view model's scope, shows a
 * loading dialog around fetchRegister and reports the outcome. On respCode 200 it marks the chain
 * context handled and the state activated before proceeding. The cancel callback is invoked on
 * every path once the chain has been advanced or stopped.
 */
package com.vivo.website.unit.support.branotro.chain

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.unit.support.branotro.EwRegisterBean
import com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity
import com.vivo.website.unit.support.branotro.personalinfo.LoadingDialogHelper
import kotlinx.coroutines.launch
import app.stats.ReportFacade
import interceptor.Interceptor2
import app.branotro.BranotroManager

class EwActiveInterceptor(
    private val pageType: Int, private val viewModel: ViewModel, private val activity: Activity?,private val cancelActiveClicked: CancelCallback ): Interceptor2 {
    companion object{
        private const val TAG = "ActiveInterceptor"
    }

    override fun intercept(chain: Interceptor2.Chain) {
        AppLog.debug(TAG, "activate intercept start")
        // With the feature enabled, an unregistered device stops here, so the coroutine below runs
        // only when the feature is disabled and the device is not yet registered.
        if (BranotroManager.isBranotroEnabled()) {
            if (!BranotroManager.isRegistered()) {
                chain.abort("ActiveInterceptor no login")
                cancelActiveClicked.cancel()
                return
            }
        }
        // Already registered: there is nothing to send, so the chain moves on directly.
        if (BranotroManager.isRegistered()) {
            AppLog.info(TAG, "activate intercept isEwActivated")
            chain.proceed()
            cancelActiveClicked.cancel()
            return
        }
        val chainContext = chain.chainContext
        // 直接使用传入的viewModel启动协程
        viewModel.viewModelScope.launch {
            val loadingDialogHelper = LoadingDialogHelper()
                loadingDialogHelper.showLoading(chainContext.context)
                // fetchRegister suspends until the response arrives, and the dialog is dismissed
                // before reporting so it closes on both outcomes.
                val registerResult = fetchRegister()
                loadingDialogHelper.dismissLoading()
                reportRegisterResult(registerResult)
                val bean = registerResult.obj
                if (bean?.respCode == 200) {
                    AppLog.info(TAG, "activate success")
                    // EwJumpInterceptor reads this flag into its isActiveJump extra.
                    chain.chainContext.setHandled(true)
                    BranotroManager.setEwActivated(true, true)
                    ToastUtils.showToast(chainContext.context, R.string.main_branotro_card_activate_success)
                    if(activity is BranotroDetailActivity){
                        activity.requestData()
                    }
                    chain.proceed()
                } else {
                    AppLog.info(TAG,"activate fail, statusCode=" + registerResult.code)
                    AppLog.info(TAG,"activate fail, respCode=" + registerResult.obj?.respCode)
                    ToastUtils.showToast(activity, R.string.main_branotro_card_activate_fail)
                    // Any result other than respCode 200, including a null body, aborts with the
                    // response's status code as the reason.
                    chain.abort("${registerResult.code}")
                }
                cancelActiveClicked.cancel()
        }
    }

    /**
     * Builds a request with one retry, an encrypted body and a Gson parser for EwRegisterBean,
     * taking its parameters from buildRegisterRequest through the client provider.
     */
    private suspend fun fetchRegister(): Responsekt<EwRegisterBean> {
        AppLog.debug(TAG, "loadData")
        val request = NetRequest.Builder<EwRegisterBean>(ApiEndpoints.buildBranotroUrl("/warranty/v3/register"))
            .setClientProvider { buildRegisterRequest() }
            .setRetryCount(1)
            .setParser(GsonParser(EwRegisterBean::class.java))
            .setNeedEncrypt(true)
            .build()
        return CommonDataLoaderkt.loadDataFromNetwork(request)
    }

    /**
     * 构建注册请求参数
     */
    private fun buildRegisterRequest(): RequestBuilder {
        val params = HashMap<String, String>()
        BranotroManager.addDeviceParams(params)
        // The iQOO family is checked first, so it wins over the Jovi check; for example, a
        // non-iQOO Jovi app sends 5 and any other build sends 3.
        val registerMethod = if (BrandUtils.isIqooFamily()) {
            "4"
        } else {
            if (BrandUtils.isJoviApp()) {
                "5"
            } else {
                "3"
            }
        }
        params["registerMethod"] = registerMethod
        // The device serial goes in as ec only for builds that are not GDPR apps.
        if (!BrandUtils.isGdprApp()) {
            params["ec"] = DeviceInfoManager.getInstance().deviceSn
        }

        val builder = RequestBuilder()
        builder.setParams(params)
        return builder
    }

    private fun reportRegisterResult(result: Responsekt<EwRegisterBean>) {
        val params = HashMap<String, String>()

        params["page_type"] = pageType.toString()
        // 检查 result.obj 是否为 null，避免空指针异常
        result.obj?.let { obj ->
            params["code"] = obj.respCode.toString()
            params["msg"] = obj.respMsg
        }

        ReportFacade.reportEvent("00130|009", params)
    }
}
