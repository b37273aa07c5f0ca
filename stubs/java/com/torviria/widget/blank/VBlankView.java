// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.blank;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The blank (empty or error) state of a page: an icon, a main text and up to two centred buttons
 * (the action and a link). Filled through its builder {@link Builder}, shown with {@link #show()} and hidden
 * with {@link #hide()}.
 */
public class VBlankView extends LinearLayout {
    private final ImageView iconView;
    private final VBlankTextView blankTextView;
    private final Button centerButtonView;
    private final Button secondCenterButtonView;

    public VBlankView(Context context) {
        this(context, null);
    }

    public VBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(0xFFBDBDBD);
        iconView.setImageDrawable(icon);
        addView(iconView, new LayoutParams(padding * 4, padding * 4));
        blankTextView = new VBlankTextView(context);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = padding;
        addView(blankTextView, textParams);
        centerButtonView = new Button(context);
        addView(centerButtonView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondCenterButtonView = new Button(context);
        addView(secondCenterButtonView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        centerButtonView.setVisibility(GONE);
        secondCenterButtonView.setVisibility(GONE);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public VBlankTextView getBlankTextView() {
        return blankTextView;
    }

    public Button getCenterButtonView() {
        return centerButtonView;
    }

    public Button getSecondCenterButtonView() {
        return secondCenterButtonView;
    }

    /** True centres the content in the view's height, false puts it at the top. */
    public void setCenterVertical(boolean centerVertical) {
        setGravity(Gravity.CENTER_HORIZONTAL | (centerVertical ? Gravity.CENTER_VERTICAL : Gravity.TOP));
    }

    /** Shows the blank state. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the blank state. */
    public void hide() {
        setVisibility(GONE);
    }

    private static void setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Fills a blank view: icon shown or not, main text, buttons; {@link #build()} applies it. */
    public static class Builder {
        private final VBlankView view;
        private boolean iconShown = true;
        private CharSequence text;
        private CharSequence buttonText;
        private CharSequence linkText;
        private View.OnClickListener buttonListener;
        private View.OnClickListener linkListener;

        public Builder(VBlankView view) {
            this.view = view;
        }

        /** Starts from an empty state: icon shown, no text, no buttons. */
        public Builder reset() {
            iconShown = true;
            text = null;
            buttonText = null;
            linkText = null;
            buttonListener = null;
            linkListener = null;
            return this;
        }

        /** Whether the icon shows. */
        public Builder setIconVisible(boolean shown) {
            iconShown = shown;
            return this;
        }

        /** The main text. */
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The action button and the link button, with their clicks; an empty text hides a button. */
        public Builder setButtons(CharSequence buttonText, CharSequence linkText, View.OnClickListener buttonListener,
                            View.OnClickListener linkListener) {
            this.buttonText = buttonText;
            this.linkText = linkText;
            this.buttonListener = buttonListener;
            this.linkListener = linkListener;
            return this;
        }

        /** Applies what was set to the view and returns it. */
        public VBlankView build() {
            view.iconView.setVisibility(iconShown ? VISIBLE : GONE);
            view.blankTextView.setText(text);
            setButton(view.centerButtonView, buttonText, buttonListener);
            setButton(view.secondCenterButtonView, linkText, linkListener);
            return view;
        }
    }
}
