// Stand-in for the maker's widget library (com.torviria.widget): its progress bar, a horizontal
// android.widget.ProgressBar.
package com.torviria.widget.components.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VProgressBar extends ProgressBar {
    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
