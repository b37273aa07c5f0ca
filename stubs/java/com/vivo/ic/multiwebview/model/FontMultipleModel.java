// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): font scaling a page asks
// for.
package com.vivo.ic.multiwebview.model;

public class FontMultipleModel {
    private final boolean enable;
    private final float appFontScaleRatio;
    private final float maxFontScaleRatio;

    public FontMultipleModel(boolean enable, float appFontScaleRatio, float maxFontScaleRatio) {
        this.enable = enable;
        this.appFontScaleRatio = appFontScaleRatio;
        this.maxFontScaleRatio = maxFontScaleRatio;
    }

    public boolean isEnable() {
        return enable;
    }

    public float getAppFontScaleRatio() {
        return appFontScaleRatio;
    }

    public float getMaxFontScaleRatio() {
        return maxFontScaleRatio;
    }
}
