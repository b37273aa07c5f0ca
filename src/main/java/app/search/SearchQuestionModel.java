/*
 * Runs a keyword search against the website question endpoint for the word stored in the model and
 * reports the parsed response to a ModelListener. Callers store the word with setWord, which
 * returns the model so it chains straight into searchByWord, as the presenter does. The word field
 * is read inside provideRequest, when the loader asks for the request, not when searchByWord is
 * called. A setWord made in between therefore changes what is sent.
 */
package app.search;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.faq.model.bean.SearchByWordResponse;

import model.DataModel;
import parser.SearchWordParser;

/**
 * Search question result
 */
public class SearchQuestionModel extends DataModel {

    /**
     * Sent as the "word" request parameter; null until setWord is called, and shared by every
     * searchByWord call on this instance.
     */
    private String word;

    /**
     * This sends one uncached request for the current word, with no retries. A null listener is
     * skipped.
     */
    public void searchByWord(ModelListener<SearchByWordResponse> listener) {
        AppLog.info("SearchQuestionModel", "searchByWord start");
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<SearchByWordResponse>() {
            @Override
            public NetRequest<SearchByWordResponse> provideRequest() {
                // Each request gets its own RequestBuilder carrying the word parameter, whereas
                // the hot-word request uses an empty builder.
                RequestBuilder client = new RequestBuilder();
                client.putString("word", word);
                NetRequest<SearchByWordResponse> request = new NetRequest.Builder<SearchByWordResponse>(ApiEndpoints.buildWebsiteUrl("/v1.3/question/searchByWord"))
                        .setClient(client)
                        .setRetryCount(0)
                        .setParser(new SearchWordParser())
                        .setResultCallback(new NetRequest.ResultCallback<SearchByWordResponse>() {
                            @Override
                            public void onResult(final int code,
                                                 String key,
                                                 final String msg,
                                                 final SearchByWordResponse result,
                                                 final int isHit,
                                                 final NetRequest request) {
                                AppLog.info("SearchQuestionModel", "searchByWord onDataLoaded, code=" + code);
                                // Status 200 is the only success case; on any other code the
                                // listener still receives whatever the parser returned, which the
                                // presenter's failure handler ignores.
                                if (code == 200) {
                                    if (listener != null) {
                                        AppLog.info("SearchQuestionModel", "searchByWord onDataLoaded, success");
                                        listener.onLoaded(code, msg, result, isHit);
                                    }
                                } else {
                                    // The failure line is logged even when no listener is
                                    // registered, unlike the success line, which sits inside the
                                    // listener check.
                                    AppLog.info("SearchQuestionModel", "searchByWord onDataLoaded, fail");
                                    if (listener != null) {
                                        listener.onLoadFailed(code, msg, result, isHit);
                                    }
                                }
                            }
                        }).build();
                return request;
            }
        });
    }

    /**
     * Only replaces the stored field and sends nothing; returning this lets the call chain into
     * searchByWord.
     */
    public SearchQuestionModel setWord(String word) {
        this.word = word;
        return this;
    }
}
