// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

/** The overseas ("vos") line of the system, whose versions count 5, 6, 7. */
public class VosUtils {
    public static boolean isVos() { return FeatureUtils2.isVos(); }
}
