package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * A glow outside a view's outline, coloured by a ball colour plate of colorPlateType at
 * colorPlateScale.
 */
public abstract class BaseOuterGrowEffect extends BaseLightEffect {
    protected int colorPlateType = 101;
    protected float colorPlateScale = 1f;

    public BaseOuterGrowEffect(Context context) {
        super(context);
    }
}
