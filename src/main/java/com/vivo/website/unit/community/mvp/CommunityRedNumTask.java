package com.vivo.website.unit.community.mvp;

import static com.vivo.website.core.utils.WebSiteLog.info;

import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.net.okwapper.RequestBuilder;

import account.UserInfoManager;

import app.main.RedCountManager;

import app.settings.AppPreferences;

/**
 * Runnable so it can be posted to an executor. run only calls loadRedData.
 */
public class CommunityRedNumTask implements Runnable {
    private static final String TAG = "CommunityRedNumTask";

    public void loadRedData() {
        info(TAG, "loadRedData");

        // Without a ready community account no request is made, and the stored red counts stay
        // unchanged.
        if (AppPreferences.isCommunityAccountReady()) {
            info(TAG, "has community，loadRedData start");
            CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<CommunityBean>() {
                @Override
                public NetRequest<CommunityBean> provideRequest() {
                    String requestUrl = ApiEndpoints.buildUrl("/api/community/client/message/queryNum");
                    RequestBuilder builder = new RequestBuilder();
                    builder.putString("baseInfo.openId", UserInfoManager.getInstance().getOpenId());
                    builder.putString("baseInfo.authtoken", UserInfoManager.getInstance().getToken());
                    // The same user token is sent as both authtoken and vivoToken.
                    builder.putString("baseInfo.vivoToken", UserInfoManager.getInstance().getToken());

                    return new NetRequest.Builder<CommunityBean>(requestUrl)
                            .setClient(builder)
                            .setRetryCount(1)
                            .setParser(new GsonParser<>(CommunityBean.class))
                            .setResultCallback(new RedDataListenerImpl())
                            .build();
                }
            });
        }
    }

    @Override
    public void run() {
        loadRedData();
    }

    /**
     * 数据加载结果监听事件
     */
    private static class RedDataListenerImpl implements NetRequest.ResultCallback<CommunityBean> {
        @Override
        public void onResult(int statusCode,
                             String jsonString,
                             String request,
                             CommunityBean parsedData,
                             int dataType,
                             NetRequest<CommunityBean> source) {
            info(TAG, "RedDataListenerImpl onDataLoaded，statusCode=" + statusCode);
            // Success needs status 0, a parsed bean and a present "data" object. Anything else
            // falls through to the failure path.
            if (statusCode == 0
                    && parsedData != null
                    && parsedData.isDataValid()) {
                CommunityBean.CommunityRedCount data = parsedData.mCommunityRedCount;

                // Stores the icon number (content counted once, likes excluded) before the
                // only-like flag.
                RedCountManager.getInstance().msgCenter.setCount(data.getIconNumber());
                RedCountManager.getInstance().msgCenter.setOnlyLike(data.isOnlyLikeMassage());

                info(TAG, "RedDataListenerImpl onDataLoaded success"
                        + ", mContentNum=" + data.mContentNum
                        + "; mLikeNum=" + data.mLikeNum
                        + "; mNoticeNum=" + data.mNoticeNum
                        + "; mAtNum=" + data.mAtNum);
                // Return here so a success is not also handled as a failure.
                return;
            }

            // 数据加载失败
            info(TAG, "RedDataListenerImpl onDataLoaded fail");
            // 未登录
            if (statusCode == 40000) {
                info(TAG, "RedDataListenerImpl onDataLoaded fail, no login");
                RedCountManager.getInstance().msgCenter.setCount(0);
                RedCountManager.getInstance().msgCenter.setOnlyLike(false);
            }
        }
    }
}
