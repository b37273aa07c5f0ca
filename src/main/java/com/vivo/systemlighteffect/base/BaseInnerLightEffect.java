package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * A light that glows inward from a view's outline, drawn by the nodes its subclass adds.
 */
public abstract class BaseInnerLightEffect extends BaseLightEffect {
    public BaseInnerLightEffect(Context context) {
        super(context);
    }
}
