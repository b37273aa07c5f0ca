/*
 * Opens a home-page module link after UtmUrlBuilder adds the cid, the UTM source "homepage" and a
 * medium chosen by module number 1, 2 or 3. Any other number leaves the medium empty.
 */
package app.home;

import android.content.Context;

import com.vivo.website.core.utils.DeeplinkUtils;

import app.stats.UtmUrlBuilder;

/**
 * 首页模块点击跳转，链接需要携带UTM(包含模块的信息)
 * 
 */
public class HomeLinkUtils {
    public static void openReportedLink(Context context, int source, String link, String cid) {
        String utmSource = "homepage";
        String utmMedium = "";

        if (source == 1) {
            utmMedium = "bestsellers";
        } else if (source == 2) {
            utmMedium = "productArea";
        } else if (source == 3) {
            utmMedium = "accessories";
        }

        String utmLink = UtmUrlBuilder.buildCidUrlWithSource(link, cid, utmSource, utmMedium);
        DeeplinkUtils.jumpToDeepLink(context, utmLink);
    }
}
