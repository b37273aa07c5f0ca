/*
 * Drives the question-detail screen. loadQuestionDetail builds a cached queryDetail request
 * through QuestionDetailRequest, and the helper classes it wires in accept cached data by key,
 * reject empty results and pass the outcome back to handleResponse. handleResponse maps the
 * transport code, the parsed mCode and the list size to a view state and hands good data to the
 * view. A result that arrives 65 ms or later after the load started is posted on the main-thread
 * handler, so the state set at the start stays for at least 300 ms. submitFeedback sends a
 * separate feedback request.
 */
package app.faq.detail;

import android.os.Handler;
import android.os.Looper;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;

public class FaqQuestionDetailPresenterImpl implements FaqQuestionDetailPresenter {


    private static final String TAG = "FaqQuestionDetailPresenter";
    /**
     * Set by the constructor and cleared by detachView. Both entry points and handleResponse
     * return early while it is null or inactive, so results arriving after a detach are dropped.
     */
    private FaqQuestionDetailView view;

    /**
     * Bound to the main looper, so delayed results run on the main thread; it is shared by every
     * load this presenter starts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FaqQuestionDetailPresenterImpl(FaqQuestionDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadQuestionDetail(long questionId) {
        AppLog.d(TAG, "FaqQuestionDetail request start");
        if (view == null || !view.isActive()) {
            AppLog.d(TAG, "FaqQuestionDetail request, view is null");
            return;
        }

        // Drops deliveries still queued from an earlier load, so an older result that is already
        // posted cannot reach the view after this load starts.
        handler.removeCallbacksAndMessages(null);
        // Taken before the request is handed off; DataLoadedCallback measures the elapsed time
        // from this value.
        long startTime = System.currentTimeMillis();
        view.showState(1);
        QuestionDetailRequest detailRequest = new QuestionDetailRequest(this, questionId, startTime);
        CommonDataLoader.loadAsync(detailRequest);
    }

    @Override
    public void submitFeedback(long questionId, int feedbackType, long reasonId) {
        AppLog.d(TAG, "commentQuestion request start");
        if (view == null || !view.isActive()) {
            AppLog.d(TAG, "commentQuestion request, view is null");
            return;
        }

        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<FaqQuestionDetailResponse>() {
            @Override
            public NetRequest<FaqQuestionDetailResponse> provideRequest() {
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.putLong("questionId", questionId);
                requestBuilder.putInt("feedbackType", feedbackType);
                // reasonId is only sent when feedbackType is 1; for any other type it is ignored.
                if (feedbackType == 1) {
                    requestBuilder.putLong("reasonId", reasonId);
                }
                // Retried once and uses no cache, unlike the detail request, which retries zero
                // times but reads and writes a per-question cache.
                NetRequest<FaqQuestionDetailResponse> netRequest = new NetRequest.Builder<FaqQuestionDetailResponse>(
                        ApiEndpoints.buildWebsiteUrl("/v1.3/question/submitFeedback"))
                        .setClient(requestBuilder)
                        .setRetryCount(1)
                        .build();

                return netRequest;
            }
        });
    }

    private void handleResponse(int code, FaqQuestionDetailResponse data) {
        AppLog.d(TAG, "FaqQuestionDetail request dataLoad start");
        if (view == null || !view.isActive()) {
            AppLog.d(TAG, "FaqQuestionDetail request dataLoad, view is null");
            return;
        }

        if (code == 200) {
            AppLog.d(TAG, "FaqQuestionDetail request success");
            // A 200 transport code is not enough: the parsed mCode must also be 200 and the list
            // non-empty, otherwise state 2 is shown.
            if (data != null && data.mCode == 200 && data.mQuestionDetailPageList.size() > 0) {
                AppLog.d(TAG, "FaqQuestionDetail request success, has data");
                view.showState(17);
                view.showDetail(data);
            } else { // 返回的数据错误
                AppLog.d(TAG, "FaqQuestionDetail request success, no data");
                view.showState(2);
            }
        } else {
            AppLog.d(TAG, "FaqQuestionDetail request fail");
            // On a failed request, connectivity decides the state: 4 when offline, 2 otherwise.
            if (!NetworkUtils.isNetConnected(view.getContext())) {
                view.showState(4);
            } else {
                view.showState(2);
            }
        }
    }

    /**
     * Holds the presenter, question id and start time that the validator and callback classes read
     * through their questionRequest field.
     */
    private class QuestionDetailRequest implements CommonDataLoader.RequestSupplier<FaqQuestionDetailResponse> {

        QuestionDetailRequest(FaqQuestionDetailPresenterImpl presenter,
                              long qid, long startTime) {
            this.questionId = qid;
            this.presenter = presenter;
            this.startTime = startTime;
        }

        final FaqQuestionDetailPresenterImpl presenter;
        final long questionId;
        final long startTime;

        @Override
        public NetRequest<FaqQuestionDetailResponse> provideRequest() {
            RequestBuilder builder = new RequestBuilder();
            builder.putLong("questionId", questionId);
            // The cache key includes the question id, so each question is cached separately; for
            // example, id 42 uses FAQ_QUESTION_DETAIL#42.
            NetRequest<FaqQuestionDetailResponse> netRequest = new NetRequest.Builder<FaqQuestionDetailResponse>(
                    ApiEndpoints.buildWebsiteUrl("/v1.3/question/queryDetail"))
                    .setClient(builder)
                    .setRetryCount(0)
                    .setCacheKey("FAQ_QUESTION_DETAIL#" + questionId)
                    .setUseCache(true)
                    .setParser(new FaqQuestionDetailParser())
                    .setCacheValidator(new ResponseMatcher(this))
                    .setDataValidator(new ResponseValidator(this))
                    .setResultCallback(new DataLoadedCallback(this))
                    .build();
            return netRequest;
        }
    }

    private static class ResponseMatcher implements NetRequest.CacheValidator<FaqQuestionDetailResponse> {

        final QuestionDetailRequest questionRequest;

        ResponseMatcher(QuestionDetailRequest request) {
            this.questionRequest = request;
        }

        @Override
        public boolean isCacheMatch(String cacheKey, String originalCacheKey,
                                    FaqQuestionDetailResponse data, FaqQuestionDetailResponse cachedData) {
            // Only the keys are compared and both data arguments are ignored; an empty key on
            // either side never matches.
            return !StringUtils.isEmpty(cacheKey)
                    && !StringUtils.isEmpty(originalCacheKey)
                    && cacheKey.equals(originalCacheKey);
        }
    }


    private static class ResponseValidator implements NetRequest.DataValidator<FaqQuestionDetailResponse> {

        final QuestionDetailRequest questionRequest;

        ResponseValidator(QuestionDetailRequest request) {
            this.questionRequest = request;
        }

        @Override
        public boolean isValid(FaqQuestionDetailResponse data) {
            // The parser adds rows whenever a data object exists, so this fails only for a null
            // result or a reply without a data object.
            return data != null && data.mQuestionDetailPageList.size() > 0;
        }
    }


    private static class DataLoadedCallback implements NetRequest.ResultCallback<FaqQuestionDetailResponse> {

        final QuestionDetailRequest questionRequest;

        DataLoadedCallback(QuestionDetailRequest request) {
            this.questionRequest = request;
        }

        @Override
        public void onResult(int code, String msg, String cacheKey, FaqQuestionDetailResponse data,
                                 int dataType, NetRequest<FaqQuestionDetailResponse> request) {
            AppLog.d(TAG, "FaqQuestionDetail request onDataLoaded, code=" + code);
            long endTime = System.currentTimeMillis();
            long miniTime = 300;
            long diff = endTime - questionRequest.startTime;
            // Example: a diff of 40 delivers at once. A diff of 120 posts with a 300 - 120 = 180
            // ms delay. A diff of 500 gives -200, which is clamped to 0 but still goes through the
            // handler.
            if (diff < 65) {
                // 很快完成（如缓存）时直接显示结果
                questionRequest.presenter.handleResponse(code, data);
            } else {
                // 否则保证loading至少显示300ms
                miniTime -= diff;
                if (miniTime <= 0) {
                    miniTime = 0;
                }
                // Posting through the presenter's handler lets a later loadQuestionDetail cancel
                // this delivery before it runs.
                getHandler(questionRequest.presenter)
                        .postDelayed(new DeliverResponseRunnable(this, code, data), miniTime);
            }
        }
    }

    private static class DeliverResponseRunnable implements Runnable {

        final DataLoadedCallback callback;
        final int code;
        final FaqQuestionDetailResponse dataFromServer;

        DeliverResponseRunnable(DataLoadedCallback callback,
                                int code, FaqQuestionDetailResponse dataFromServer) {
            this.callback = callback;
            this.code = code;
            this.dataFromServer = dataFromServer;
        }

        @Override
        public void run() {
            // Runs on the main thread; handleResponse still checks the view, because it may have
            // been detached while the delivery waited.
            deliverResult(callback.questionRequest.presenter, code, dataFromServer);
        }
    }

    private static void deliverResult(FaqQuestionDetailPresenterImpl presenter,
                                      int code, FaqQuestionDetailResponse dataFromServer) {
        presenter.handleResponse(code, dataFromServer);
    }

    /**
     * Static accessor through which the static callback class reaches the presenter's shared
     * handler.
     */
    private static Handler getHandler(FaqQuestionDetailPresenterImpl presenter) {
        return presenter.handler;
    }

}
