package com.vivo.website.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: a plain AppCompat text view that the layouts and list items name.
 */
public class VivoTextView extends AppCompatTextView {
    public VivoTextView(Context context) {
        super(context);
    }

    public VivoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
