/*
 * Looks up activity class names for the two manual routes, home and detail, in a static map filled
 * once when the class loads; any other path returns null.
 */
package com.vivo.vroutermap.vrouterprocessor;

import com.vivo.ic.vrouterlib.VRouterMap;

import java.util.HashMap;

public class VRouterMapImpl$$module_manual implements VRouterMap {
    private static HashMap<String, String> sRouterMaps = new HashMap<>();

    static {
        sRouterMaps.put("/module_manual/manual_home", "com.vivo.website.manual.manualHome.ManualHomeActivity");
        sRouterMaps.put("/module_manual/manual_detail", "com.vivo.website.manual.manualDetail.ManualDetailActivity");
    }

    @Override
    public String getClsRotuerByUri(String uri) {
        return sRouterMaps.get(uri);
    }
 }
