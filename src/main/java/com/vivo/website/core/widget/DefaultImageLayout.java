/*
 * Builds its four children in code: a spinner, a message, a retry button and a network-settings
 * button. setLoadType alone decides which of them show and what the message says, and it stores
 * the state so that setEmptyText can refresh a visible empty message.
 */
package com.vivo.website.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.vivo.website.R;

/**
 * The page state shown in place of content: loading (1), empty or failed (2), server error (3) and
 * no network (4). The failed states offer a retry button (state 2 once a retry listener is set);
 * no network also offers the network settings.
 */
public class DefaultImageLayout extends LinearLayout {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_FAILED = 3;
    public static final int TYPE_NO_NETWORK = 4;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button retryButton;
    private final Button setNetButton;
    private CharSequence emptyText;
    private int loadType = TYPE_LOADING;

    public DefaultImageLayout(Context context) {
        this(context, null);
    }

    public DefaultImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText(R.string.p01ui_state_retry);
        setNetButton = new Button(context);
        setNetButton.setText(R.string.p01ui_state_set_network);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(setNetButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the loading state, with only the spinner shown.
        setLoadType(TYPE_LOADING);
    }

    public void setLoadType(int type) {
        loadType = type;
        // Any state but loading hides the spinner and shows the message. An unknown number such as
        // 5 shows the previous message text with both buttons hidden.
        progressBar.setVisibility(type == TYPE_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(type == TYPE_LOADING ? GONE : VISIBLE);
        // Retry shows always in states 3 and 4, and in state 2 only if a click listener is already
        // set. setFailedBtnClickListener must come before setLoadType(TYPE_EMPTY), or the button
        // stays hidden until the next setLoadType.
        retryButton.setVisibility(type == TYPE_FAILED || type == TYPE_NO_NETWORK
                || (type == TYPE_EMPTY && retryButton.hasOnClickListeners()) ? VISIBLE : GONE);
        setNetButton.setVisibility(type == TYPE_NO_NETWORK ? VISIBLE : GONE);
        if (type == TYPE_EMPTY) {
            // A text from setEmptyText wins over the default empty message.
            messageView.setText(emptyText != null ? emptyText : getResources().getText(R.string.p01ui_state_empty));
        } else if (type == TYPE_FAILED) {
            messageView.setText(R.string.p01ui_state_failed);
        } else if (type == TYPE_NO_NETWORK) {
            messageView.setText(R.string.p01ui_state_no_network);
        }
    }

    public int getLoadType() {
        return loadType;
    }

    /** The text of the empty state (type 2). */
    public void setEmptyText(@StringRes int resId) {
        setEmptyText(getResources().getText(resId));
    }

    public void setEmptyText(CharSequence text) {
        emptyText = text;
        // Outside the empty state the text is only stored, and it shows on the next switch to
        // state 2.
        if (loadType == TYPE_EMPTY) {
            messageView.setText(text);
        }
    }

    /**
     * Setting the listener does not re-evaluate which buttons are visible.
     */
    public void setFailedBtnClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setSetNetBtnClickListener(View.OnClickListener listener) {
        setNetButton.setOnClickListener(listener);
    }
}
