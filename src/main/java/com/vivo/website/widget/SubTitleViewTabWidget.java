/*
 * A title bar widget that inflates its layout into itself and caches the title, the back button,
 * three action buttons with their wrapper layouts, and the divider; its setters check the cached
 * view for null before they change it. Setting a button's image also shows its wrapper. It also
 * remembers whether the divider is enabled: setTitleDividerVisibility stores the choice and shows
 * or hides the line, while the web-progress variant changes only the line, so
 * isTitleDividerEnabled still reports the stored choice. applyDefaultStyle, which several init
 * methods call, keeps the back button and title, hides the three action buttons and turns the
 * divider off.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;

public class SubTitleViewTabWidget extends RelativeLayout {

    private VivoTextView titleText;
    private ImageView backButton;
    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView thirdButton;
    private View backButtonLayout;
    private View firstButtonLayout;
    private View secondButtonLayout;
    private View thirdButtonLayout;

    private View lineView;
    /**
     * The last choice passed to setTitleDividerVisibility, false until that method is called;
     * setTitleDividerVisibilityInWebProgress leaves it unchanged.
     */
    private boolean dividerEnabled;

    public SubTitleViewTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        //inflate a layout ,and init view;
        LayoutInflater.from(context).inflate(R.layout.main_view_sub_title_tab, this,
                true);
        initViews();
    }

    private void initViews() {
        // findViewById is generic, so each field takes its declared type with no explicit cast; an
        // ID that is not in the layout leaves its field null, and setters that check that field
        // skip their work.
        titleText = findViewById(R.id.titletext_textView);
        thirdButtonLayout = findViewById(R.id.rl_third);
        thirdButton = findViewById(R.id.third_button);
        firstButtonLayout = findViewById(R.id.rl_first);
        firstButton = findViewById(R.id.first_button);
        secondButtonLayout = findViewById(R.id.rl_second);
        secondButton = findViewById(R.id.second_button);
        backButton = findViewById(R.id.back_button);
        backButtonLayout = findViewById(R.id.rl_back);
        lineView = findViewById(R.id.line);
    }

    public void setBackButtonImage(int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
        }
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * Shows or hides the back button's whole wrapper, not just the icon; takes View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public void setBackButtonVisibel(int visibel) {
        if (null != backButtonLayout) {
            backButtonLayout.setVisibility(visibel);
        }
    }

    public void setFirstButtonImage(int resId) {
        if (firstButton != null) {
            firstButton.setImageResource(resId);
            // Having an image shows the wrapper, so after applyDefaultStyle has set it GONE,
            // setFirstButtonImage makes it VISIBLE again.
            firstButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setFirstButtonOnClickListener(OnClickListener listener) {
        if (firstButton != null) {
            firstButton.setOnClickListener(listener);
        }
    }
    public void setFirstButtonVisibel(int visibel) {
        if (null != firstButtonLayout) {
            firstButtonLayout.setVisibility(visibel);
        }
    }
    public void setLineVisible(int visibel) {
        if (null != lineView) {
            lineView.setVisibility(visibel);
        }
    }

    public void setSecondButtonImage(int resId) {
        if (secondButton != null) {
            secondButton.setImageResource(resId);
            secondButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setSecondButtonOnClickListener(OnClickListener listener) {
        if (secondButton != null) {
            secondButton.setOnClickListener(listener);
        }
    }

    public void setSecondButtonTwoVisibel(int visibel) {
        if (null != secondButtonLayout) {
            secondButtonLayout.setVisibility(visibel);
        }
    }

    public void setThirdButtonImage(int resId) {
        if (thirdButton != null) {
            thirdButton.setImageResource(resId);
            thirdButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setThirdButtonOnClickListener(OnClickListener listener) {
        if (thirdButton != null) {
            thirdButton.setOnClickListener(listener);
        }
    }

    public void setThirdButtonVisibel(int visibel) {
        if (null != thirdButtonLayout) {
            thirdButtonLayout.setVisibility(visibel);
        }
    }

    public void setTitleText(String title) {
        if (null != titleText) {
            titleText.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        if (null != titleText) {
            titleText.setTextColor(color);
        }
    }

    public void setTitleVisibility (int visiable) {
        if (titleText != null) {
            titleText.setVisibility(visiable);
        }
    }

    /**
     * Resolves the resource through the widget's context and passes the text to
     * setTitleText(String).
     */
    public void setTitleText(int resourceId) {
        if (null != titleText) {
            setTitleText(this.getContext().getResources().getText(resourceId).toString());
        }
    }

    /**
     * Shows the divider under the title (when the content below has scrolled) or hides it; the
     * choice is kept, so a web page's loading can hide the divider and then bring it back.
     */
    public void setTitleDividerVisibility(boolean visible) {
        // The flag is stored before the line changes, so isTitleDividerEnabled reflects this call
        // even when the line view is absent.
        dividerEnabled = visible;
        setLineVisible(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isTitleDividerEnabled() {
        return dividerEnabled;
    }

    /** Hides the divider while a web page loads, or brings it back; the kept choice stays. */
    public void setTitleDividerVisibilityInWebProgress(boolean visible) {
        // The stored flag is not read here, so passing true shows the line even when the stored
        // choice is false; to restore the stored choice after loading, pass
        // isTitleDividerEnabled().
        setLineVisible(visible ? View.VISIBLE : View.GONE);
    }

    /** The plain title bar: the back button and the title, no other buttons, no divider. */
    public void applyDefaultStyle() {
        // Hidden buttons are GONE, so they take no space; the divider call also resets the stored
        // choice to false.
        setBackButtonVisibel(View.VISIBLE);
        setFirstButtonVisibel(View.GONE);
        setSecondButtonTwoVisibel(View.GONE);
        setThirdButtonVisibel(View.GONE);
        setTitleDividerVisibility(false);
    }

    /**
     * initTitleBar, initTitleStyle, initDefaultStyle and initTitleView all apply the same default
     * style.
     */
    public void initTitleBar() {
        applyDefaultStyle();
    }

    public void initTitleStyle() {
        applyDefaultStyle();
    }

    public void initDefaultStyle() {
        applyDefaultStyle();
    }

    /** Shows or hides the second button's wrapper layout. */
    public void setSecondButtonVisibel(int visibel) {
        setSecondButtonTwoVisibel(visibel);
    }

    /** The second button's width and height, in pixels. */
    public void setSecondButtonSize(int size) {
        if (secondButton != null) {
            // Edits the button's existing layout params in place with the same value for width and
            // height, so 48 gives a 48 by 48 pixel square; setLayoutParams then applies the change
            // and requests layout.
            android.view.ViewGroup.LayoutParams params = secondButton.getLayoutParams();
            params.width = size;
            params.height = size;
            secondButton.setLayoutParams(params);
        }
    }

    public void setSecondButtonContentDescription(CharSequence description) {
        if (secondButton != null) {
            // Sets the text that accessibility services read for this icon-only button.
            secondButton.setContentDescription(description);
        }
    }

    /** Shows the icon on the first button; the type (a title-bar icon such as search) is kept as its tag. */
    public void setFirstButtonIcon(int iconType, int resId) {
        // Showing the image first also shows the wrapper; the tag is set only when the button
        // exists and is stored as a boxed Integer.
        setFirstButtonImage(resId);
        if (firstButton != null) {
            firstButton.setTag(iconType);
        }
    }

    public void setFirstButtonContentDescription(CharSequence description) {
        if (firstButton != null) {
            firstButton.setContentDescription(description);
        }
    }

    /** Lays the buttons out again after their icons, sizes or visibility changed. */
    public void updateButtonLayout() {
        // requestLayout schedules a measure and layout pass for this widget; it does not run one
        // right away.
        requestLayout();
    }

    public void initTitleView() {
        applyDefaultStyle();
    }

    /** Sets the title's typeface by family name, e.g. "sans-serif-medium". */
    public void setTitleFontFamily(String family) {
        if (titleText != null) {
            // Always uses the NORMAL style, so any bold or italic typeface set on the title before
            // is replaced.
            titleText.setTypeface(android.graphics.Typeface.create(family, android.graphics.Typeface.NORMAL));
        }
    }

    public void setTitleTextSize(int unit, float size) {
        if (titleText != null) {
            // The unit is a TypedValue unit, so setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // gives an 18sp title.
            titleText.setTextSize(unit, size);
        }
    }

    /** Hides the views beside the title (the action buttons), leaving the back button and title. */
    public void hideSubTitleView() {
        // Sets the three wrappers to GONE; unlike applyDefaultStyle, it leaves the back button's
        // visibility and the divider as they are.
        setFirstButtonVisibel(View.GONE);
        setSecondButtonTwoVisibel(View.GONE);
        setThirdButtonVisibel(View.GONE);
    }

}
