/*
 * Coordinates loading of the home screen for a HomeFragment view: home page floors, the popup and
 * the region list. Home data goes through CommonDataLoader.loadWithMemoryCache with a
 * HomeDataRequest, which wires the shared HomeParser, result and success callbacks, cache and data
 * validators and a client provider. The request's Message carries the mode, flash-sale-only or all
 * floors, and HomeDataListener reads it back to choose a partial or full display. In flash-sale
 * mode it also patches the cached page JSON on a background thread. View calls are guarded by a
 * null and attach check, and home data is shown through ThreadUtils.runOnMainThread.
 */
package app.home2;

import android.os.Message;

import app.log.LocationUtils;

import account.UserInfoManager;

import com.vivo.tipssdk.TipsSdk;
import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.home.HomeFragment;
import com.vivo.website.unit.home.HomeParser;
import com.vivo.website.unit.home.popup.model.HomePopBeanData;
import com.vivo.website.unit.selectregions.SelectRegionsBean;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import executor.BackgroundExecutor;
import com.vivo.website.core.utils.ThreadUtils;
import usermodel.UserModelManager;

/**
 * 首页业务协调类
 */
public class HomePresenter extends BasePresenter2<HomeFragment> {

    /**
     * One parser instance is shared by every home data request built from this presenter.
     */
    private final HomeParser model = new HomeParser();

    /**
     * Returns an empty builder unless every check passes, in order: full refresh, region equals
     * sell country, tips supported, FULL user strategy, and a non-empty result from the
     * synchronous tips call. getTipsParamsSync is only reached after the first four checks pass,
     * and only then is tipsParams added.
     */
    private RequestBuilder buildCombineParams(boolean isOnlyRefreshFlashSale) {
        final String TAG = "HomePresenter";
        RequestBuilder client = new RequestBuilder();
        if (isOnlyRefreshFlashSale) {
            AppLog.info(TAG, "load home data, combinePara, OnlyRefreshFlashSale");
            return client;
        }
        if (!LocaleManager.getInstance().getRegion().equals(LocaleManager.getInstance().getCountry())) {
            AppLog.info(TAG, "load home data, combinePara, region != sellCountry");
            return client;
        }
        if (!TipsSdk.getInstance().tipsSupport()) {
            AppLog.info(TAG, "load home data, combinePara, not support tips");
            return client;
        }
        if (UserModelImp.ModelStrategy.FULL != UserModelManager.instance.getStrategy()) {
            AppLog.info(TAG, "load home data, combinePara, VISITOR MODEL");
            return client;
        }
        String trackParams = TipsSdk.getInstance().getTipsParamsSync();
        if (StringUtils.isEmpty(trackParams)) {
            AppLog.info(TAG, "load home data, combinePara, getTipsParamsSync fail");
            return client;
        }
        AppLog.info(TAG, "load home data, combinePara, getTipsParamsSync success");
        client.putString("tipsParams", trackParams);
        return client;
    }

    /**
     * The mode is stored in arg1 so it travels with the request and reaches HomeDataListener: true
     * gives 0, false gives 1.
     */
    private Message createResultMessage(boolean isOnlyRefreshFlashSale) {
        Message message = new Message();
        final int SHOW_FLASH_SALE_DATA = 0;
        final int SHOW_ALL_FLOOR_DATA = 1;
        if (isOnlyRefreshFlashSale) {
            message.arg1 = SHOW_FLASH_SALE_DATA;
        } else {
            message.arg1 = SHOW_ALL_FLOOR_DATA;
        }
        return message;
    }

    /**
     * Despite its name, this returns true only when arg1 is 0, which is the flash-sale-only mode
     * set by createResultMessage; for example, createResultMessage(true) gives arg1 0, so this
     * returns true.
     */
    private boolean isResponseSuccess(NetRequest<HomeBean> request) {
        return request != null && request.message != null && request.message.arg1 == 0;
    }

    /**
     * At least five entries are required because loadCachedData reads index 4.
     */
    private boolean hasValidCache(String[] cachedPair) {
        return cachedPair != null && cachedPair.length >= 5;
    }

    /**
     * Sends the user's openId with no retries, encrypting the request and decrypting the response,
     * and delivers the parsed HomePopBeanData to HomePopupDataListener.
     */
    private NetRequest buildHomePopupRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", UserInfoManager.getInstance().getOpenId());
        RequestBuilder client = new RequestBuilder();
        client.setParams(params);
        String url = ApiEndpoints.buildWebsiteUrl("/api/home/popup/index");
        return new NetRequest.Builder<HomePopBeanData>(url) //
                .setClient(client).setRetryCount(0).setNeedEncrypt(true) //
                .setNeedDecrypt(true).setParser(new GsonParser<>(HomePopBeanData.class)) //
                .setResultCallback(new HomePopupDataListener()) //
                .build();
    }

    private class HomePopupDataListener implements NetRequest.ResultCallback<HomePopBeanData> {

        @Override
        public void onResult(int httpCode, String header,
                             String responseStr,
                             HomePopBeanData homePopBeanData,
                             int from,
                             NetRequest<HomePopBeanData> request) {
            AppLog.info("HomePresenter", "HomePopupDataListenerImpl, statusCode=" + httpCode);
            // The popup is shown only for HTTP 200 with a body code of 200 and non-null inner
            // data; any other result is only logged.
            if (view != null && isViewAttached() && 200 == httpCode && homePopBeanData != null && homePopBeanData.mCode == 200) {
                if (homePopBeanData.getMData() != null) {
                    view.showHomePopup(homePopBeanData.getMData());
                }
            }
        }
    }

    /**
     * Loads the region list asynchronously with one retry; the result reaches the view only
     * through SelectRegionsDataListener's checks.
     */
    public void loadRegions() {
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<SelectRegionsBean>() {
            @Override
            public NetRequest<SelectRegionsBean> provideRequest() {
                String url = ApiEndpoints.buildWebsiteUrl("/region/list");
                return new NetRequest.Builder<SelectRegionsBean>(url) //
                        .setRetryCount(1) //
                        .setParser(new GsonParser<>(SelectRegionsBean.class)) //
                        .setResultCallback(new SelectRegionsDataListener()) //
                        .build();
            }
        });
    }

    private class SelectRegionsDataListener implements NetRequest.ResultCallback<SelectRegionsBean> {

        @Override
        public void onResult(int httpCode, String header,
                             String responseStr,
                             SelectRegionsBean regionsBean,
                             int from,
                             NetRequest<SelectRegionsBean> request) {
            AppLog.info("HomePresenter", "SelectRegionsDataListenerImpl, statusCode=" + httpCode);
            // Both the HTTP status and the body code must be 200 before the regions are passed to
            // the view.
            if (view != null && isViewAttached() && 200 == httpCode && regionsBean != null && regionsBean.mCode == 200) {
                view.setSelectedRegions(regionsBean);
            }
        }
    }

    public void loadHomeData(boolean hasCache, boolean isOnlyRefreshFlashSale) {
        AppLog.info("HomePresenter", "load home data");
        // Nothing is requested while no view is attached.
        if (view == null || !isViewAttached()) {
            return;
        }
        // Only a full load shows status 1. A flash-sale-only refresh leaves the current page
        // status as it is.
        if (!isOnlyRefreshFlashSale) {
            AppLog.info("HomePresenter", "load home data, not onlyRefreshFlashSale");
            view.updateStatusView(1);
        }

        CommonDataLoader.loadWithMemoryCache(new HomeDataRequest(this, isOnlyRefreshFlashSale, hasCache));
        String url = ApiEndpoints.buildWebsiteUrl("/api/v2/homePage/getAll");
        // Page statistics start with the same endpoint that HomeDataRequest requests.
        view.startPageStatistics(url);
    }

    public void loadHomePopupData() {
        AppLog.info("HomePresenter", "loadHomePopupData");
        CommonDataLoader.loadAsync(() -> buildHomePopupRequest());
    }

    /**
     * Holds the presenter and both flags so that the nested validator, matcher and client provider
     * can reach them through this request.
     */
    class HomeDataRequest implements CommonDataLoader.RequestSupplier<HomeBean> {

        final HomePresenter presenter;
        final boolean onlyRefreshFlashSale;
        final boolean useCache;

        HomeDataRequest(HomePresenter presenter, boolean onlyRefreshFlashSale, boolean useCache) {
            this.presenter = presenter;
            this.onlyRefreshFlashSale = onlyRefreshFlashSale;
            this.useCache = useCache;
        }

        @Override
        public NetRequest<HomeBean> provideRequest() {
            String url = ApiEndpoints.buildWebsiteUrl("/api/v2/homePage/getAll");
            NetRequest.Builder<HomeBean> builder = new NetRequest.Builder<HomeBean>(url) //
                    .setRetryCount(1) //
                    .setParser(presenter.model) //
                    .setResultCallback(presenter.new HomeDataListener()) //
                    .setSuccessCallback(presenter.new NetTraceListener()) //
                    .setDataValidator(new DataValidityChecker(this)) //
                    .setCacheValidator(new CacheKeyMatcher(this)) //
                    .setClientProvider(new HeaderParamsProvider(this)) //
                    .setMessage(presenter.createResultMessage(onlyRefreshFlashSale));
            // With a cache, the key "HomePresenter" is used. loadCachedData and updateOldCache
            // read and write the same key, so the three must stay equal. Without a cache, the
            // builder is built as configured above.
            return (useCache ? builder.setCacheKey("HomePresenter").setUseCache(true).setAsyncCallback(false) : builder).build();
        }

        class HeaderParamsProvider implements NetRequest.ClientProvider {

            final HomeDataRequest dataRequest;

            HeaderParamsProvider(HomeDataRequest dataRequest) {
                this.dataRequest = dataRequest;
            }

            @Override
            public RequestBuilder createClient() {
                // The builder from buildCombineParams is used even when it returned early, so
                // isSupportPadVersion=1 is sent on every home request, while tipsParams is sent
                // only in the full case.
                RequestBuilder client = dataRequest.presenter.buildCombineParams(onlyRefreshFlashSale);
                client.putString("isSupportPadVersion", String.valueOf(1));
                return client;
            }
        }

        class CacheKeyMatcher implements NetRequest.CacheValidator<HomeBean> {

            final HomeDataRequest dataRequest;

            CacheKeyMatcher(HomeDataRequest dataRequest) {
                this.dataRequest = dataRequest;
            }

            @Override
            public boolean isCacheMatch(String cacheKey, String newCacheKey, HomeBean o, HomeBean data) {
                // A cache entry matches only on equal non-empty keys; the cached and new beans are
                // not compared.
                return !StringUtils.isEmpty(cacheKey) && !StringUtils.isEmpty(newCacheKey) && cacheKey.equals(newCacheKey);
            }
        }


        class DataValidityChecker implements NetRequest.DataValidator<HomeBean> {

            final HomeDataRequest dataRequest;

            DataValidityChecker(HomeDataRequest dataRequest) {
                this.dataRequest = dataRequest;
            }

            @Override
            public boolean isValid(HomeBean homeBean) {
                // Null or invalid beans are rejected, the same test that HomeDataListener and
                // NetTraceListener apply.
                return homeBean != null && homeBean.isDataValid();
            }
        }
    }

    class HomeDataListener implements NetRequest.ResultCallback<HomeBean> {

        @Override
        public void onResult(int httpCode, String header, String responseStr, HomeBean homeBean, int from, NetRequest<HomeBean> request) {
            final String TAG = "HomePresenter";
            AppLog.info(TAG, "load home data, DataListenerImpl, statusCode=" + httpCode + "; from=" + from);
            if (view == null || !isViewAttached()) {
                return;
            }
            // Success needs HTTP 200 and a non-null bean that passes isDataValid.
            boolean isSuccess = 200 == httpCode && homeBean != null && homeBean.isDataValid();
            // The mode is read back from the request's Message instead of from HomeDataRequest's
            // flag.
            boolean isOnlyRefreshFlashSale = isResponseSuccess(request);
            AppLog.info(TAG, "load home data, DataListenerImpl, success=" + isSuccess + "; isOnlyRefreshFlashSale=" + isOnlyRefreshFlashSale);

            if (isSuccess) {
                if (isOnlyRefreshFlashSale) {
                    // The cached page is patched off the main thread, while the new flash-sale
                    // floor is posted for display with onlyUpdateFlashSale set to true.
                    BackgroundExecutor.execute(() -> loadCachedData(request, responseStr));
                    postShowHomeData(homeBean, from, true);
                } else {
                    AppLog.info(TAG, "load home data, DataListenerImpl, is not OnlyRefreshFlashSale");
                    // A full load first goes through LocationUtils.resolve, and the resolved bean
                    // is posted with onlyUpdateFlashSale set to false.
                    LocationUtils.instance.resolve(homeBean, bean -> this.showHomeBean(from, bean));
                }
            } else if (!isOnlyRefreshFlashSale) {
                if (!NetworkUtils.isNetConnected(view.getContext())) {
                    view.updateStatusView(4);
                } else {
                    view.updateStatusView(2);
                }
            }
        }

        private void loadCachedData(NetRequest request, String responseStr) {
            // The cached entry is read under the same key the request was built with; index 4
            // holds the cached JSON text.
            String[] cachedPair = request.headers.getCachedPages("HomePresenter");
            if (hasValidCache(cachedPair)) {
                String cacheJsonStr = cachedPair[4];
                updateOldCache(request, responseStr, cacheJsonStr);
            } else {
                AppLog.info("HomePresenter", "no cache data");
            }
        }

        /**
         * Matches the callback's kotlin Unit return type and returns null after posting the bean.
         */
        private Unit showHomeBean(int from, HomeBean bean) {
            postShowHomeData(bean, from, false);
            return null;
        }
    }

    private void postShowHomeData(HomeBean bean, int from, boolean onlyUpdateFlashSale) {
        // Display is always moved to the main thread, because callers include LocationUtils'
        // callback and the network result thread.
        ThreadUtils.runOnMainThread(() -> showHomeData(bean, from, onlyUpdateFlashSale));
    }

    private void showHomeData(HomeBean homeBean, int from, boolean onlyUpdateFlashSale) {
        if (view != null && isViewAttached()) {
            AppLog.info("HomePresenter", "showHomeData");
            // Status 17 is set before the data is handed to the view.
            view.updateStatusView(17);
            view.showData(homeBean, from, onlyUpdateFlashSale);
        }
    }

    /**
     * 用新数据的闪购楼层替换旧缓存中的闪购楼层, 位置信息沿用旧缓存中的
     *
     * @param request         请求对象
     * @param responseStr     新数据
     * @param cacheJsonString 旧缓存数据
     */
    private void updateOldCache(NetRequest<HomeBean> request, String responseStr, String cacheJsonString) {
        // If either text is empty, the cache is left unchanged.
        if (StringUtils.isEmpty(responseStr) || StringUtils.isEmpty(cacheJsonString)) {
            return;
        }
        JSONObject remoteFlashSaleFloor;

        JSONObject cacheJson;
        JSONObject cacheData;
        JSONObject cacheFlashSaleFloor;
        int cacheSeatIndex;

        final String TAG = "HomePresenter";
        try {
            // The new flash-sale floor is taken from the data object of the fresh response.
            remoteFlashSaleFloor = JsonParser.getJSONObject("flashSaleFloor",
                    com.vivo.website.core.mvp.base.JsonParser.getDataObject(new JSONObject(responseStr)));

            cacheJson = new JSONObject(cacheJsonString);
            cacheData = com.vivo.website.core.mvp.base.JsonParser.getDataObject(cacheJson);
            cacheFlashSaleFloor = JsonParser.getJSONObject("flashSaleFloor", cacheData);
            // The old floor's position is kept. For example, if the cached floor has position 3,
            // the new floor is given position 3, replaces the cached floor and the whole page is
            // saved back under "HomePresenter".
            cacheSeatIndex = JsonParser.getInt("position", cacheFlashSaleFloor);

            // The cache is written only when the cached data, the cached floor and the new floor
            // all exist; otherwise it stays as it was.
            if (cacheData != null && cacheFlashSaleFloor != null && remoteFlashSaleFloor != null) {
                AppLog.info(TAG, "load home data, updateOldCache");
                remoteFlashSaleFloor.put("position", cacheSeatIndex);
                cacheData.put("flashSaleFloor", remoteFlashSaleFloor);
                cacheJson.put("data", cacheData);
                request.headers.savePage("HomePresenter", cacheJson.toString());
            }
        } catch (JSONException e) {
            AppLog.info(TAG, "updateOldCache error");
        }
    }

    /**
     * Reports the page result to the view under the "homepage" label, using the same validity rule
     * as HomeDataListener.
     */
    class NetTraceListener implements NetRequest.SuccessCallback<HomeBean> {

        @Override
        public void onSuccess(int statusCode, HomeBean bean) {
            AppLog.info("HomePresenter", "load home data, NetTraceListenerImpl, statusCode=" + statusCode);
            if (view != null && isViewAttached()) {
                boolean isOk = 200 == statusCode && bean != null && bean.isDataValid();
                view.reportPageResult(isOk, statusCode, "homepage");
            }
        }
    }

}
