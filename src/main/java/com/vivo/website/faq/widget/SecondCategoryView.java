/*
 * A frame that inflates its own category item layout into itself and shows one text, which setText
 * sets.
 */
package com.vivo.website.faq.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.website.module.faq.R;

/**
 * A category entry of the question search results.
 */
public class SecondCategoryView extends FrameLayout {
    private final TextView textView;

    public SecondCategoryView(Context context) {
        super(context);
        // Attaching to this frame makes the inflated layout its child, so the text view can be
        // found right after inflating.
        LayoutInflater.from(context).inflate(R.layout.faq_second_category_item, this, true);
        textView = findViewById(R.id.faq_second_category_text);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
