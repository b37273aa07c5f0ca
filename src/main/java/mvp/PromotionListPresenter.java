/*
 * Builds a paged request for the promotion list and sends it through CommonDataLoader. The JSON is
 * parsed into a PromotionListBean tagged with the refresh type. The bean goes to the activity only
 * if it is still active. The page number is read from the activity's pageNumber when loadData is
 * called; this class only reads that number and never updates it.
 */
package mvp;

import android.os.SystemClock;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.promotion.PromotionListActivity;
import com.vivo.website.unit.promotion.PromotionListBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the promotion list a page at a time: refresh type 1 asks for the first page, any other the
 * page after the activity's pageNumber. The result, or null on failure, goes to refreshView.
 */
public class PromotionListPresenter {
    private static final String TAG = "PromotionListPresenter";
    /**
     * The number of items asked for per page, sent as pageSize.
     */
    private static final int PAGE_SIZE = 10;
    private final PromotionListActivity view;

    public PromotionListPresenter(PromotionListActivity view) {
        this.view = view;
    }

    public void loadData(final int refreshType) {
        // Fixed at call time and captured by the request. With pageNumber 3, refresh type 1 asks
        // for page 1 and type 2 asks for page 4.
        final int pageNum = refreshType == 1 ? 1 : view.pageNumber + 1;
        CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<PromotionListBean>() {
            @Override
            public NetRequest<PromotionListBean> provideRequest() {
                RequestBuilder client = new RequestBuilder();
                client.putString("pageNum", String.valueOf(pageNum));
                client.putString("pageSize", String.valueOf(PAGE_SIZE));
                // One retry is allowed. The Parser is given refreshType so that each parsed bean
                // records which kind of load produced it.
                return new NetRequest.Builder<PromotionListBean>(ApiEndpoints.buildWebsiteUrl("/api/activity/list"))
                        .setClient(client)
                        .setRetryCount(1)
                        .setParser(new Parser(refreshType))
                        .setResultCallback(new NetRequest.ResultCallback<PromotionListBean>() {
                            @Override
                            public void onResult(int code, String msg, String rawData, PromotionListBean data,
                                                 int from, NetRequest<PromotionListBean> request) {
                                LogUtils.info(TAG, "loadData, code=" + code + ", page=" + pageNum);
                                // An inactive page gets no update, but the code and page number
                                // are logged either way.
                                if (view.isActive()) {
                                    view.refreshView(data);
                                }
                            }
                        })
                        .build();
            }
        });
    }

    private static class Parser extends JsonParser<PromotionListBean> {
        /**
         * Copied into every bean this parser returns.
         */
        private final int refreshType;

        Parser(int refreshType) {
            this.refreshType = refreshType;
        }

        @Override
        public PromotionListBean parseObject(String jsonStr) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // A response that is not a success gives null, as does any exception thrown below.
                if (!isSuccess(json)) {
                    return null;
                }
                JSONObject data = getDataObject(json);
                PromotionListBean bean = new PromotionListBean();
                bean.mRefreshType = refreshType;
                bean.mHasNext = com.vivo.website.core.utils.JsonParser.getBoolean("hasNext", data);
                long serverTime = com.vivo.website.core.utils.JsonParser.getLong("serverTime", data);
                // Taken once per response. Every item gets this same boot-clock reading and the
                // same server time, pairing the server's clock with the device's elapsed time at
                // parse.
                long bootTime = SystemClock.elapsedRealtime();
                JSONArray list = com.vivo.website.core.utils.JsonParser.getJSONArray("activityList", data);
                // A missing activityList just adds no items.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    HomeBean.PromotionBean.PromotionItemBean itemBean = new HomeBean.PromotionBean.PromotionItemBean();
                    // The index within this page only; it starts at 0 on every page.
                    itemBean.mPos = i;
                    itemBean.mPromotionId = com.vivo.website.core.utils.JsonParser.getString("id", item);
                    itemBean.mPromotionTitle = com.vivo.website.core.utils.JsonParser.getString("title", item);
                    itemBean.mPromotionPicUrl = com.vivo.website.core.utils.JsonParser.getString("activityPicUrl", item);
                    itemBean.mPromotionLinkUrl = com.vivo.website.core.utils.JsonParser.getString("activityLinkUrl", item);
                    itemBean.mPromotionFromTime = com.vivo.website.core.utils.JsonParser.getLong("startTime", item);
                    itemBean.mPromotionEndTime = com.vivo.website.core.utils.JsonParser.getLong("endTime", item);
                    itemBean.mPromotionServerTime = serverTime;
                    itemBean.mResponseBootDuration = bootTime;
                    bean.mList.add(itemBean);
                }
                return bean;
            } catch (Exception e) {
                LogUtils.error(TAG, "parse error", e);
                return null;
            }
        }
    }
}
