package com.vivo.website.core.widget.symbol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a small symbol (an arrow, a check), drawn from its source drawable.
 */
public class SymbolImageView extends AppCompatImageView {
    public SymbolImageView(Context context) {
        super(context);
    }

    public SymbolImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
