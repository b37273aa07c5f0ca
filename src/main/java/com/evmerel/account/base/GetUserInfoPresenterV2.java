/*
 * Fetches the logged-in user's profile categories over HTTP and delivers them to an
 * OnUserInfoReceiveListener. It handles responses that nest a second code, message and data object
 * inside the outer data. requestUserInfo validates input and login state and saves the request
 * settings. Unless forced, it skips the call when base and extended info were cached less than a
 * minute ago. onSuccess checks the outer and inner codes, flattens the inner data into a Bundle,
 * caches it and replies according to resultMode, while onFailure passes errors through. Settings
 * live in fields, so a newer request replaces the ones an earlier pending reply will use.
 */
package com.evmerel.account.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class GetUserInfoPresenterV2 extends BaseUserInfoPresenter implements RequestCallback {
    /**
     * Cleared by unregisterListener, after which the null-checked replies are dropped.
     */
    public OnUserInfoReceiveListener callback;
    public String[] scopes;
    public String baseInfoCategory;
    public String extendInfoCategory;
    public int resultMode;

    @Override
    public final void requestUserInfo(String clientId, String packageName, int baseInfoCategory,
                                int extendInfoCategory, int resultMode, String[] scopes,
                                boolean isForceUpdate, OnUserInfoReceiveListener callback) {

        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(packageName)) {
            AccountLogger.w("GetUserInfoPresenter", "Error, clientId or scene is null, please fill in");
            return;
        }
        // When logged out, the listener passed in here is told (code -4).
        if (!BBKAccountManager.getInstance().isLogin()) {
            if (callback != null) {
                callback.userInfoReceive(new AccountSDKRspCode(
                        -4,
                        new Exception("account is not login")), null);
            }
            AccountLogger.w("GetUserInfoPresenter", "Error account is not login");
            return;
        }
        // These fields are saved before any request, because onSuccess and cacheUserInfo read
        // them later.
        this.callback = callback;
        this.scopes = scopes;
        this.resultMode = resultMode;
        // Category numbers become strings, both for the request and as preference-key suffixes;
        // base category 1 is stamped as "time_baseInfo_1" in cacheUserInfo.
        this.baseInfoCategory = String.valueOf(baseInfoCategory);
        this.extendInfoCategory = String.valueOf(extendInfoCategory);
        // Forcing bypasses the one-minute freshness test and always sends.
        if (isForceUpdate) {
            AccountLogger.d("GetUserInfoPresenter", "------requestUserInfo------");
            HashMap<String, String> params = new HashMap<>();
            params.put("clientId", clientId);
            params.put("packageName", AccountUtils.getAppPackageName(AccountBaseLib.getContext()));
            params.put("scene", packageName);
            params.put("baseInfoCategory", this.baseInfoCategory);
            params.put("extendInfoCategory", this.extendInfoCategory);
            params.put("operationType", String.valueOf(resultMode));
            HttpRequestManager.getInstance().request(AccountSystemProperties.userInfoCategoryUrl, params, this);
            return;
        }
        boolean isNeedUpdateBaseInfo = false;
        if (!TextUtils.isEmpty(this.baseInfoCategory)) {
            long time_basecategory_1 = AccountSpHelper.getLong("time_baseInfo_1");
            long time_basecategory_2 = AccountSpHelper.getLong("time_baseInfo_2");
            long cacheTime = System.currentTimeMillis();
            // Category 1 takes the later of the two stored base times and category 2 its own. Any
            // other value leaves cacheTime at now, giving age 0, so base info is never stale.
            // Trace: t1 = now - 120000 and t2 = now - 70000 give an age of 70000 ms, over 60000,
            // so base info is refetched.
            if ("1".equals(this.baseInfoCategory)) {
                cacheTime = time_basecategory_1 > time_basecategory_2 ? time_basecategory_1 : time_basecategory_2;
            } else if ("2".equals(this.baseInfoCategory)) {
                cacheTime = time_basecategory_2;
            }
            if (System.currentTimeMillis() - cacheTime > 60 * 1000) {
                isNeedUpdateBaseInfo = true;
            }
        }
        boolean isNeedUpdateExtendInfo = false;
        if (!TextUtils.isEmpty(this.extendInfoCategory)) {
            long cacheTime = AccountSpHelper.getLong("time_extendInfo_" + this.extendInfoCategory);
            // Extended info is stale once its own category stamp is more than 60000 ms old.
            if (System.currentTimeMillis() - cacheTime > 60 * 1000) {
                isNeedUpdateExtendInfo = true;
            }
        }
        // Both caches fresh: return silently with no callback.
        if(!isNeedUpdateBaseInfo && !isNeedUpdateExtendInfo) {
            return;
        }
        AccountLogger.d("GetUserInfoPresenter", "------requestUserInfo------");
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("packageName", AccountUtils.getAppPackageName(AccountBaseLib.getContext()));
        params.put("scene", packageName);
        params.put("baseInfoCategory", this.baseInfoCategory);
        params.put("extendInfoCategory", this.extendInfoCategory);
        params.put("operationType", String.valueOf(resultMode));
        HttpRequestManager.getInstance().request(AccountSystemProperties.userInfoCategoryUrl, params, this);
    }

    @Override
    public final void unregisterListener() {
        callback = null;
    }

    @Override
    public final void onFailure(int responseCode, Exception exception) {
        // Transport failures forward the given code and exception with no data.
        AccountLogger.w("GetUserInfoPresenter", "responseCode : " + responseCode + ", exception :" + (exception != null ? exception.toString() : "null"));
        if (callback != null) {
            callback.userInfoReceive(new AccountSDKRspCode(responseCode, exception), null);
        }
    }

    @Override
    public final void onSuccess(int responseCode, String response) {
        AccountLogger.i("GetUserInfoPresenter", "responseCode: " + responseCode);
        try {
            JSONObject responseJson = new JSONObject(response);
            // The outer status is under "code" here, where V1 reads "retcode"; a missing key
            // throws into the catch and yields -3.
            int code = responseJson.getInt("code");
            String msg = responseJson.optString("msg");
            JSONObject jsonObject = responseJson.optJSONObject("data");

            if (jsonObject == null) {
                //JSONObject data不存在时，弹回去
                callback.userInfoReceive(new AccountSDKRspCode(code, msg), null);
                return;
            }
            // A non-zero inner code is reported with the inner msg and no data. For example,
            // {"code":0,"data":{"code":5,"msg":"m"}} reports code 5 and "m".
            int data_code = jsonObject.getInt("code");
            if (data_code != 0) {
                //非0直接弹返回值
                callback.userInfoReceive(new AccountSDKRspCode(data_code, jsonObject.getString("msg")), null);
                return;
            }
            Bundle bundle = null;
            // The inner data may be absent. In that case bundle stays null, and mode 0 still
            // reports the outer code with a null Bundle.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                bundle = new Bundle();
                Iterator<String> keys = data.keys();
                // Each inner entry must itself be an object, and its fields are copied as strings
                // into one flat Bundle. A field name found under two entries keeps only one value,
                // and a non-object entry throws into the catch.
                while (keys.hasNext()) {
                    JSONObject innerJsonObject = data.getJSONObject(keys.next());
                    if (innerJsonObject == null) {
                        bundle = null;
                        break;
                    }
                    Iterator<String> innerkeys = innerJsonObject.keys();
                    while (innerkeys.hasNext()) {
                        String key = innerkeys.next();
                        bundle.putString(key, innerJsonObject.getString(key));
                    }
                }
                // Empty results are not cached, which leaves the old timestamps so the next
                // non-forced call can fetch again.
                if (bundle != null && !bundle.isEmpty()) {
                    AccountInfoCache.getInstance().putAll(bundle);
                    cacheUserInfo(bundle);
                }
            }

            if (callback != null) {
                // resultMode 0 sends everything. resultMode 1 with scopes sends just those keys,
                // absent ones as null. Other cases send nothing.
                if (resultMode == 0) {
                    callback.userInfoReceive(new AccountSDKRspCode(code, msg), bundle);
                } else if (scopes != null && scopes.length != 0) {
                    //HASH
                    if (resultMode == 1 && bundle != null && !bundle.isEmpty()) {
                        Bundle responseBundle = new Bundle();
                        for (String scope : scopes) {
                            responseBundle.putString(scope, bundle.getString(scope));
                        }
                        callback.userInfoReceive(new AccountSDKRspCode(code, msg), responseBundle);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or caching becomes code -3 with no data.
            if (callback != null) {
                callback.userInfoReceive(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    /**
     * Saves each entry through AccountSpHelper, then stamps the base and extended times for the
     * current categories, which the next requestUserInfo reads. Empty input writes nothing.
     */
    public final void cacheUserInfo(Bundle info) {
        // 缓存用户基础信息
        if (info.isEmpty()) {
            return;
        }
        for (String key : info.keySet()) {
            AccountSpHelper.putString(key, info.getString(key));
        }
        // 记录缓存的时间
        AccountSpHelper.putLong("time_baseInfo_" + this.baseInfoCategory, System.currentTimeMillis());
        AccountSpHelper.putLong("time_extendInfo_" + this.extendInfoCategory, System.currentTimeMillis());
    }
}
