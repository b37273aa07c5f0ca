/*
 * Hands CommonDataLoader a factory for the components request, and the request's result goes to
 * onPage. onPage checks again that the view is still attached before touching it. Only page 1
 * drives the status view and the statistics: they start before the request and are reported once
 * the result arrives. A valid bean from any page goes to showData, stamped with the page that was
 * asked for. A failed page after the first calls showNextError instead.
 */
package presenter;

import android.content.Context;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.shop.recommend.ClassifyPageBean;
import com.vivo.website.unit.shop.recommend.ClassifyPageFragment;
import com.vivo.website.unit.shop.recommend.ClassifyRecommendParser;

/**
 * Presenter of one products tab page (ClassifyPageFragment): loads a page of the category's
 * components. The first page shows the loading and error states; a later page that fails shows the
 * list's retry footer.
 */
public class ClassifyPagePresenter extends BasePresenter2<ClassifyPageFragment> {
    private static final String TAG = "ClassifyPagePresenter";
    static final String PATH = "/api/v2/productPage/components";

    public void requestPage(long categoryId, String name, int pageNum, boolean useNewData) {
        if (!isViewAttached()) {
            return;
        }
        final String url = ApiEndpoints.buildWebsiteUrl(PATH);
        // Later pages load without setting status 1 or starting statistics.
        if (pageNum == 1) {
            view.updateStatusView(1);
            view.startStatistics(url);
        }
        WebSiteLog.info(TAG, "requestPage, category=" + categoryId + ", name=" + name + ", page=" + pageNum);
        CommonDataLoader.loadAsync(() -> {
            RequestBuilder client = new RequestBuilder();
            client.putString("categoryId", String.valueOf(categoryId));
            client.putString("pageNum", String.valueOf(pageNum));
            client.putString("useNewData", String.valueOf(useNewData));
            // The request retries once. The callback passes on the captured pageNum, since onPage
            // stamps the bean with it.
            return new NetRequest.Builder<ClassifyPageBean>(url)
                    .setClient(client)
                    .setRetryCount(1)
                    .setParser(new ClassifyRecommendParser())
                    .setResultCallback((code, header, raw, bean, from, request) -> onPage(pageNum, code, bean))
                    .build();
        });
    }

    private void onPage(int pageNum, int code, ClassifyPageBean bean) {
        if (!isViewAttached()) {
            return;
        }
        boolean success = bean != null && bean.isDataValued();
        if (success) {
            // The parser reads no page number; the page is the one asked for.
            bean.mPageNum = pageNum;
        }
        if (pageNum == 1) {
            view.reportStatistics(success, code, "classify");
            // A valid but empty first page counts as a failure for the status view, yet it is
            // still passed to showData below.
            if (success && !bean.mComponentList.isEmpty()) {
                view.updateStatusView(17);
            } else {
                Context context = view.getContext();
                // A null context gives status 2, not 4. Status 4 is chosen only when a context
                // exists and reports no connection.
                view.updateStatusView(context != null && !NetworkUtils.isConnected(context) ? 4 : 2);
            }
        }
        if (success) {
            view.showData(bean);
        } else if (pageNum > 1) {
            view.showNextError();
        }
    }
}
