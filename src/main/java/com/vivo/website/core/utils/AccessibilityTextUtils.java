package com.vivo.website.core.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TtsSpan;

/**
 * Text for screen readers.
 */
public class AccessibilityTextUtils {

    /** Read digit by digit, as a phone number is. */
    public static final int TYPE_DIGITS = 2;

    private AccessibilityTextUtils() {
    }

    /**
     * Appends the text; with TYPE_DIGITS a screen reader reads its digits one by one.
     */
    public static SpannableStringBuilder appendText(SpannableStringBuilder builder, String text, int type) {
        if (text == null) {
            return builder;
        }
        int start = builder.length();
        builder.append(text);
        if (type == TYPE_DIGITS) {
            builder.setSpan(new TtsSpan.DigitsBuilder(text).build(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
