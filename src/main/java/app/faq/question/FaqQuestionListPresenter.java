/*
 * Loads the question list for one FAQ category and drives the view through a numeric load state
 * and the list of rows. queryQuestions records a start time and passes a request factory to
 * CommonDataLoader. That request uses the page parser, a per-category cache key and two
 * validators. Its result callback either shows the result at once or posts it on a main-looper
 * Handler, so that results taking 65 ms or more appear no sooner than 300 ms after the query
 * began. detachView nulls the view, and both queryQuestions and showResult check for that before
 * touching it.
 */
package app.faq.question;

import android.os.Handler;
import android.os.Looper;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.faq.model.bean.FaqQuestionListPageResponse;

public class FaqQuestionListPresenter implements FaqQuestionPresenter {
    private static final String TAG = "FaqQuestionListPresenter";

    /**
     * Bound to the main looper; holds delayed result dispatches and is cleared at the start of
     * each new query.
     */
    private Handler mHandler;

    private FaqQuestionListView mView;

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public FaqQuestionListPresenter(FaqQuestionListView view) {
        mHandler = new Handler(Looper.getMainLooper());
        this.mView = view;
    }

    @Override
    public void queryQuestions(long categoryId) {
        AppLog.i(TAG, "queryCategoryInfo start");
        if (mView == null || !mView.isActive()) {
            AppLog.i(TAG, "queryCategoryInfo view is null");
            return;
        }
        // Drops delayed dispatches already posted for an earlier query, so a stale result queued
        // on the handler cannot replace the new one.
        mHandler.removeCallbacksAndMessages(null);
        long startTime = System.currentTimeMillis();
        // State 1 is set before the asynchronous load starts; each path through showResult later
        // sets a different state.
        mView.showLoadState(1);
        CommonDataLoader.loadAsync(new QuestionRequestFactory(this, categoryId, startTime));
    }

    /**
     * Maps results to view states. A transport code of 200 with a response code of 200 and a
     * non-empty list gives state 17 plus the rows. Any other 200 gives 2. A non-200 code gives 4
     * when the network is down, otherwise 2.
     */
    private void showResult(int code, FaqQuestionListPageResponse data) {
        AppLog.i(TAG, "queryCategoryInfo dataLoad");
        if (mView == null || !mView.isActive()) {
            AppLog.i(TAG, "queryCategoryInfo dataLoad, view is null");
            return;
        }
        if (code == 200) {
            if (data != null && data.mCode == 200 && data.mQuestionListPageList.size() > 0) {
                AppLog.i(TAG, "queryCategoryInfo dataLoad, success, has data");
                mView.showLoadState(17);
                mView.showQuestions(data.mQuestionListPageList);
            } else {
                AppLog.i(TAG, "queryCategoryInfo dataLoad, success, no data");
                mView.showLoadState(2);
            }
        } else {
            AppLog.i(TAG, "queryCategoryInfo dataLoad, fail");
            if (!NetworkUtils.isNetConnected(mView.getContext())) {
                mView.showLoadState(4);
            } else {
                mView.showLoadState(2);
            }
        }
    }

    /**
     * Non-static inner class, so its nested callbacks can reach the presenter's handler. It
     * captures the category id and start time of one query.
     */
    class QuestionRequestFactory implements CommonDataLoader.RequestSupplier<FaqQuestionListPageResponse> {

        private final FaqQuestionListPresenter presenter;

        private final long categoryId;

        private final long startTime;

        QuestionRequestFactory(FaqQuestionListPresenter presenter, long categoryId, long startTime) {
            this.presenter = presenter;
            this.categoryId = categoryId;
            this.startTime = startTime;
        }

        @Override
        public NetRequest<FaqQuestionListPageResponse> provideRequest() {
            RequestBuilder builder = new RequestBuilder();
            builder.putLong("categoryId", categoryId);
            // No retries. The cache key includes the category, e.g. id 12 gives
            // "FAQ_QUESTION_LIST#12", so categories never share cached data.
            return new NetRequest.Builder<FaqQuestionListPageResponse>(ApiEndpoints.buildWebsiteUrl("/v1.3/question/queryCategoryInfo"))
                    .setClient(builder)
                    .setRetryCount(0)
                    .setCacheKey("FAQ_QUESTION_LIST#" + categoryId)
                    .setUseCache(true)
                    .setParser(new FaqQuestionListPageParser())
                    .setCacheValidator(new SameCategoryChecker(this))
                    .setDataValidator(new HasDataChecker(this))
                    .setResultCallback(new QuestionLoadedListener(this))
                    .build();
        }

        class SameCategoryChecker implements NetRequest.CacheValidator<FaqQuestionListPageResponse> {

            final QuestionRequestFactory factory;

            SameCategoryChecker(QuestionRequestFactory factory) {
                this.factory = factory;
            }

            @Override
            public boolean isCacheMatch(String key, String saveKey, FaqQuestionListPageResponse response, FaqQuestionListPageResponse lastData) {
                // A cache entry matches only when both keys are non-empty and equal; the two
                // response objects passed in are not consulted.
                return (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(saveKey)
                        && key.equals(saveKey));
            }
        }

        class HasDataChecker implements NetRequest.DataValidator<FaqQuestionListPageResponse> {

            final QuestionRequestFactory factory;

            HasDataChecker(QuestionRequestFactory factory) {
                this.factory = factory;
            }

            @Override
            public boolean isValid(FaqQuestionListPageResponse response) {
                // A null response or one with no rows is invalid; since spacers come only with
                // questions, a non-empty list means at least one question.
                return (response != null && response.mQuestionListPageList.size() > 0);
            }
        }

        class QuestionLoadedListener implements NetRequest.ResultCallback<FaqQuestionListPageResponse> {

            final QuestionRequestFactory factory;


            QuestionLoadedListener(QuestionRequestFactory factory) {
                this.factory = factory;
            }

            @Override
            public void onResult(int code, String key, String anotherKey, FaqQuestionListPageResponse data, int dataFrom, NetRequest request) {
                AppLog.i(TAG, "queryCategoryInfo onDataLoaded, code=" + code);
                long endTime = System.currentTimeMillis();
                // The elapsed time decides the path. At 40 ms the result is dispatched directly.
                // At 120 ms it is posted with a delay of 180. At 400 ms the delay would be -100,
                // so it is clamped to 0 and still posted on the main looper.
                if (endTime - factory.startTime < 65) {
                    dispatchResult(factory.presenter, code, data);
                } else {
                    long delay = 300 - (endTime - factory.startTime);
                    mHandler.postDelayed(new DelayedDataDispatch(this, code, data), delay <= 0 ? 0 : delay);
                }
            }

            /**
             * Carries one result's code and response to the main looper for a later showResult
             * call.
             */
            class DelayedDataDispatch implements Runnable {

                final QuestionLoadedListener listener;

                final int code;

                final FaqQuestionListPageResponse response;

                DelayedDataDispatch(QuestionLoadedListener listener, int code, FaqQuestionListPageResponse response) {
                    this.listener = listener;
                    this.code = code;
                    this.response = response;
                }

                @Override
                public void run() {
                    dispatchResult(listener.factory.presenter, code, response);
                }
            }
        }
    }

    /**
     * Routes to the private showResult, which rechecks the view, so results arriving after
     * detachView are dropped.
     */
    private static void dispatchResult(FaqQuestionListPresenter presenter, int code, FaqQuestionListPageResponse data) {
        presenter.showResult(code, data);
    }
}
