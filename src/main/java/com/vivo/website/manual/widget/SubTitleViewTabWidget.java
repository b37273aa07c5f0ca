/*
 * A custom title bar that inflates its own layout into itself and keeps references to a title, a
 * back button, three action buttons each inside a wrapper layout, and a divider line. The
 * constructor has to run initViews after inflating, because every setter works only on these
 * cached references. Each setter checks a cached view for null before it uses it. Setting a
 * button's image also shows that button's wrapper.
 */
package com.vivo.website.manual.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.manual.R;

public class SubTitleViewTabWidget extends RelativeLayout {

    private VivoTextView titleText;
    private ImageView backButton;
    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView thirdButton;
    /**
     * The visibility setters show or hide the first, second and third wrappers, while the image
     * and click setters act on the inner ImageView, so a listener belongs to the icon and not to
     * its wrapper.
     */
    private View backButtonLayout;
    private View firstButtonLayout;
    private View secondButtonLayout;
    private View thirdButtonLayout;

    private View lineView;

    /**
     * 初始化View方法。
     */
    public SubTitleViewTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        //inflate a layout ,and init view;
        LayoutInflater.from(context)
                .inflate(R.layout.manual_view_sub_title_tab, this, true);
        initViews();
    }

    /**
     * 跟页面的tab模块对应起来。
     * */
    private void initViews() {
        // Each cast throws ClassCastException if the layout gives the ID a different view type; an
        // ID that is not in the layout leaves its field null.
        titleText = (VivoTextView) findViewById(R.id.titletext_textView);
        thirdButtonLayout = findViewById(R.id.rl_third);
        thirdButton = (ImageView) findViewById(R.id.third_button);
        firstButtonLayout = findViewById(R.id.rl_first);
        firstButton = (ImageView) findViewById(R.id.first_button);
        secondButtonLayout = findViewById(R.id.rl_second);
        secondButton = (ImageView) findViewById(R.id.second_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButtonLayout = findViewById(R.id.rl_back);
        lineView = findViewById(R.id.line);
    }
    /**
     * 返回按钮设置图片方法。
     * */
    public void setBackButtonImage(int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
        }
    }
    /**
     * 返回按钮点击方法。
     */
    public void setBackButtonOnClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }
    /**
     * 第一个按钮传入图片。
     * */
    public void setFirstButtonImage(int resId) {
        if (firstButton != null) {
            firstButton.setImageResource(resId);
            // Giving the button an image also shows its wrapper, so a wrapper that was hidden
            // earlier becomes visible once it has an icon.
            firstButtonLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 第一个按钮监听方法。
     * */
    public void setFirstButtonOnClickListener(OnClickListener listener) {
        if (firstButton != null) {
            firstButton.setOnClickListener(listener);
        }
    }
    /**
     * 第一个按钮是否可见。
     * */
    public void setFirstButtonVisibel(int visibel) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE; hiding the wrapper hides the icon
        // inside it too.
        if (null != firstButtonLayout) {
            firstButtonLayout.setVisibility(visibel);
        }
    }
    /**
     * 是否隐藏分割线。
     * */
    public void setLineVisible(int visibel) {
        if (lineView != null) {
            lineView.setVisibility(visibel);
        }
    }
    /**
     * 第二个按钮设置图片。
     * */
    public void setSecondButtonImage(int resId) {
        if (secondButton != null) {
            secondButton.setImageResource(resId);
            secondButtonLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 第二个按钮的监听方法。
     * */
    public void setSecondButtonOnClickListener(OnClickListener listener) {
        if (secondButton != null) {
            secondButton.setOnClickListener(listener);
        }
    }
    /**
     * 第二个按钮是否可见。
     * */
    public void setSecondButtonTwoVisibel(int visibel) {
        if (null != secondButtonLayout) {
            secondButtonLayout.setVisibility(visibel);
        }
    }
    /**
     * 第三个按钮设置图片。
     * */
    public void setThirdButtonImage(int resId) {
        if (thirdButton != null) {
            thirdButton.setImageResource(resId);
            thirdButtonLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
    * 第三个按钮的监听方法。
    * */
    public void setThirdButtonOnClickListener(OnClickListener listener) {
        if (thirdButton != null) {
            thirdButton.setOnClickListener(listener);
        }
    }
    /**
     * 第三个按钮是否可见。
     * */
    public void setThirdButtonVisibel(int visibel) {
        if (null != thirdButtonLayout) {
            thirdButtonLayout.setVisibility(visibel);
        }
    }
    /**
     * 设置标题。
     * */
    public void setTitleText(String text) {
        if (null != this.titleText) {
            this.titleText.setText(text);
        }
    }
    /**
     * 设置标题字体颜色。
     * */
    public void setTitleTextColor(int color) {
        // The color is a packed ARGB int, not a color resource ID.
        if (null != this.titleText) {
            this.titleText.setTextColor(color);
        }
    }
    /**
     * 这是标题tab是否可见。
     * */
    public void setTitleVisibility(int visiable) {
        if (titleText != null) {
            titleText.setVisibility(visiable);
        }
    }
    /**
     * 直接传入标题资源。
     * */
    public void setTitleText(int resourceId) {
        // The title is checked first, so when it is absent the resource lookup is skipped; the
        // text is then resolved through the widget's resources and passed to setTitleText(String),
        // which checks again.
        if (null != this.titleText) {
            this.setTitleText(this.getContext().getResources()
                    .getText(resourceId).toString());
        }
    }
}
