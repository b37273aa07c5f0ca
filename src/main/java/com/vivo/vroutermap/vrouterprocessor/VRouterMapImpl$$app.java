/*
 * Holds a fixed table from route path strings to fully qualified class names, filled once when the
 * class loads, and answers lookups from it. The values are plain strings, so no activity class is
 * loaded here.
 */
package com.vivo.vroutermap.vrouterprocessor;

import com.vivo.ic.vrouterlib.VRouterMap;

import java.util.HashMap;

/**
 * The app module's route table: route path to activity class name; any other path returns null.
 */
public class VRouterMapImpl$$app implements VRouterMap {
    private static HashMap<String, String> sRouterMaps = new HashMap<>();

    static {
        sRouterMaps.put("/app/mainpage", "com.vivo.website.unit.main.MainActivity");
        sRouterMaps.put("/app/webpage", "com.vivo.website.unit.web.WebActivity");
        sRouterMaps.put("/app/search_activity", "com.vivo.website.unit.search.SearchActivity");
        sRouterMaps.put("/app/repairmode", "com.vivo.website.unit.maintain.MaintainModeActivity");
        sRouterMaps.put("/app/contact_us", "com.vivo.website.unit.contact.ContactUsActivity");
        sRouterMaps.put("/app/warranty_policy_activity", "com.vivo.website.unit.support.branotro.policy.WarrantyPolicyActivity");
        sRouterMaps.put("/app/servicecenter", "com.vivo.website.unit.servicecenter.ServiceCenterGuideActivity");
        sRouterMaps.put("/app/selectRegions", "com.vivo.website.unit.selectregions.SelectRegionsActivity");
        sRouterMaps.put("/app/scan_qr_code", "com.vivo.website.unit.scan.ScanQrCodeActivity");
        sRouterMaps.put("/app/feedback", "com.vivo.website.unit.feedback.FeedbackActivity");
        sRouterMaps.put("/app/branotro", "com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity");
        // Paths may share a target: this one and /app/feedback both resolve to the same feedback
        // activity.
        sRouterMaps.put("/module_feedback/complain", "com.vivo.website.unit.feedback.FeedbackActivity");
        sRouterMaps.put("/module_faq/faq", "com.vivo.website.faq.unit.question.hot.HotQuestionActivity");
    }

    @Override
    public String getClsRotuerByUri(String uri) {
        // The lookup matches the whole path exactly and is case-sensitive. A null uri, or a path
        // with a query string or trailing slash, finds no entry and yields null.
        return sRouterMaps.get(uri);
    }
}
