/*
 * Resolves the route path /god/infopage to an activity class name through a static table filled
 * once at class load; any other path returns null.
 */
package com.vivo.vroutermap.vrouterprocessor;

import com.vivo.ic.vrouterlib.VRouterMap;

import java.util.HashMap;

public class VRouterMapImpl$$god implements VRouterMap {
    private static HashMap<String, String> sRouterMaps = new HashMap<>();

    static {
        sRouterMaps.put("/god/infopage", "com.vivo.website.InfoActivity");
    }

    @Override
    public String getClsRotuerByUri(String uri) {
        return sRouterMaps.get(uri);
    }
 }
