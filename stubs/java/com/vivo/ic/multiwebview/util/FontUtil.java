// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the system font scale.
package com.vivo.ic.multiwebview.util;

import android.content.res.Resources;

public class FontUtil {
    public static float getSystemFontSizeMultiple() {
        return Resources.getSystem().getConfiguration().fontScale;
    }
}
