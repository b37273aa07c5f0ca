package presenter;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.unit.shop.classify.ClassifyBean;
import com.vivo.website.unit.shop.classify.ClassifyFragment;
import com.vivo.website.unit.shop.classify.ClassifyParser;

/**
 * Presenter of the products tab (ClassifyFragment): loads its floors (the category strip and the
 * pages) and hands them to the tab, then lets it jump to a floor asked for before they came.
 */
public class ClassifyPresenter extends BasePresenter2<ClassifyFragment> {
    static final String PATH = "/api/v2/productPage/floors";

    /**
     * @param firstLoad true when the tab is created, false on a retry; both show loading first
     */
    public void loadData(boolean firstLoad) {
        if (!isViewAttached()) {
            return;
        }
        view.notifyLoadState(1);
        CommonDataLoader.loadAsync(() -> new NetRequest.Builder<ClassifyBean>(ApiEndpoints.buildWebsiteUrl(PATH))
                .setRetryCount(firstLoad ? 1 : 0)
                .setParser(new ClassifyParser())
                .setResultCallback((code, header, raw, bean, from, request) -> onFloors(bean))
                .build());
    }

    private void onFloors(ClassifyBean bean) {
        if (!isViewAttached()) {
            return;
        }
        if (bean != null && bean.isDataValued() && !bean.mNormalClassifyList.isEmpty()) {
            view.updateData(bean);
            view.notifyLoadState(17);
            view.jumpFloorInDataFinish();
        } else {
            boolean online = view.getContext() == null || NetworkUtils.isConnected(view.getContext());
            view.notifyLoadState(online ? 2 : 4);
        }
    }
}
