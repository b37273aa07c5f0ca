/*
 * Loads a topic's category page asynchronously with a per-topic cache and passes the result to the
 * attached view as a state code plus a row list. queryCategories shows state 1 and builds the
 * request with the parser and validators. Its callback routes the result through handleResult,
 * either at once or via the main-thread handler. handleResult drops the result if the view was
 * detached or is inactive, so a callback that arrives after detachView does nothing.
 */
package faq.category;

import android.os.Handler;
import android.os.Looper;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.faq.model.bean.FaqCategoryPageResponse;

public class CategoryPresenterImpl implements CategoryPresenter {

    /**
     * Handler on the main looper; delayed results are posted here so they run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CategoryView view;

    @Override
    public void detachView() {
        view = null;
    }

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    private void handleResult(int code, FaqCategoryPageResponse response) {
        WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo dataLoad");
        // Checked on every delivery because the callback may arrive after detachView or while the
        // view is inactive.
        if (view == null || !view.isActive()) {
            WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo dataLoad, view is null");
            return;
        }
        // code is the request status; even with 200, state 2 is shown when the body is missing,
        // its own code is not 200, or it has no rows.
        if (code == 200) {
            if (response == null || response.mCode != 200 || response.mCategoryPageList.size() <= 0) {
                WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo dataLoad, success, no data");
                view.showState(2);
                return;
            }
            WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo dataLoad, success, has data");
            view.showState(17);
            view.showCategories(response.mCategoryPageList);
        } else {
            WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo dataLoad, fail");
            // On failure the state depends on connectivity: 4 when offline, 2 otherwise.
            if (!NetworkUtils.isNetConnected(view.getContext())) {
                view.showState(4);
            } else {
                view.showState(2);
            }
        }
    }

    @Override
    public void queryCategories(final long topicId, final String categoryName) {
        WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo start");
        if (view == null) {
            WebSiteLog.info("FaqCategoryPresenter", "queryTopicInfo view is null");
            return;
        }
        // Cancels any delayed delivery still queued from a previous query before starting a new
        // one.
        mainHandler.removeCallbacksAndMessages(null);
        // Start time kept for the callback, which measures how long the load took.
        final long currentTimeMillis = System.currentTimeMillis();
        view.showState(1);
        CommonDataLoader.loadAsync(
                new CommonDataLoader.RequestSupplier<FaqCategoryPageResponse>() {
                    @Override
                    public NetRequest<FaqCategoryPageResponse> provideRequest() {
                        RequestBuilder params = new RequestBuilder();
                        params.putLong("topicId", topicId);
                        // No retries; the response is cached under a per-topic key, so topicId 12
                        // gives FAQ_CATEGORY#12, and is parsed by a parser that puts categoryName
                        // into the question heading.
                        return new NetRequest.Builder<FaqCategoryPageResponse>(ApiEndpoints.buildWebsiteUrl(
                                "/v1.3/question/queryTopicInfo")).setClient(params).setRetryCount(0).setCacheKey(
                                "FAQ_CATEGORY#" + topicId).setUseCache(true).setParser(
                                new FaqCategoryPageParser(categoryName)).setCacheValidator(
                                new NetRequest.CacheValidator<FaqCategoryPageResponse>() {
                                    @Override
                                    public boolean isCacheMatch(String target, String cacheKey,
                                                                FaqCategoryPageResponse data,
                                                                FaqCategoryPageResponse cacheData) {
                                        // A cached entry matches only when both keys are non-empty
                                        // and equal.
                                        return (StringUtils.isEmpty(
                                                target) || StringUtils.isEmpty(
                                                cacheKey)) ? false : target.equals(cacheKey);
                                    }
                                }).setDataValidator(new NetRequest.DataValidator<FaqCategoryPageResponse>() {
                            @Override
                            public boolean isValid(FaqCategoryPageResponse faqCategoryPageResponse) {
                                // Only a non-null response with at least one row counts as valid.
                                return faqCategoryPageResponse != null
                                        && faqCategoryPageResponse.mCategoryPageList.size() > 0;
                            }
                        }).setResultCallback(new NetRequest.ResultCallback<FaqCategoryPageResponse>() {
                            @Override
                            public void onResult(final int status, String message, String requestHash,
                                                 final FaqCategoryPageResponse response, int costTimeMs,
                                                 NetRequest request) {
                                WebSiteLog.info("FaqCategoryPresenter",
                                        "queryTopicInfo onDataLoaded, code=" + status);
                                long currentTimeMillis2 = System.currentTimeMillis();
                                long elapsed = currentTimeMillis2 - currentTimeMillis;
                                // Results that arrive in under 65 ms are handled at once; slower
                                // ones are held until about 300 ms after the request started, so
                                // 100 ms elapsed gives a 200 ms delay and 400 ms elapsed gives 0.
                                if (elapsed < 65) {
                                    handleResult(status, response);
                                } else {
                                    long delay = 300 - elapsed;
                                    // Clamped so that a load slower than 300 ms is posted with no
                                    // delay rather than a negative one.
                                    if (delay <= 0) {
                                        delay = 0;
                                    }
                                    // The delayed path runs handleResult on the main thread,
                                    // whichever thread delivered the callback.
                                    mainHandler.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    handleResult(status, response);
                                                }
                                            }, delay);
                                }
                            }
                        }).build();
                    }
                });
    }

    /**
     * Empty: loading starts only through queryCategories.
     */
    @Override
    public void start() {
    }
}
