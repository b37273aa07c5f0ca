// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.torviria.widget.button.VButton;

/**
 * The widget library's dialog: a title (with an optional icon), the page's body view and a row of
 * up to three buttons (neutral, negative, positive), stacked when their labels do not fit in one
 * row. A button's click calls its listener with the
 * button's {@code which} and then dismisses the dialog.
 */
public class OriginDialog extends AppCompatDialog {
    private final TextView titleView;
    private final FrameLayout bodyContainer;
    private final LinearLayout buttonBar;
    private final VButton positiveButton;
    private final VButton negativeButton;
    private final VButton neutralButton;

    public OriginDialog(Context context) {
        this(context, 0);
    }

    public OriginDialog(Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(padding / 2f);
        root.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF000000);
        titleView.setPadding(padding, 0, padding, padding / 2);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        bodyContainer = new FrameLayout(context);
        root.addView(bodyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonBar = new ButtonBar(context);
        buttonBar.setGravity(Gravity.END);
        buttonBar.setPadding(padding / 2, padding / 2, padding / 2, 0);
        neutralButton = addButton(context, DialogInterface.BUTTON_NEUTRAL);
        negativeButton = addButton(context, DialogInterface.BUTTON_NEGATIVE);
        positiveButton = addButton(context, DialogInterface.BUTTON_POSITIVE);
        root.addView(buttonBar);
        setContentView(root);
    }

    private VButton addButton(Context context, int which) {
        VButton button = new VButton(context);
        button.setDrawType(which == DialogInterface.BUTTON_POSITIVE ? VButton.DRAW_FILL : VButton.DRAW_TEXT);
        if (which != DialogInterface.BUTTON_POSITIVE) {
            button.setTextColor(0xFF415FFF);
        }
        button.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = button.getPaddingLeft() / 2;
        buttonBar.addView(button, params);
        return button;
    }

    /** The buttons in a row while their labels fit it, else stacked, each the row's width. */
    private static final class ButtonBar extends LinearLayout {
        ButtonBar(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setStacked(false);
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            boolean fits = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    || getMeasuredWidth() <= MeasureSpec.getSize(widthMeasureSpec);
            setStacked(!fits);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void setStacked(boolean stacked) {
            setOrientation(stacked ? VERTICAL : HORIZONTAL);
            for (int i = 0; i < getChildCount(); i++) {
                View button = getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                int gap = button.getPaddingLeft() / 2;
                params.width = stacked ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.leftMargin = stacked ? 0 : gap;
                params.topMargin = stacked ? gap : 0;
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** An icon at the start of the title. */
    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        titleView.setCompoundDrawablePadding(titleView.getPaddingRight() / 3);
    }

    /** The page's body, under the title. */
    public void setView(View view) {
        bodyContainer.removeAllViews();
        if (view != null) {
            bodyContainer.addView(view);
        }
    }

    /** Sets the button of {@code which}: its text and its click; an empty text hides it. */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        VButton button = getButton(which);
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
    }

    /** The button of {@code which}, or null for another value. */
    public VButton getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }
}
