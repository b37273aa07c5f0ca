/*
 * Runs a manual keyword search against the website's getSearchData endpoint and delivers the
 * parsed SearchResultBean to a DataView. The search is started by showError, which hands
 * CommonDataLoader.loadAsync a supplier that builds the request. The model is its own result
 * callback, so onResult forwards the outcome through deliverResult.
 */
package app.manual.model;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import callback.DataView;
import callback.ErrorView;
import manual.parse.SearchResultParser;

import java.util.HashMap;

public class SearchResultModel implements ErrorView<SearchResultBean>, NetRequest.ResultCallback<SearchResultBean> {

    /**
     * Set only by the constructor; if it is null, deliverResult drops every result.
     */
    private DataView<SearchResultBean> listener;

    public SearchResultModel(DataView<SearchResultBean> listener) {
        this.listener = listener;
    }

    //加载搜索结果页数据
    @Override
    public void showError(final String manualLanguageCode, final String keyWord, final String captcha) {
        AppLog.info("SearchResultModel", "load manual search, manualLanguageCode=" + manualLanguageCode + "; keyWord=" + keyWord + "; captcha=" + captcha);
        // Unlike the manual detail request, this builder is given no cache key, cache flag or
        // validator, only the client, retry count, parser and callback.
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<SearchResultBean>() {
            @Override
            public NetRequest<SearchResultBean> provideRequest() {
                HashMap<String, String> params = new HashMap<>();
                // Keyword, language code and captcha go as given; the three PackageUtils flags
                // become "true" or "false" strings.
                params.put("keyWord", keyWord);
                params.put("manualLanguageCode", manualLanguageCode);
                params.put("captcha", captcha);
                params.put("isNewPhoneManager", String.valueOf(PackageUtils.getInstance().isNewPhoneManager()));
                params.put("isNewPhoneMusic", String.valueOf(PackageUtils.getInstance().isNewPhoneMusic()));
                params.put("isNewPhoneTheme", String.valueOf(PackageUtils.getInstance().isNewPhoneTheme()));
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setParams(params);

                String url = ApiEndpoints.buildWebsiteUrl("/instructions/exportalApi/getSearchData");
                return new NetRequest.Builder<SearchResultBean>(url)
                        .setClient(requestBuilder)
                        .setRetryCount(1)
                        .setParser(new SearchResultParser())
                        .setResultCallback(SearchResultModel.this)
                        .build();
            }
        });
    }

    @Override
    public void onResult(int errorCode, String errorMsg, String key, SearchResultBean result, int loadType,
            NetRequest<SearchResultBean> request) {
        // The error code is only logged; the result is passed on whatever its value.
        AppLog.info("SearchResultModel", "onDataLoaded manual search, code=" + errorCode);
        deliverResult(result);
    }

    public void deliverResult(SearchResultBean bean) {
        // Read into a local once so the check and the call see the same reference.
        DataView<SearchResultBean> listener = this.listener;
        if (listener != null) {
            listener.showData(bean);
        }
    }

}
