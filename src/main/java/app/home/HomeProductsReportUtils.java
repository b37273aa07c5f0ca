/*
 * Sends home-page analytics for the three product modules, numbered 1, 2 and 3, and opens their
 * "more" links. Each public method maps the module number to its own code. openMoreLink maps it to
 * a target_tab_source query value, reportExposure and reportClick map it to an event id through
 * getModuleEventId, and reportModuleExposure maps it to a module value. Reports go out through
 * ReportFacade.reportAsync with a string map, and no state is kept between calls.
 */
package app.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.HashMap;
import java.util.Map;

import app.stats.ReportFacade;

/**
 * 在首页热销、产品专区、配件模块上报埋点
 *
 *
 */
public class HomeProductsReportUtils {

    private static final String TAG = "HomeProductsReportUtils";

    public static void openMoreLink(Context context, int type, String link) {
        try {
            String targetTabSource = "";
            if (type == 1) {
                targetTabSource = "2";
            } else if (type == 2) {
                targetTabSource = "5";
            } else if (type == 3) {
                targetTabSource = "4";
            }
            Uri uri = Uri.parse(link);
            // For module 2, a link with no query gains "?target_tab_source=5". An unknown type
            // still appends the parameter, with an empty value.
            String deepLinkUrl = uri.buildUpon().appendQueryParameter("target_tab_source", targetTabSource).build().toString();
            DeeplinkUtils.jumpToDeepLink(context, deepLinkUrl);
        } catch (Exception e) {
            WebSiteLog.error(TAG, "moreClick error:" + e);
        }
    }

    // 资源位曝光
    public static void reportExposure(int source, int position, int pos, int skuId, String title) {
        // getModuleEventId returns an empty id for a source other than 1 to 3, and that skips the
        // report entirely.
        String eventId = getModuleEventId(source, 1);
        if (!TextUtils.isEmpty(eventId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", title);
            // pos is stored under "position" and position under "module_type", so callers must
            // pass the arguments in that order.
            map.put("position", String.valueOf(pos));
            map.put("sku_id", String.valueOf(skuId));
            map.put("module_type", String.valueOf(position));
            ReportFacade.reportAsync(eventId, ReportFacade.sFirstStatus, map);
        }
    }

    // 资源位点击
    public static void reportClick(int source, int position, int pos, int skuId, String title) {
        // Same payload as reportExposure, but with the type-2 event id and
        // ReportFacade.sSecondStatus.
        String eventId = getModuleEventId(source, 2);
        if (!TextUtils.isEmpty(eventId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("position", String.valueOf(pos));
            map.put("sku_id", String.valueOf(skuId));
            map.put("module_type", String.valueOf(position));
            ReportFacade.reportAsync(eventId, ReportFacade.sSecondStatus, map);
        }
    }

    // 模块曝光
    public static void reportModuleExposure(int source) {
        // Unlike the resource-position reports, this one is sent for any source; an unknown source
        // sends an empty module value.
        String moduleType = "";
        if (source == 1) {
            moduleType = "2";
        } else if (source == 2) {
            moduleType = "4";
        } else if (source == 3) {
            moduleType = "5";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("module", moduleType);
        ReportFacade.reportAsync("005|034|01|009", ReportFacade.sSecondStatus, map);

    }

    private static String getModuleEventId(int source, int type) {
        // Type 1 selects exposure ids and type 2 selects click ids, and each source has its own
        // pair. Any other type or source leaves the result as the empty string.
        String eventId = "";

        // 资源位曝光
        if (type == 1) {
            switch (source) {
                case 1:
                    eventId = "005|012|01|009";
                    break;

                case 2:
                    eventId = "005|035|01|009";
                    break;
                case 3:
                    eventId = "005|017|01|009";
                    break;
                default:
                    break;
            }
        }

        // 资源位点击
        if (type == 2) {
            switch (source) {
                case 1:
                    eventId = "005|012|02|009";
                    break;
                case 2:
                    eventId = "005|035|02|009";
                    break;
                case 3:
                    eventId = "005|017|02|009";
                    break;
                default:
                    break;

            }
        }

        return eventId;

    }

}
