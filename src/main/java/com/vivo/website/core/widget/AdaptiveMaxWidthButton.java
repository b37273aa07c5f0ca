package com.vivo.website.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's wide action button at the foot of a page; it never grows wider than its parent
 * allows, and its text stays on one line.
 */
public class AdaptiveMaxWidthButton extends AppCompatButton {
    public AdaptiveMaxWidthButton(Context context) {
        this(context, null);
    }

    public AdaptiveMaxWidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setAllCaps(false);
    }
}
