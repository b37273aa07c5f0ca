/*
 * Requests the member center experience grant at most once per calendar day, and only while the
 * user is logged in, the member center switch is on and the model strategy is FULL.
 * requestExperience captures the time first, checks canRequestExperience, then hands a lazily
 * built NetRequest to CommonDataLoader. The request carries that time as the CURRENT_REQUEST_TIME
 * parameter. onExperienceResponse decides whether the grant counts, and saveRequestTime reads the
 * time back from the request and stores it through PrefsHelper. That stored time is what
 * isFirstRequestToday compares against on the next call, so nothing is saved on failure and the
 * next entry tries again.
 */
package com.vivo.website.unit.support.membercenter

import account.UserInfoManager
import app.settings.AppPreferences
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import preferences.PrefsHelper
import usermodel.UserModelManager
import java.util.Calendar
import java.util.Date

/**
 * 会员中心权益体验的请求管理
 */
object MemberCenterExperienceManager {
    private const val TAG = "MemberCenterExperienceManager"
    /**
     * 赠送功能信息，客户端请求接口
     */
    fun requestExperience() {
        WebSiteLog.info(TAG, "requestMemberCenterExperience")
        // The time is taken before the gate and network call, so the saved day is the day of
        // sending, not of the response.
        val requestTime = System.currentTimeMillis()
        if (!canRequestExperience()) {
            return
        }
        WebSiteLog.info(TAG, "requestMemberCenterExperience, need request")
        // The supplier defers building the request until the loader asks for it;
        // buildRequestParams reads openId and token at that point.
        CommonDataLoader.loadAsync(CommonDataLoader.RequestSupplier {
            buildExperienceRequest(requestTime)
        })
    }

    // 判断是否是当天第一次请求
    private fun isFirstRequestToday(): Boolean {
        // Compares year, month and day in the default Calendar time zone, not a 24-hour span. For
        // example, stored 23:50 and now 00:10 the next day give different days, so this returns
        // true. A stored 0 maps to Date(0) in 1970, which also returns true.
        val currentCalendar = Calendar.getInstance()
        val currentYear = currentCalendar.get(Calendar.YEAR)
        val currentMonth = currentCalendar.get(Calendar.MONTH)
        val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
        val historyCalendar = Calendar.getInstance().apply {
            time = Date(PrefsHelper.getMemberCenterExperienceTime())
        }
        val historyYear = historyCalendar.get(Calendar.YEAR)
        val historyMonth = historyCalendar.get(Calendar.MONTH)
        val historyDay = historyCalendar.get(Calendar.DAY_OF_MONTH)
        return if (currentYear == historyYear && currentMonth == historyMonth && currentDay == historyDay) {
            WebSiteLog.info(TAG, "isFirstRequest same day")
            false
        } else {
            WebSiteLog.info(TAG, "isFirstRequest not same day")
            true
        }
    }

    /**
     * Because && short-circuits, isFirstRequestToday and its logs run only for a logged-in user.
     */
    private fun canRequestExperience(): Boolean {
        return (UserInfoManager.getInstance().isLogin()
                && isFirstRequestToday()
                && AppPreferences.isMemberCenterOpen()
                && UserModelManager.getModelStrategy() == ModelStrategy.FULL)
    }

    private fun buildExperienceRequest(
        requestTime: Long
    ): NetRequest<MemberCenterExperienceBean> {
        return NetRequest.Builder<MemberCenterExperienceBean>(ApiEndpoints.buildWebsiteUrl("/api/member/login/experience"))
            .setClientProvider {
                buildRequestParams(requestTime)
            }
            .setRetryCount(1)
            .setParser(GsonParser(MemberCenterExperienceBean::class.java))
            .setResultCallback { resultCode, url, data, result, retryCount, request ->
                onExperienceResponse(
                    resultCode,
                    url,
                    data,
                    result,
                    retryCount,
                    request
                )
            }
            .build()
    }

    private fun buildRequestParams(requestTime: Long): RequestBuilder {
        val requestBuilder = RequestBuilder()
        // This entry is not just sent to the server; saveRequestTime reads it back from the
        // request's HTTP client params.
        requestBuilder.putLong("CURRENT_REQUEST_TIME", requestTime)
        requestBuilder.putString("openId", UserInfoManager.getInstance().getOpenId())
        requestBuilder.putString("token", UserInfoManager.getInstance().getToken())
        return requestBuilder
    }

    private fun onExperienceResponse(
        resultCode: Int,
        url: String?,
        message: String?,
        result: MemberCenterExperienceBean?,
        retryCount: Int,
        request: NetRequest<MemberCenterExperienceBean>?
    ) {
        val data = result?.mData
        // Anything other than code 200 with non-null data returns without saving, leaving today
        // still eligible.
        if (result?.mCode == 200 && data != null) {
            WebSiteLog.info(TAG, "requestMemberCenterExperience success")
            // A current success saves the time. If this grant did not take effect and none ever
            // did, nothing is saved. If one took effect earlier and a time is already stored,
            // nothing is saved. Only a prior grant with a stored time of 0 falls through to the
            // save.
            if (!data.mIsCurrentRequestSuccess) {
                // mIsCurrentRequestSuccess "当前请求是否有生效，不为true说明未生效"
                // mIsHadRequestSuccess "是否已有生效"
                if (!data.mIsHadRequestSuccess) {
                    // 如果没有领取过，那么不更新请求时间，下一次进入依然走领取流程
                    return
                }
                if (PrefsHelper.getMemberCenterExperienceTime() != 0L) {
                    // 如果已经领取过，不更新请求时间，不需要新领取了
                    return
                }
            }
            WebSiteLog.info(TAG, "requestMemberCenterExperience success, update time")
            saveRequestTime(request)
        }
    }

    private fun saveRequestTime(request: NetRequest<MemberCenterExperienceBean>?) {
        // If the request, its params or the key is missing, the current time is used instead.
        val params = request?.getHttpClient()?.getParams()
        val time = params?.get("CURRENT_REQUEST_TIME")
        val req = time?.toLong() ?: run {
            System.currentTimeMillis()
        }
        PrefsHelper.setMemberCenterExperienceTime(req)
    }
}
