/*
 * Keeps the cart badge count in step with the server. run() either clears the badge when the store
 * is unsupported or starts one asynchronous request to /api/cart/count. A static AtomicBoolean
 * shared by every instance lets only one request be in flight: it is raised before the load starts
 * and lowered by the result listener. The parser turns the response into a CartConfigBean, and the
 * listener stores the cart link and badge count only for a 200 result with a bean.
 */
package com.vivo.website.task;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import account.UserInfoManager;

import app.main.RedCountManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.AppPreferences;

import org.json.JSONObject;

import preferences.WebsiteConfig;

public class CartConfigTask implements Runnable {

    /**
     * Static, so the guard holds across all CartConfigTask instances; it is true from the moment a
     * request is claimed until the listener's onResult runs.
     */
    private static final AtomicBoolean cartRequesting = new AtomicBoolean(false);

    static AtomicBoolean getRequesting() {
        return cartRequesting;
    }

    private void requestCartConfig() {
        WebSiteLog.info("CartConfigTask", "requestCartConfigUrl");
        // compareAndSet is the real guard: if two threads pass the check in run() together, only
        // one flips false to true and the other returns here.
        if (!cartRequesting.compareAndSet(false, true)) {
            //正在请求，避免多次请求
            return;
        }
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<CartConfigBean>() {
            @Override
            public NetRequest<CartConfigBean> provideRequest() {
                HashMap<String, String> params = new HashMap<>();
                params.put("openId", UserInfoManager.getInstance().getOpenId());
                params.put("shopUuid", WebsiteConfig.getShopUuid());
                RequestBuilder builder = new RequestBuilder();
                builder.setParams(params);

                String configUrl = ApiEndpoints.buildWebsiteUrl("/api/cart/count");
                CartConfigParser parser = new CartConfigParser();
                CartConfigListener listener = new CartConfigListener();
                return new NetRequest.Builder<CartConfigBean>(configUrl)
                    .setClient(builder)
                    .setRetryCount(0)
                    .setParser(parser)
                    .setResultCallback(listener)
                    .build();
            }
        });
    }

    @Override
    public void run() {
        // This early exit also skips the no-store branch, so while a request is pending the badge
        // is neither cleared nor refreshed.
        if (cartRequesting.get()) {
            //正在请求
            return;
        }
        boolean hasStore = AppPreferences.isSupportStore();
        if (hasStore) {
            WebSiteLog.info("CartConfigTask", "has store");
            requestCartConfig();
        } else {
            //无商城配置，直接删除购物车数量消息
            WebSiteLog.info("CartConfigTask", "no store");
            RedCountManager.getInstance().setCartRedNum(0);
        }
    }

    private static class CartConfigListener implements NetRequest.ResultCallback<CartConfigBean> {

        @Override
        public void onResult(int code, String msg, String rawData, CartConfigBean bean, int attempt, NetRequest<CartConfigBean> request) {
            // Cleared first, before any check, so a failed or unparsed result still lets the next
            // run() issue a new request.
            getRequesting().set(false);
            if (code == 200 && bean != null) {
                WebSiteLog.info("CartConfigTask", "CartConfigJsonParser onDataLoaded, mCartNum=" + bean.mCartNum);
                AppPreferences.setCartLink(bean.mCartLinkUrl);
                RedCountManager.getInstance().setCartRedNum(bean.mCartNum);
            }
        }
    }

    private static class CartConfigParser extends JsonParser<CartConfigBean> {

        @Override
        public CartConfigBean parseObject(String responseString) {
            CartConfigBean bean = null;
            try {
                WebSiteLog.info("CartConfigTask", "CartConfigJsonParser parserData start");
                JSONObject jsonObject = new JSONObject(responseString);
                if (!isSuccess(jsonObject)) {
                    // 数据解析失败
                    return null;
                }

                bean = new CartConfigBean();
                bean.setCode(JsonParser.getCode(jsonObject));
                bean.setMsg(JsonParser.getMsg(jsonObject));

                JSONObject data = JsonParser.getDataObject(jsonObject);
                // Both keys must be present; a response with only cartNum yields null, so the
                // listener leaves the stored link and badge unchanged.
                if (data == null || !data.has("cartNum") || !data.has("cartLinkUrl")) {
                    return null;
                }

                bean.mCartNum = JsonUtils.getInt("cartNum", data);
                bean.mCartLinkUrl = JsonUtils.getString("cartLinkUrl", data);
            } catch (Exception e) {
                // On an exception the bean built so far is returned, or null if the failure came
                // before it was created, as with malformed JSON.
                WebSiteLog.error("CartConfigTask", "CartConfigJsonParser error", e);
            }
            return bean;
        }
    }

    private static class CartConfigBean extends BaseResponseBean {

        public int mCartNum = 0;
        public String mCartLinkUrl = "";
    }
}
