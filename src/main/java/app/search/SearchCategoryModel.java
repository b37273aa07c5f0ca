/*
 * Fetches the hot-word list from the website question endpoint and reports it to a ModelListener.
 * queryHotWords hands CommonDataLoader a supplier whose request sends no parameters, makes no
 * retries, has caching enabled and parses with HotWordParser. Its callback sends status 200 to
 * onLoaded and every other code to onLoadFailed, passing msg, the parsed result and isHit through
 * unchanged.
 */
package app.search;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.faq.model.bean.HotWordResponse;

import model.DataModel;
import parser.HotWordParser;

/**
 * Search
 *
 */
public class SearchCategoryModel extends DataModel {

    /**
     * 查询热词数据
     */
    public void queryHotWords(ModelListener<HotWordResponse> listener) {
        AppLog.info("SearchCategoryModel", "queryHotWords start");
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<HotWordResponse>() {
            @Override
            public NetRequest<HotWordResponse> provideRequest() {
                // Caching is enabled here, unlike the per-word search request, and a retry count
                // of 0 means a single attempt.
                NetRequest<HotWordResponse> request = new NetRequest.Builder<HotWordResponse>(ApiEndpoints.buildWebsiteUrl("/v1.3/question/queryHotWords"))
                        .setClient(new RequestBuilder())
                        .setRetryCount(0)
                        .setUseCache(true)
                        .setParser(new HotWordParser())
                        .setResultCallback(new NetRequest.ResultCallback<HotWordResponse>() {
                            @Override
                            public void onResult(final int code, String key, final String msg, final  HotWordResponse result, final int isHit, final NetRequest request) {
                                AppLog.info("SearchCategoryModel", "queryHotWords onDataLoaded, code=" + code);
                                // With a null listener the outcome is only logged; the check wraps
                                // both branches, so neither success nor failure is reported.
                                if (listener != null) {
                                    // Only exactly 200 counts as success; any other code goes to
                                    // onLoadFailed together with whatever result the parser
                                    // produced.
                                    if (code == 200) {
                                        AppLog.info("SearchCategoryModel", "queryHotWords onDataLoaded, success");
                                        listener.onLoaded(code, msg, result, isHit);
                                    } else {
                                        AppLog.info("SearchCategoryModel", "queryHotWords onDataLoaded, fail");
                                        listener.onLoadFailed(code, msg, result, isHit);
                                    }
                                }
                            }
                        }).build();
                return request;
            }
        });
    }
}
