/*
 * Custom title bar made of a status-bar spacer, a title text that alternates with a search entry,
 * up to three icon buttons each with a number badge and a dot badge, and a bottom line. The
 * constructor inflates the layout, and initView sizes everything once from the OS generation and
 * the system font scale. Callers then drive the bar through setters for visibility, alpha, text,
 * images and badges. setScaleTitle rescales the title, the icons and an extra spacer height as the
 * scale changes, deferring the work while the title has no height yet. On every layout the first
 * button is resized to match the second or third button, unless an image was loaded into it.
 */
package com.vivo.website.widget;

import image.ImageLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.view.VFontLimitedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomUtils;
import com.vivo.website.core.utils.DimenUtils;
import com.vivo.website.core.utils.MultiWindowUtils2;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.search.searchenter.SearchEnterView;

public class TitleViewTabWidget extends ConstraintLayout {

    private View statusBarView;

    private ImageView firstButton;
    /**
     * Set once showFirstButton loads an image, and never cleared here. From then on
     * syncFirstButtonSize no longer copies another button's size onto the first button.
     */
    private boolean isFirstBtnApply = false;

    private ImageView secondButton;
    private ImageView thirdButton;

    private TextView firstNumRedPoint;
    private TextView secondNumRedPoint;
    private TextView thirdNumRedPoint;

    private TextView firstCircleRedPoint;
    private TextView secondCircleRedPoint;
    private TextView thirdCircleRedPoint;

    private Space startSpace;
    private View lineView;
    private SearchEnterView searchEnterView;
    private VFontLimitedTextView titleTextView;

    /**
     * Spacer whose height applyScale sets between 0 and expandedHeight minus collapsedHeight as
     * the scale rises.
     */
    private View collapsedDilatorView;

    /**
     * Both heights are set in initView and afterwards only read, as the ends of applyScale's
     * height range.
     */
    private int expandedHeight = 0;
    private int collapsedHeight = 0;
    /**
     * Base title size in sp, chosen in initView; applyScale multiplies it by the scale.
     */
    private float textSize = 0;

    public TitleViewTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as parent and attach set to true puts the layout's views inside this
        // ConstraintLayout, so initView can find them by id.
        LayoutInflater.from(context).inflate(R.layout.main_view_title_tab, this, true);
        initView();
    }

    /**
     * Scales the title text, the visible icon buttons and the height of collapsedDilatorView by
     * the given font scale. It does nothing unless VRomUtils.isOs6OrLater(getContext()) is true.
     */
    private void applyScale(float scale) {
        if(!VRomUtils.isOs6OrLater(getContext())){
            return;
        }
        if (titleTextView != null) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * scale);
        }
        // 动态计算图标缩放比例
        float progress = (scale - 1) / (DimenUtils.scaleA - 1);
        // progress is 0 at scale 1 and 1 at DimenUtils.scaleA, so the icon size runs from 18 to 20
        // units. At progress 0 iconScale is 1; at progress 1 it is 20/18, about 1.11. A scale
        // beyond scaleA gives progress above 1 and the icons keep growing.
        float targetSize = 18 + 2 * progress;
        float iconScale = targetSize / 18;
        // Only visible buttons are rescaled; a hidden one keeps its previous scale until a later
        // call made while it is shown.
        if (firstButton.getVisibility() == VISIBLE) {
            // The pivot is put at the view's centre, half the width and height via the shift, so
            // the icon grows in place. Before layout both sizes are 0 and the pivot would fall on
            // the top-left corner.
            firstButton.setPivotX(firstButton.getWidth() >> 1);
            firstButton.setPivotY(firstButton.getHeight() >> 1);
            firstButton.setScaleX(iconScale);
            firstButton.setScaleY(iconScale);
        }
        if (secondButton.getVisibility() == VISIBLE) {
            secondButton.setPivotX(secondButton.getWidth() >> 1);
            secondButton.setPivotY(secondButton.getHeight() >> 1);
            secondButton.setScaleX(iconScale);
            secondButton.setScaleY(iconScale);
        }
        if (thirdButton.getVisibility() == VISIBLE) {
            thirdButton.setPivotX(thirdButton.getWidth() >> 1);
            thirdButton.setPivotY(thirdButton.getHeight() >> 1);
            thirdButton.setScaleX(iconScale);
            thirdButton.setScaleY(iconScale);
        }
        // 高度同步更新逻辑
        if (collapsedDilatorView != null) {
            // Example: progress 0.5 with a 40 px gap between the expanded and collapsed heights
            // gives the spacer 20 px; the int cast truncates toward zero.
            int heightDiff = expandedHeight - collapsedHeight;
            int dynamicHeight = (int) (progress * heightDiff);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) collapsedDilatorView.getLayoutParams();
            params.height = dynamicHeight;
            collapsedDilatorView.setLayoutParams(params);
        }
        // The line shows while the scale is below scaleA. At or above it the line is made
        // INVISIBLE, so it still takes its space.
        if (scale < DimenUtils.scaleA) {
            setLineVisibility(VISIBLE);
        } else {
            setLineVisibility(INVISIBLE);
        }
    }

    /**
     * Chooses the text size and collapsed height by VRomUtils.isOs6OrLater, binds the children, sizes the three
     * buttons from the system font scale and sets the content height. It runs from the
     * constructor, before the first measure.
     */
    private void initView() {
        // OS 6 and later get a base title of 20 and the getDp61Size height; earlier systems get 26
        // and the getPx64Size height. Both sizes go through getLimitedSize with 1.5f.
        if(VRomUtils.isOs6OrLater(getContext())){
            textSize = ResourcesUtil.getLimitedSize(getContext(), 20, 1.5f);
            collapsedHeight = DimenUtils.getDp61Size(getContext());//收缩态的高度
        }else{
            textSize = ResourcesUtil.getLimitedSize(getContext(), 26, 1.5f);
            collapsedHeight = DimenUtils.getPx64Size(getContext());
        }
        statusBarView = findViewById(R.id.status_bar);
        // expandedHeight is taken the same way on both OS branches and pairs with collapsedHeight
        // as the top of applyScale's range.
        expandedHeight = DimenUtils.getScaledDimenSize(getContext());
        collapsedDilatorView = findViewById(R.id.collapsed_dilator_view);
        titleTextView = findViewById(R.id.titletext_textView);
        searchEnterView = findViewById(R.id.search_enter_view);
        startSpace = findViewById(R.id.start_space);
        thirdButton = findViewById(R.id.third_button);
        thirdNumRedPoint = findViewById(R.id.third_num_red_point);
        thirdCircleRedPoint = findViewById(R.id.third_circle_red_point);
        secondButton = findViewById(R.id.second_button);
        secondNumRedPoint = findViewById(R.id.second_num_red_point);
        secondCircleRedPoint = findViewById(R.id.second_circle_red_point);
        firstButton = findViewById(R.id.first_button);
        firstNumRedPoint = findViewById(R.id.first_num_red_point);
        firstCircleRedPoint = findViewById(R.id.first_circle_red_point);
        lineView = findViewById(R.id.line);
        // Buttons are resized from the font scale only outside multi-window mode; otherwise they
        // keep the sizes from the layout.
        if(!MultiWindowUtils2.isMultiWindowActive()) {
            float scale = getContext().getResources().getConfiguration().fontScale;
            //如果字体小于1.0，则按照1.0算
            if (scale > 1.3f) {
                scale = 1.3f;
            }
            if (scale <= 1.0f) {
                scale = 1.0f;
            }
            float buttonSize = 22 * scale;
            // The dp size is converted to pixels once, and the same square size goes to all three
            // buttons.
            int buttonSize2 = VResUtils.dp2Px(buttonSize);

            ConstraintLayout.LayoutParams layoutParams1 =
                    (ConstraintLayout.LayoutParams) firstButton.getLayoutParams();
            layoutParams1.height = buttonSize2;
            layoutParams1.width = buttonSize2;
            firstButton.setLayoutParams(layoutParams1);

            ConstraintLayout.LayoutParams layoutParams2 =
                    (ConstraintLayout.LayoutParams) secondButton.getLayoutParams();
            layoutParams2.height = buttonSize2;
            layoutParams2.width = buttonSize2;
            secondButton.setLayoutParams(layoutParams2);

            ConstraintLayout.LayoutParams layoutParams3 =
                    (ConstraintLayout.LayoutParams) thirdButton.getLayoutParams();
            layoutParams3.height = buttonSize2;
            layoutParams3.width = buttonSize2;
            thirdButton.setLayoutParams(layoutParams3);
        }
        ViewUtils.setPressFeedback(firstButton);
        ViewUtils.setPressFeedback(secondButton);
        ViewUtils.setPressFeedback(thirdButton);

        ConstraintLayout clContent = findViewById(R.id.cl_title_content);
        // The title font follows the same OS split as the text size: semibold sans-serif on OS 6
        // and later, roboto-regular before.
        if (VRomUtils.isOs6OrLater(getContext())) {
            setTitleFontFamily("sans-serif-semibold");
        } else {
            setTitleFontFamily("roboto-regular");
        }
        // 设置高度
        ViewGroup.LayoutParams params = clContent.getLayoutParams();
        // Changing the params object in place is enough here because this runs from the
        // constructor, before the first measure.
        params.height = collapsedHeight;
        // Applied last, with the textSize chosen at the top; applyScale later replaces it with
        // textSize times the scale.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setStatusBarVisible(boolean visibility) {
        if (visibility) {
            // When shown, the spacer takes the status bar height through StatusBarUtils; when
            // hidden, its height is set to 0 in place.
            StatusBarUtils.syncStatusBarHeight(statusBarView);
        } else {
            statusBarView.getLayoutParams().height = 0;
        }
    }

    public ImageView getFirstBtn() {
        return firstButton;
    }

    public SearchEnterView getSearchEnterView() {
        return searchEnterView;
    }

    public void showFirstButton(int backgroundResId, int errorResId, float alpha, int tintColor) {
        if(firstButton != null) {
            applyButtonAnimation(firstButton, backgroundResId, errorResId, tintColor);
            firstButton.setAlpha(alpha);
            // Marks the first button as image-backed so onLayout stops syncing its size.
            isFirstBtnApply = true;
        }
    }

    public void setFirstRedPoint(int unreadNums, boolean isTemp) {
        updateRedPoint(firstNumRedPoint, firstCircleRedPoint, unreadNums, isTemp);
    }

    public void updateRedPoint(TextView numRedPoint, TextView circleRedPoint, int unreadNums,
                               boolean isTemp){
        // Both badge views are needed; if either is missing, nothing changes.
        if (numRedPoint == null || circleRedPoint == null) {
            return;
        }
        // A temporary marker shows only the dot badge and ignores unreadNums. Otherwise the dot is
        // hidden and the count decides the number badge: 0 or below hides it, 5 shows "5", and 150
        // shows "99+".
        if (isTemp) {
            circleRedPoint.setVisibility(View.VISIBLE);
            numRedPoint.setVisibility(View.GONE);
        } else {
            circleRedPoint.setVisibility(View.GONE);
            if (unreadNums <= 0) {
                numRedPoint.setVisibility(View.GONE);
            } else {
                numRedPoint.setVisibility(View.VISIBLE);
                if (unreadNums > 99) {
                    numRedPoint.setText(99 + "+");
                } else {
                    numRedPoint.setText(String.valueOf(unreadNums));
                }
            }
        }
    }

    public void showSecondButton(int backgroundResId, int errorResId, float alpha, int tintColor) {
        if (secondButton != null) {
            applyButtonAnimation(secondButton, backgroundResId, errorResId, tintColor);
            secondButton.setAlpha(alpha);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The sync runs after the children are laid out, so the widths and heights it compares are
        // current.
        super.onLayout(changed, left, top, right, bottom);
        //当firstbutton的大小没有和其他对称的button同步大小时，进行同步
        syncFirstButtonSize();
    }

    public void setSecondButtonRedPoint(int unreadNums, boolean isTemp) {
        updateRedPoint(secondNumRedPoint, secondCircleRedPoint, unreadNums, isTemp);
    }

    public void showThirdButton(int backgroundResId, int errorResId, float alpha, int tintColor) {
        if(thirdButton != null) {
            applyButtonAnimation(thirdButton, backgroundResId, errorResId, tintColor);
            thirdButton.setAlpha(alpha);
        }

    }

    public void setThirdRedPoint(int unreadNums, boolean isTemp) {
        updateRedPoint(thirdNumRedPoint, thirdCircleRedPoint, unreadNums, isTemp);
    }

    public void setFirstButtonAlpha(float alpha) {
        if (firstButton != null) {
            firstButton.setAlpha(alpha);
        }
    }

    public void setFirstButtonContentDescription(String description) {
        if (firstButton != null) {
            firstButton.setContentDescription(description);
        }
    }

    public void setFirstButtonOnClickListener(OnClickListener onClickListener) {
        if (firstButton != null) {
            firstButton.setOnClickListener(onClickListener);
        }
    }

    public void setFirstButtonVisible(int visible) {
        if (firstButton != null) {
            firstButton.setVisibility(visible);
            // Hiding a button also hides both of its badges. Showing it again does not bring them
            // back, so the badge setter must be called again; the same holds for the second and
            // third buttons.
            if (visible != VISIBLE) {
                firstNumRedPoint.setVisibility(GONE);
                firstCircleRedPoint.setVisibility(GONE);
            }
        }
    }

    public void setLineAlpha(float alpha) {
        if (lineView != null) {
            lineView.setAlpha(alpha);
        }

    }

    public void setScaleTitle(float scale) {
        // A gone title is not scaled at all, and neither are the icons or the spacer.
        if (titleTextView == null || titleTextView.getVisibility() == GONE) {
            return;
        }
        // 添加高度检测机制
        if (titleTextView.getHeight() == 0) {
            // With no height the title has not been laid out yet, so the work is posted to run
            // later instead of against zero-sized views.
            titleTextView.post(() -> applyScaleDeferred(scale));
        } else {
            applyScale(scale);
        }
    }
    private void applyScaleDeferred(float scale) {
        applyScale(scale);
    }

    public void setSecondButtonAlpha(float alpha) {
        if (secondButton != null) {
            secondButton.setAlpha(alpha);
        }

    }

    public void setSecondButtonContentDescription(String description) {
        if (secondButton != null) {
            secondButton.setContentDescription(description);
        }
    }

    public void setSecondButtonOnClickListener(OnClickListener onClickListener) {
        if (secondButton != null) {
            secondButton.setOnClickListener(onClickListener);
        }
    }

    public void setSecondButtonVisible(int visible) {
        if (secondButton != null) {
            secondButton.setVisibility(visible);
            if (visible != VISIBLE) {
                secondNumRedPoint.setVisibility(GONE);
                secondCircleRedPoint.setVisibility(GONE);
            }
        }
    }

    public void setThirdButtonAlpha(float alpha) {
        if (thirdButton != null) {
            thirdButton.setAlpha(alpha);
        }
    }


    public void setThirdButtonContentDescription(String description) {
        if (thirdButton != null) {
            thirdButton.setContentDescription(description);
        }
    }

    public void setThirdButtonOnClickListener(OnClickListener onClickListener) {
        if(thirdButton != null) {
            thirdButton.setOnClickListener(onClickListener);
        }
    }

    public void setThirdButtonVisible(int visible) {
        if(thirdButton != null) {
            // startSpace is shown and hidden together with the third button.
            startSpace.setVisibility(visible);
            thirdButton.setVisibility(visible);
            if (visible != VISIBLE) {
                thirdNumRedPoint.setVisibility(GONE);
                thirdCircleRedPoint.setVisibility(GONE);
            }
        }
    }

    public void setTitleAlpha(float alpha) {
        if (titleTextView != null) {
            // The title and the search entry are exclusive. Setting the title's alpha or text
            // shows the title and removes the search entry, and showSearchEnterView does the
            // reverse.
            if(titleTextView.getVisibility() != VISIBLE){
                titleTextView.setVisibility(VISIBLE);
            }
            titleTextView.setAlpha(alpha);
        }
        if(searchEnterView != null && searchEnterView.getVisibility() != GONE) {
            searchEnterView.setVisibility(GONE);
        }
    }

    /**
     * 设置标题文字的字体
     * @param fontFamily 字体族，如 "roboto-regular"
     */
    public void setTitleFontFamily(String fontFamily) {
        // Typeface.create looks the family up by name. The title view is used without a null
        // check, so this relies on initView having already bound it.
        Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        titleTextView.setTypeface(typeface);
    }

    public void setTitleText(int title) {
        if(titleTextView != null) {
            if(titleTextView.getVisibility() != VISIBLE) {
                titleTextView.setVisibility(VISIBLE);
            }
            titleTextView.setText(title);
        }
        if(searchEnterView != null && searchEnterView.getVisibility() != GONE) {
            searchEnterView.setVisibility(GONE);
        }
    }

    public void setLineVisibility(int visibility) {
        // Visibility is written only when it differs, so repeated calls from applyScale skip the
        // setter.
        if(lineView != null && visibility != lineView.getVisibility()) {
            lineView.setVisibility(visibility);
        }
    }
    private void applyButtonAnimation(ImageView button, int backgroundResId, int errorResId, int tintColor) {
        // Loads backgroundResId into the button through ImageLoader with a tinted placeholder, a
        // corner radius from the sp_px_18 dimension, a cross-fade with duration 500 and caching,
        // and errorResId as the error image.
        ImageLoader.getInstance().display(button, new ImageLoader.ImageOptionsBuilder()
                .setPlaceholder(0, tintColor)
                .setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.sp_px_18))
                .setCrossFade(true)
                .setScaleType(3)
                .setCache(true)
                .setDuration(500)
                .setResId(backgroundResId)
                .setErrorResId(errorResId));
    }
    private void syncFirstButtonSize() {
        // Runs on every layout. The first button takes the second button's size when that one is
        // visible, otherwise the third's. Nothing happens while the first button is hidden or once
        // an image was loaded into it.
        if(firstButton.getVisibility() == View.VISIBLE && !isFirstBtnApply) {
            int firstBtnHeight = firstButton.getHeight();
            int firstBtnWidth = firstButton.getWidth();
            if(secondButton.getVisibility() == View.VISIBLE) {
                int secondBtnHeight = secondButton.getHeight();
                int secondBtnWidth = secondButton.getWidth();
                // LayoutParams are replaced only on a mismatch, because setLayoutParams requests
                // another layout. Once the sizes match, the next onLayout changes nothing and the
                // cycle stops.
                if(firstBtnHeight != secondBtnHeight || firstBtnWidth != secondBtnWidth) {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) firstButton.getLayoutParams();
                    layoutParams.width = secondBtnWidth;
                    layoutParams.height = secondBtnHeight;
                    firstButton.setLayoutParams(layoutParams);
                }
            } else if (thirdButton.getVisibility() == View.VISIBLE) {
                int thirdBtnHeight = thirdButton.getHeight();
                int thirdBtnWidth = thirdButton.getWidth();
                if(firstBtnHeight != thirdBtnHeight || firstBtnWidth != thirdBtnWidth) {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) firstButton.getLayoutParams();
                    layoutParams.width = thirdBtnWidth;
                    layoutParams.height = thirdBtnHeight;
                    firstButton.setLayoutParams(layoutParams);
                }
            }
        }
    }
    public void showSearchEnterView() {
        if (searchEnterView != null && searchEnterView.getVisibility() != VISIBLE) {
            searchEnterView.setVisibility(VISIBLE);
        }
        if (titleTextView != null && titleTextView.getVisibility() != GONE) {
            titleTextView.setVisibility(GONE);
        }
    }
}
