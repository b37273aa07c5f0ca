/*
 * Builds a title bar from the faq_view_sub_title_tab layout, with a title, a back icon, three
 * optional action icons and a divider line. The constructor inflates the layout into this view and
 * looks up every child once, so each setter works on cached references. Every setter checks its
 * view for null first and otherwise does nothing. Setting an action icon's image also makes that
 * icon's enclosing layout visible, and the matching visibility setter can hide it again.
 */
package com.vivo.website.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.faq.R;

public class SubTitleViewTabWidget extends RelativeLayout {

    private View lineView;

    private VivoTextView titleTextView;

    /**
     * Each action icon has a wrapping layout, which carries visibility, and an inner ImageView,
     * which carries the image and click listener.
     */
    private View firstButtonLayout;
    private ImageView firstButton;
    private View secondButtonLayout;
    private ImageView secondButton;
    private View thirdButtonLayout;
    private ImageView thirdButton;

    private View backButtonLayout;
    private ImageView backButton;

    public SubTitleViewTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this view with true makes the inflated children direct content of this
        // RelativeLayout, so findViewById in initViews can reach them.
        layoutInflater.inflate(R.layout.faq_view_sub_title_tab, this, true);
        initViews();
    }

    /**
     * Caches each child by id. A view whose id is not in the layout stays null, and its setters
     * then become no-ops.
     */
    private void initViews() {
        titleTextView = findViewById(R.id.titletext_textView);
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

    public void setBackButtonImage(int imageResource) {
        if (backButton != null) {
            backButton.setImageResource(imageResource);
        }
    }

    /**
     * The listener goes on the icon ImageView, not on its wrapping layout, so only the icon itself
     * receives the click.
     */
    public void setBackButtonOnClickListener(OnClickListener clickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the first icon as a side effect. For example, setFirstButtonImage(icon) followed by
     * setFirstButtonVisibel(View.GONE) leaves it hidden.
     */
    public void setFirstButtonImage(int imageResource) {
        if (firstButton != null) {
            firstButton.setImageResource(imageResource);
            firstButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setFirstButtonOnClickListener(OnClickListener clickListener) {
        if (firstButton != null) {
            firstButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * wrapping layout, hiding the icon together with its touch area.
     */
    public void setFirstButtonVisibel(int visibel) {
        if (firstButtonLayout != null) {
            firstButtonLayout.setVisibility(visibel);
        }
    }

    public void setLineVisible(int visibility) {
        if (lineView != null) {
            lineView.setVisibility(visibility);
        }
    }

    public void setSecondButtonImage(int imageResource) {
        if (secondButton != null) {
            secondButton.setImageResource(imageResource);
            secondButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setSecondButtonOnClickListener(OnClickListener clickListener) {
        if (secondButton != null) {
            secondButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Controls the second icon's wrapping layout, the counterpart of setSecondButtonImage.
     */
    public void setSecondButtonTwoVisibel(int visibel) {
        if (secondButtonLayout != null) {
            secondButtonLayout.setVisibility(visibel);
        }
    }

    public void setThirdButtonImage(int imageResource) {
        if (thirdButton != null) {
            thirdButton.setImageResource(imageResource);
            thirdButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setThirdButtonOnClickListener(OnClickListener clickListener) {
        if (thirdButton != null) {
            thirdButton.setOnClickListener(clickListener);
        }
    }

    public void setThirdButtonVisibel(int visibel) {
        if (thirdButtonLayout != null) {
            thirdButtonLayout.setVisibility(visibel);
        }
    }

    public void setTitleText(String titleText) {
        if (titleTextView != null) {
            titleTextView.setText(titleText);
        }
    }

    public void setTitleTextColor(int textColor) {
        if (titleTextView != null) {
            titleTextView.setTextColor(textColor);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titleTextView != null) {
            titleTextView.setVisibility(visibility);
        }
    }

    /**
     * Resolves the string resource and delegates to the String overload; toString drops any
     * styling spans the resource text had.
     */
    public void setTitleText(int resId) {
        if (titleTextView != null) {
            setTitleText(getContext().getResources().getText(resId).toString());
        }
    }
}
