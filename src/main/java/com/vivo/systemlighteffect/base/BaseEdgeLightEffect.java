package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * A light that runs along a view's edge, drawn by the nodes its subclass adds.
 */
public abstract class BaseEdgeLightEffect extends BaseLightEffect {
    public BaseEdgeLightEffect(Context context) {
        super(context);
    }
}
