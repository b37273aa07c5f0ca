/*
 * Loads the FAQ topics for one scene and moves the view through its states. queryTopics shows
 * state 1 and hands an asynchronous request to CommonDataLoader with the parser, cache and
 * validators attached. The result callback then decides when showResult runs, either directly or
 * through the main-thread handler. showResult maps the HTTP code, the response code, the topic
 * count and connectivity to a view state. detachView clears the view, and both entry points check
 * it before use, so results that arrive after detach are only logged.
 */
package faq;

import android.os.Handler;
import android.os.Looper;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.FaqTopicPageResponse;

public class FaqTopicsPresenterImpl implements FaqTopicsPresenter {
    private FaqTopicsView view;
    /**
     * Bound to the main looper. It holds the delayed result deliveries, which each new query
     * clears.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FaqTopicsPresenterImpl(FaqTopicsView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private void showResult(int code, FaqTopicPageResponse data){
        WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo dataLoad");
        if (view != null && view.isActive()) {
            if (code == 200) {
                // Success needs both the transport code and the body's mCode at 200, plus at least
                // one topic. A 200 with null data or an empty list shows state 2.
                if (data != null && data.mCode == 200 && data.mTopicsPageList.size() > 0) {
                    WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo dataLoad, success, has data");
                    view.showState(17);
                    view.showTopics(data.mTopicsPageList);
                } else {
                    WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo dataLoad, success, no data");
                    view.showState(2);
                }
            } else {
                WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo dataLoad, fail");
                // On failure the state depends on connectivity: 4 when offline, otherwise 2.
                if (!NetUtil.isNetConnected(view.getContext())) {
                    view.showState(4);
                } else {
                    view.showState(2);
                }
            }
        } else {
            WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo dataLoad, view is null");
        }
    }

    @Override
    public void queryTopics(long sceneId) {
        WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo start");
        if (view == null || !view.isActive()) {
            WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo view is null");
            return;
        }

        int delayTime = 65;
        int networkLoadingTime = 300;

        // Drops any delayed showResult left from an earlier query, so an older result cannot
        // replace a newer one on screen.
        handler.removeCallbacksAndMessages(null);

        long startTime = System.currentTimeMillis();
        view.showState(1);

        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<FaqTopicPageResponse>() {
            @Override
            public NetRequest<FaqTopicPageResponse> provideRequest() {
                RequestBuilder params = new RequestBuilder();
                params.putLong("sceneId", sceneId);
                // The cache key is FAQ_TOPIC# plus the scene id, so scene 12 gives FAQ_TOPIC#12
                // and each scene is cached apart. Retries are off.
                return new NetRequest.Builder<FaqTopicPageResponse>(ApiEndpoints.buildWebsiteUrl("/v1.3/question/querySceneInfo"))
                        .setClient(params)
                        .setRetryCount(0)
                        .setCacheKey("FAQ_TOPIC#" + sceneId)
                        .setUseCache(true)
                        .setParser(new FaqTopicPageParser())
                        .setCacheValidator(new NetRequest.CacheValidator<FaqTopicPageResponse>() {
                            @Override
                            public boolean isCacheMatch(String currentKey, String cachedKey, FaqTopicPageResponse currentData, FaqTopicPageResponse cachedData) {
                                // Cached data counts only when both keys are non-empty and equal.
                                return !StringUtils.isEmpty(currentKey)
                                        && !StringUtils.isEmpty(cachedKey)
                                        && currentKey.equals(cachedKey);
                            }
                        })
                        .setDataValidator(new NetRequest.DataValidator<FaqTopicPageResponse>() {
                            @Override
                            public boolean isValid(FaqTopicPageResponse data) {
                                // A response counts as valid only when it carries at least one
                                // topic.
                                return data != null && data.mTopicsPageList.size() > 0;
                            }
                        })
                        .setResultCallback(new NetRequest.ResultCallback<FaqTopicPageResponse>() {
                            @Override
                            public void onResult(int code, String message, String key, FaqTopicPageResponse data, int ex, NetRequest source) {
                                WebSiteLog.info("FaqTopicsPresenter", "querySceneInfo onDataLoaded, code=" + code);

                                // Results inside 65 ms show at once, and slower ones wait until
                                // about 300 ms after the start. For example, 120 ms elapsed gives
                                // a 180 ms delay, and 500 ms elapsed gives none because negative
                                // delays are clamped to 0.
                                long costTime = System.currentTimeMillis() - startTime;
                                if (costTime < delayTime) {
                                    showResult(code, data);
                                } else {
                                    final long delay = networkLoadingTime - costTime;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showResult(code, data);
                                        }
                                    }, delay <= 0 ? 0L : delay);
                                }
                            }
                        })
                        .build();
            }
        });
    }
}
