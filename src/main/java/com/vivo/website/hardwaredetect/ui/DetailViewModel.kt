/*
 * Fetches the list of diagnostic service entries from the website API and publishes it through a
 * LiveData that the detail screen observes. refreshData hands a NetRequest to
 * CommonDataLoader.loadAsync, and DetectItemJsonParser turns the response into a
 * DetectItemServerBean. The result callback pushes the bean's serverList into serverItems only
 * when the bean's code is 200. On a null bean or any other code nothing is posted, so observers
 * keep the previous value.
 */
package com.vivo.website.hardwaredetect.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.AppLog
import com.vivo.website.hardwaredetect.data.DetectItemServerBean
import com.vivo.website.hardwaredetect.data.DetectItemServerSubItem
import app.detect.DetectItemJsonParser

class DetailViewModel : ViewModel() {
    companion object {
        const val TAG: String = "DetailViewModel"
    }

    /**
     * Stays empty until the first response whose code is 200 arrives, and is replaced wholesale on
     * each later one.
     */
    val serverItems: MutableLiveData<ArrayList<DetectItemServerSubItem>> = MutableLiveData()

    fun refreshData() {
        AppLog.info(TAG, "refreshData")

        // The lambda builds the request and returns it as its last expression; loadAsync receives
        // that request.
        CommonDataLoader.loadAsync {
            val clientBuilder: RequestBuilder = RequestBuilder()
            val notificationUrl = ApiEndpoints.buildWebsiteUrl("/api/support/diagnosticsService")
            var builder: NetRequest<DetectItemServerBean> = NetRequest.Builder<DetectItemServerBean>(notificationUrl)
                .setClient(clientBuilder)
                .setRetryCount(0)
                .setParser(DetectItemJsonParser())
                .setCacheKey("serviceItemCacheFile")
                .setResultCallback(object : NetRequest.ResultCallback<DetectItemServerBean> {
                    override fun onResult(
                        state: Int,
                        url: String,
                        notificationJson: String,
                        notifBean: DetectItemServerBean?,
                        fromCache: Int,
                        request: NetRequest<DetectItemServerBean>
                    ) {
                        // A null bean skips everything below, so serverItems keeps whatever it
                        // held before.
                        notifBean?.let {
                            val respCode = it.code
                            AppLog.info(TAG, "refreshData respCode=" + respCode)
                            // Any other code is only logged and never reaches observers.
                            if (200 == respCode) { //服务器端返回需要刷新数据
                                serverItems.value = it.serverList
                            }
                        }
                    }
                })
                .build()
            builder
        }
    }
}
