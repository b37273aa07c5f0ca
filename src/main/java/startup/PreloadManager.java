/*
 * Pre-warms the network cache at startup, but only on devices that report high performance.
 * preload() passes CommonDataLoader.prefetchToCache a lambda for each request rather than a built
 * request, so the loader decides when each request is built. The home page and after-sale service
 * requests are always queued. The member-center and order requests are queued only when their
 * preference flags are on. Each builder pairs a website URL with a parser and a cache key under
 * which the prefetched result is stored.
 */
package startup;

import app.settings.AppPreferences;

import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.DevicePerformanceManager;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.unit.home.HomeParser;
import com.vivo.website.unit.support.membercenter.MemberCenterBean;
import com.vivo.website.unit.support.service.AllServiceBean;
import com.vivo.website.unit.support.shop.ShopBean;

/**
 * 预加载管理类
 **/
public class PreloadManager {

    /**
     * 启动预加载
     */
    public static void preload() {
        // A device not reported as high performance gets no prefetch at all, so everything is
        // fetched later on demand.
        if (DevicePerformanceManager.getInstance().isHighPerformance()) {
            WebSiteLog.info("PreloadManager","开始执行高性能设备预加载");
            // 使用CommonDataLoader预缓存数据
            CommonDataLoader.prefetchToCache(() -> buildHomeRequest());
            //会员
            boolean isMemberCenterOpen = AppPreferences.isMemberCenterOpen();
            // The flag is read once per preload() call, so switching it on later does not queue
            // this request until preload() runs again.
            if (isMemberCenterOpen) {
                CommonDataLoader.prefetchToCache(() -> buildMemberRequest());
            }
            //商城
            boolean isOnlineStoreOpen = AppPreferences.isSupportStore();
            if (isOnlineStoreOpen) {
                CommonDataLoader.prefetchToCache(() -> buildShopRequest());
            }
            //客户中心
            CommonDataLoader.prefetchToCache(() -> buildServiceRequest());
        }
    }

    private static NetRequest buildHomeRequest() {
        // The cache key is the link to whatever later reads this result, so renaming it on one
        // side only breaks the reuse of the prefetched data.
        String url = ApiEndpoints.buildWebsiteUrl("/api/v2/homePage/getAll");
        return new NetRequest.Builder<HomeBean>(url)
                .setParser(new HomeParser())
                .setCacheKey("HomePresenter")
                .build();
    }

    private static NetRequest buildMemberRequest() {
        String url = ApiEndpoints.buildWebsiteUrl("/api/member/query/info");
        return new NetRequest.Builder<MemberCenterBean>(url)
                .setParser(new GsonParser<>(MemberCenterBean.class))
                .setCacheKey("MemberCenterInfo")
                .build();
    }

    private static NetRequest buildShopRequest() {
        String url = ApiEndpoints.buildWebsiteUrl("/api/myServicePage/getMyOrder");
        return new NetRequest.Builder<ShopBean>(url)
                .setParser(new GsonParser<>(ShopBean.class))
                .setCacheKey("ALL_SHOP_CACHE_FILE_NEW")
                .build();
    }

    private static NetRequest buildServiceRequest() {
        String url = ApiEndpoints.buildWebsiteUrl("/api/myServicePage/getAfterSaleFloor");
        return new NetRequest.Builder<AllServiceBean>(url)
                .setParser(new GsonParser<>(AllServiceBean.class))
                .setCacheKey("ServiceViewModel")
                .build();
    }
}
