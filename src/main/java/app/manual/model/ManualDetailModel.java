/*
 * Fetches one manual page from the website's getContent endpoint and hands the parsed bean to a
 * ResultView. loadManualDetail builds the request inside a supplier given to
 * CommonDataLoader.loadAsync, with caching enabled under a key made from the page and language
 * arguments. The model registers itself as the result callback, so onResult passes the outcome on
 * through deliverDetail.
 */
package app.manual.model;

import com.vivo.website.core.mvp.base.BaseModel;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.manual.mvp.model.bean.ManualDetailBean;

import callback.ResultView;
import manual.parse.ManualDetailParser;

import java.util.HashMap;

/**
 * 说明书详情页Model
 */
public class ManualDetailModel implements BaseModel, NetRequest.ResultCallback<ManualDetailBean> {

    /**
     * Public and reassignable. deliverDetail reads it once per delivery, so setting it to null
     * stops further results from reaching the view.
     */
    public ResultView<ManualDetailBean> listener;

    public ManualDetailModel(ResultView<ManualDetailBean> listener) {
        this.listener = listener;
    }

    public void loadManualDetail(final String manualLanguageCode, final String pageId, final String key,
                                 final String keyModule, final String captcha){
        AppLog.info("ManualDetailModel", "load manual detail, manualLanguageCode=" + manualLanguageCode + "; id=" + pageId +"; key=" + key + "; keyModule=" + keyModule + "; captcha=" + captcha);
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<ManualDetailBean>() {
            @Override
            public NetRequest<ManualDetailBean> provideRequest() {
                // Every argument is sent as given, plus three flags from PackageUtils written as
                // the strings "true" or "false".
                HashMap<String, String> params = new HashMap<>();
                params.put("manualLanguageCode", manualLanguageCode);
                params.put("pageId", pageId);
                params.put("key", key);
                params.put("keyModule", keyModule);
                params.put("captcha", captcha);
                params.put("isNewPhoneManager", String.valueOf(PackageUtils.getInstance().isNewPhoneManager()));
                params.put("isNewPhoneMusic", String.valueOf(PackageUtils.getInstance().isNewPhoneMusic()));
                params.put("isNewPhoneTheme", String.valueOf(PackageUtils.getInstance().isNewPhoneTheme()));
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setParams(params);

                String url = ApiEndpoints.buildWebsiteUrl("/instructions/exportalApi/getContent");
                // The cache key joins pageId, key and keyModule directly, then adds the language
                // after a second '#'. For example, pageId "12", key "a", keyModule "b" and
                // language "en" give "ManualDetailCacheInfo#12ab#en".
                return new NetRequest.Builder<ManualDetailBean>(url)
                        .setClient(requestBuilder)
                        .setRetryCount(1)
                        .setCacheKey("ManualDetailCacheInfo#" + pageId + key + keyModule + "#" + manualLanguageCode)
                        .setUseCache(true)
                        .setCacheValidator(new NetRequest.CacheValidator<ManualDetailBean>() {
                            @Override
                            public boolean isCacheMatch(String cacheKey, String loadingKey,
                                    ManualDetailBean cacheData, ManualDetailBean loadingData) {
                                // A cached bean is accepted only when both keys are non-empty and
                                // equal; the bean contents are not compared.
                                return !StringUtils.isEmpty(cacheKey)
                                        && !StringUtils.isEmpty(loadingKey)
                                        && cacheKey.equals(loadingKey);
                            }
                        })
                        .setParser(new ManualDetailParser())
                        .setResultCallback(ManualDetailModel.this)
                        .build();
            }
        });
    }

    @Override
    public void onResult(int errorCode, String errorMsg, String key, ManualDetailBean result, int loadType,
            NetRequest<ManualDetailBean> request) {
        // errorCode is only logged. The result goes to the view whatever the code, so success and
        // failure are not told apart here.
        AppLog.info("ManualDetailModel", "onDataLoaded manual detail, code=" + errorCode);
        deliverDetail(result);
    }

    public void deliverDetail(ManualDetailBean bean) {
        // Copied to a local so the null check and the call use the same reference, even if the
        // field is reassigned in between.
        ResultView<ManualDetailBean> listener = this.listener;
        if (listener != null) {
            listener.showResult(bean);
        }
    }
}
