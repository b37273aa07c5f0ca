/*
 * Sends a NetRequest through OkWrapper. loadRequest uses the request's retryCount to pick GET or
 * POST, and both run prepareRequest first. prepareRequest applies, in order, the common
 * parameters, a signature and optional encryption, all on the request's HTTP client. For GET the
 * final parameters are also appended to requestKey, which OkWrapper receives as the URL along with
 * request.responseHandler.
 */
package com.vivo.website.core.net.vivo;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.website.core.net.okwapper.OkWrapper;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据拉取入口
 */
public class DataLoaderManager {

    /**
     * 处理请求参数
     */
    private static <T> NetRequest<T> prepareRequest(NetRequest<T> request) {
        //添加公共的参数
        request.getHttpClient().setParams(buildCommonParams(request.getHttpClient().getParams()));

        // Signing runs only when isNotPlatformSigned returns false. The signature covers a copy of
        // the params that already holds the common ones; any exception is printed and the request
        // goes out unsigned.
        if (!AppStateUtils.isNotPlatformSigned()) {
            try {
                String sign = com.vivo.security.RequestSigner.signRequest(BaseApplication.getInstance(), request.requestKey,
                        new HashMap<String, String>(request.getHttpClient().getParams()));
                request.getHttpClient().putString("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Encryption runs after signing, so the cipher gets the map as it stands then. If the map
        // or the cipher is null, or any exception occurs, the params stay plain and the request is
        // still sent.
        if (request.needEncrypt) {
            // SDK 接入
            try {
                Map<String, String> postParams = new HashMap<>();
                HashMap<String, String> cryptoParams = request.getHttpClient().getParams();
                if (cryptoParams != null) {
                    SecurityKeyCipher instanceForTransmitOnly = SecurityKeyCipher
                            .getInstanceForTransmitOnly(BaseApplication.getInstance().getApplicationContext(),
                                    RegionConfig.INSTANCE.getRegionToken());
                    if (instanceForTransmitOnly != null) {
                        postParams = instanceForTransmitOnly.toSecurityMapV2(cryptoParams, 6);
                        // Replaces the whole parameter map with the cipher's output.
                        request.getHttpClient().setParams((HashMap<String, String>) postParams);
                    }
                }
            } catch (Exception e) {
                WebSiteLog.error("DataLoaderManager", "security SDK err.");
            }
        }
        return request;
    }

    /**
     * A null map becomes an empty one. The cast back to HashMap holds because addCommonParams
     * returns the map it was given.
     */
    public static HashMap<String, String> buildCommonParams(HashMap<String, String> mParams) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        Map<String, String> params = CommonParamsBuilder.addCommonParams(mParams);
        return (HashMap<String, String>) params;
    }

    /**
     * Get请求参数添加到URL
     *
     * @param url
     * @param params
     */
    public static String appendQueryParams(String url, HashMap<String, String> params) {
        // An empty url or null params return url unchanged. Otherwise each entry is encoded by
        // Uri.Builder and appended after any existing query, so url /api/list with {page=2}
        // becomes /api/list?page=2.
        if (!TextUtils.isEmpty(url) && params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * As the inline note says, retryCount selects the method. A value other than 0 or 1 matches no
     * case, so nothing is sent and responseHandler is never called.
     */
    private static <T> void dispatchByMethod(NetRequest<T> request) {
        // 0: GET，1: POST
        switch (request.retryCount) {
            case 0:
                executeGet(request);
                break;
            case 1:
                executePost(request);
                break;
        }
    }

    private static <T> void executeGet(NetRequest<T> request) {
        NetRequest<T> preparedRequest = prepareRequest(request);
        // requestKey is overwritten with the full URL, so the request object keeps the query
        // string after this call.
        preparedRequest.requestKey = appendQueryParams(preparedRequest.requestKey,
                preparedRequest.getHttpClient().getParams());
        OkWrapper.doGet(preparedRequest.requestKey,
                preparedRequest.getHttpClient(),
                preparedRequest.responseHandler);
    }

    private static <T> void executePost(NetRequest<T> request) {
        NetRequest<T> preparedRequest = prepareRequest(request);
        // POST sends requestKey unchanged; the prepared params stay on the HTTP client handed to
        // OkWrapper instead of being added to the URL.
        OkWrapper.doPost(preparedRequest.requestKey,
                preparedRequest.getHttpClient(),
                preparedRequest.responseHandler);
    }

    /**
     * 执行网络请求
     */
    public static <T> void loadRequest(NetRequest<T> request) {
        dispatchByMethod(request);
    }

}
