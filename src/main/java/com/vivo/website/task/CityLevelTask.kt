/*
 * Fetches the signed-in member's city level from the website API and then starts the device AI
 * run. run hands buildCityLevelRequest to CommonDataLoader.loadAsync, and the request takes its
 * openId parameter from buildRequestParams through a provider lambda. The response is parsed by
 * Gson into CityLevelBean and passed to onCityLevelResponse. A successful response stores the
 * level and the current time in DeviceAiStore. DeviceAiManager.runDeviceAi is called whether the
 * request succeeds or fails.
 */
package com.vivo.website.task

import com.vivo.website.core.mvp.base.BaseResponseBean
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.LogUtils
import h6.AccountManager
import j2.JsonName
import j9.DeviceAiManager
import n6.DeviceAiStore

/**
 * 获取城市等级任务
 */
class CityLevelTask : Runnable {

    override fun run() {
        LogUtils.error(TAG, "DeviceAI cityLevelTask run")
        CommonDataLoader.loadAsync {
            buildCityLevelRequest()
        }
    }

    /**
     * 构建请求
     */
    private fun buildCityLevelRequest(): NetRequest<CityLevelBean> {
        val url = ApiEndpoints.buildWebsiteUrl("/api/deviceIntelligence/queryMemberCityLevel")
        return NetRequest.Builder<CityLevelBean>(url)
            .setClientProvider { buildRequestParams() }
            .setRetryCount(1)
            .setParser(GsonParser(CityLevelBean::class.java))
            .setResultCallback { code: Int, msg: String?, _: String?, result: CityLevelBean?, from: Int, request: NetRequest<CityLevelBean>? ->
                onCityLevelResponse(code, msg, result, from, request)
            }.build()
    }

    private fun buildRequestParams(): RequestBuilder {
        return RequestBuilder().apply {
            // The openId is read from AccountManager each time this builder is created, rather
            // than held by the task.
            putString("openId", AccountManager.instance().openId())
        }
    }

    /**
     * 收到响应
     * @param code 响应码
     * @param msg 响应消息
     * @param result 响应结果
     * @param subCode 网络响应码
     * @param request 请求
     */
    private fun onCityLevelResponse(
        code: Int,
        msg: String?,
        result: CityLevelBean?,
        subCode: Int,
        request: NetRequest<CityLevelBean>?
    ) {
        // Both conditions must hold: a 200 code with a null bean, or any other code, takes the
        // fallback branch and stores nothing.
        if (code == 200 && result != null) {
            val cityLevel = result.mCityLevel
            LogUtils.error(TAG, "DeviceAI cityLevel request success = $cityLevel")
            DeviceAiStore.saveCityLevel(cityLevel)
            // The level is written before the timestamp, both in DeviceAiStore; the time is epoch
            // milliseconds.
            DeviceAiStore.saveCityLevelTime(System.currentTimeMillis())
            DeviceAiManager.runDeviceAi()
        } else {
            // 这里网络请求失败了，也要跑下
            LogUtils.error(TAG, "DeviceAI cityLevel request fail, runDeviceAi")
            DeviceAiManager.runDeviceAi()
        }
    }

    class CityLevelBean : BaseResponseBean() {
        /**
         * The response's top-level data field holds the integer city level, mapped here through
         * JsonName.
         */
        @JsonName("data")
        var mCityLevel = 0
    }

    companion object {
        private const val TAG = "CityLevelTask"
    }
}
