/*
 * Delegates the sub-brand GP app check to BrandUtils.
 */
package com.vivo.website.core.utils;

public class FeatureSwitch {

    public static boolean isSubBrandGpApp() {
        return BrandUtils.isSubBrandGpApp();
    }
}
