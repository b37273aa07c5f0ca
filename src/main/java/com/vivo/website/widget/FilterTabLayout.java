/*
 * A vertical bar of three filter tabs, each made of a clickable layout, a name label and an image,
 * inflated from one layout resource. The class holds four ints for callers: the selected tab index
 * and category, popularity and price statuses. It only stores them and never reads them to change
 * how the tabs look, so callers must keep the tab text, colors and images in step with these
 * values themselves. Every setter that touches a child view first checks that the view was found,
 * so a layout without one of the ids makes that call do nothing.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

public class FilterTabLayout extends LinearLayout {
    /**
     * Plain holders for caller state; all start at 0 and nothing in this class assigns any other
     * meaning to their values.
     */
    private int categoryStatus;
    private int currentTabIndex;
    private LinearLayout firstTabLayout;
    private ImageView firstTabImg;
    private TextView firstTabName;
    private int popularityStatus;
    private int priceStatus;
    private LinearLayout secondTabLayout;
    private ImageView secondTabImg;
    private TextView secondTabName;
    private LinearLayout thirdTabLayout;
    private ImageView thirdTabImg;
    private TextView thirdTabName;

    public FilterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentTabIndex = 0;
        categoryStatus = 0;
        popularityStatus = 0;
        priceStatus = 0;
        // Orientation is set before inflating so the inflated children are stacked vertically
        // under this layout.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.main_filter_tab_layout, this, true);
        initViews();
    }

    /**
     * Resource-id overload; the String overloads below set literal text on the same labels.
     */
    public void setFirstTabName(int resId) {
        if (firstTabName != null) {
            firstTabName.setText(resId);
        }
    }

    public void setSecondTabName(int resId) {
        if (secondTabName != null) {
            secondTabName.setText(resId);
        }
    }

    public void setThirdTabName(int resId) {
        if (thirdTabName != null) {
            thirdTabName.setText(resId);
        }
    }

    public void setFirstTabName(String name) {
        if (firstTabName != null) {
            firstTabName.setText(name);
        }
    }

    public void setSecondTabName(String name) {
        if (secondTabName != null) {
            secondTabName.setText(name);
        }
    }

    public void setThirdTabName(String name) {
        if (thirdTabName != null) {
            thirdTabName.setText(name);
        }
    }

    /**
     * Any id the inflated layout lacks leaves its field null, which the null checks in the setters
     * rely on.
     */
    private void initViews() {
        firstTabLayout = findViewById(R.id.first_tab_layout);
        firstTabName = findViewById(R.id.first_tab_name);
        firstTabImg = findViewById(R.id.first_tab_img);
        secondTabLayout = findViewById(R.id.second_tab_layout);
        secondTabName = findViewById(R.id.second_tab_name);
        secondTabImg = findViewById(R.id.second_tab_img);
        thirdTabLayout = findViewById(R.id.third_tab_layout);
        thirdTabName = findViewById(R.id.third_tab_name);
        thirdTabImg = findViewById(R.id.third_tab_img);
    }

    public void setFirstTabTextColor(int color) {
        if (firstTabName != null) {
            firstTabName.setTextColor(color);
        }
    }

    public void setSecondTabTextColor(int color) {
        if (secondTabName != null) {
            secondTabName.setTextColor(color);
        }
    }

    public void setThirdTabTextColor(int color) {
        if (thirdTabName != null) {
            thirdTabName.setTextColor(color);
        }
    }
    public int getCategoryStatus() {
        return categoryStatus;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Exposes the tab image so callers can swap icons, for example to reflect a sort direction
     * they track in the status fields.
     */
    public ImageView getFirstTabImg() {
        return firstTabImg;
    }

    /**
     * Returns the whole clickable tab layout, not just its label.
     */
    public View getFirstView() {
        return firstTabLayout;
    }

    public int getPopularityStatus() {
        return popularityStatus;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public ImageView getSecondTabImg() {
        return secondTabImg;
    }

    public View getSecondView() {
        return secondTabLayout;
    }

    public ImageView getThirdTabImg() {
        return thirdTabImg;
    }

    public View getThirdView() {
        return thirdTabLayout;
    }

    public void setCategoryStatus(int categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Attaches the listener to the whole tab layout and then applies the shared click effect;
     * calling it again replaces the listener.
     */
    public void setFirstTabClick(OnClickListener listener) {
        if (firstTabLayout != null) {
            firstTabLayout.setOnClickListener(listener);
            ViewUtils.setClickEffect(firstTabLayout);
        }
    }

    public void setPopularityStatus(int popularityStatus) {
        this.popularityStatus = popularityStatus;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }

    /**
     * Same wiring as the first tab, on the second tab layout.
     */
    public void setSecondTabClick(OnClickListener listener) {
        if (secondTabLayout != null) {
            secondTabLayout.setOnClickListener(listener);
            ViewUtils.setClickEffect(secondTabLayout);
        }
    }

    /**
     * Same wiring as the first tab, on the third tab layout.
     */
    public void setThirdTabClick(OnClickListener listener) {
        if (thirdTabLayout != null) {
            thirdTabLayout.setOnClickListener(listener);
            ViewUtils.setClickEffect(thirdTabLayout);
        }
    }
}
