/*
 * Shows a vertical, scrollable column of floor tabs that stays in step with a ViewPager2, and
 * draws an indicator bar under the selected tab. setViewPager registers the page callback, empties
 * the column through initTabs and then builds views from the floor list. A plain floor becomes one
 * clickable tab. A nested floor adds a text or image header followed by one clickable tab per
 * child. Only clickable tabs go into tabViews, so a tab's index there is the pager page it
 * selects. Clicks reach the pager through setSelectedTab and selectItem, the pager's callbacks
 * restyle and scroll the column, and onDraw paints the indicator rectangle those steps compute.
 */
package com.vivo.website.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.website.core.utils.DarkModeUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.classify.ClassifyFloorItemBean;
import com.vivo.website.unit.shop.classify.ClassifyFragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class VerticalPagerSlidingTabStrip extends ScrollView {
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    /**
     * A single callback instance, so the object registered in setViewPager is the same one
     * detachViewPager unregisters.
     */
    private final PageChangeListener pageChangeListener;
    /**
     * Clickable tabs in display order: plain floor tabs and nested child tabs, never headers or
     * dividers. An index in this list is the ViewPager2 position used by selectItem,
     * onPageSelected and onPageScrolled.
     */
    private final List<TextView> tabViews;
    /**
     * Keys are matched by identity, because TabItem does not override equals or hashCode. Each
     * value holds that header's child tabs in display order.
     */
    private final Map<TabItem, List<TextView>> nestedTabs; // 存储二级楼层标签
    /**
     * The tab currently styled as selected. setSelectedTab returns at once when asked to select
     * this same view again.
     */
    private View selectedTab;
    /**
     * The page index last reported by onPageScrolled or by initTabs' layout pass, or restored from
     * SavedState. updateIndicatorRect reads it.
     */
    private int selectedPosition;
    private float positionOffset;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    private LinearLayout tabContainer;
    private ViewPager2 viewPager;
    /**
     * Set from the adapter's item count in initTabs, not from tabViews. While it is zero, drawing,
     * scrolling and indicator refresh are all skipped.
     */
    private int tabCount;
    private Locale locale;
    private OnTabSelectedListener itemListener;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private boolean shouldExpand;
    private boolean textAllCaps;
    /**
     * Pixels left above the target tab when scrolling, so the tab being scrolled to does not sit
     * flush against the top edge.
     */
    private int scrollOffset;
    private int indicatorWidth;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPaddingTopBottom;
    private int tabPaddingLeftRight;
    private int strokeWidth;
    private int indicatorPadding;
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams expandParams;
    private int textSize;
    private ColorStateList textColor;
    private Typeface typeface;
    private int typefaceStyle;
    /**
     * The last y passed to scrollTo. scrollToTab uses it to skip repeated calls for the same
     * position.
     */
    private int lastScrollY;
    private int tabBackground;
    /**
     * Gates scrolling from the pager callbacks. Nothing in this class changes it, so both scroll
     * paths run.
     */
    private boolean autoScroll;
    /**
     * The indicator rectangle in this view's coordinates. animateIndicator and updateIndicatorRect
     * write these four fields, and onDraw reads them.
     */
    private float indicatorLeft;
    private float indicatorTop;
    private float indicatorRight;
    private float indicatorBottom;
    private DisplayMetrics displayMetrics;
    /**
     * The easing curve and duration in milliseconds for the indicator's grow animation.
     */
    private final PathInterpolator interpolator;
    private final int animDuration;

    public VerticalPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the defaults and builds the inner vertical LinearLayout that holds every tab and
     * divider. XML attributes then override the defaults.
     */
    public VerticalPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pageChangeListener = new PageChangeListener();
        this.tabViews = new ArrayList<>();
        this.nestedTabs = new HashMap<>();
        this.selectedPosition = 0;
        this.positionOffset = 0.0F;
        this.indicatorColor = -10066330;
        this.underlineColor = 436207616;
        this.dividerColor = 436207616;
        this.shouldExpand = false;
        this.textAllCaps = true;
        this.scrollOffset = 52;
        this.indicatorWidth = 8;
        this.indicatorHeight = 9;
        this.underlineHeight = 2;
        this.dividerPadding = 12;
        this.tabPaddingTopBottom = 24;
        this.tabPaddingLeftRight = 0;
        this.strokeWidth = 1;
        this.indicatorPadding = 0;
        this.textSize = 16;
        this.textColor = null;
        this.typeface = null;
        this.typefaceStyle = Typeface.BOLD;
        this.lastScrollY = 0;
        this.tabBackground = R.drawable.ui_common_dialog_bg;
        this.autoScroll = true;
        this.indicatorLeft = 0.0F;
        this.indicatorTop = 0.0F;
        this.indicatorRight = 0.0F;
        this.indicatorBottom = 0.0F;
        this.displayMetrics = getResources().getDisplayMetrics();
        this.interpolator = new PathInterpolator(0.28F, 0.4F, 0.2F, 1.0F);
        this.animDuration = 300;
        // Stretches the container to at least the viewport height, so a short tab list is centred
        // by Gravity.CENTER instead of packed at the top.
        this.setFillViewport(true);
        // ScrollView skips onDraw by default; without this line the indicator would never be
        // painted.
        this.setWillNotDraw(false);
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.VERTICAL);
        this.tabContainer.setGravity(Gravity.CENTER);
        this.tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(this.tabContainer);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Defaults are converted to px before the XML attributes are read, so attribute values
        // replace them as given. Example: 52 dp at density 2.0 becomes 104 px; the cast truncates.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.scrollOffset, dm);
        this.indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorWidth, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.indicatorHeight, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.dividerPadding, dm);
        this.tabPaddingTopBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.tabPaddingTopBottom, dm);
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.strokeWidth, dm);
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textSize, dm);
        // Indices 0 and 1 follow the order of TEXT_ATTRS. textColor stays null when the attribute
        // is unset, and updateTextStyles then leaves text colours alone.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.textSize = a.getDimensionPixelSize(0, this.textSize);
        this.textColor = a.getColorStateList(1);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, this.indicatorColor);
        this.underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, this.underlineColor);
        this.dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, this.dividerColor);
        this.indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth, this.indicatorWidth);
        this.indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, this.indicatorHeight);
        this.underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, this.underlineHeight);
        this.dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, this.dividerPadding);
        this.tabPaddingTopBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingTopButtom, this.tabPaddingTopBottom);
        this.tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, this.tabPaddingLeftRight);
        this.indicatorPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorPadding, this.indicatorPadding);
        this.tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, this.tabBackground);
        this.shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, this.shouldExpand);
        this.scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, this.scrollOffset);
        this.textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, this.textAllCaps);
        a.recycle();
        // The colour is copied from indicatorColor only once, here.
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setColor(this.indicatorColor);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.strokeWidth);
        this.wrapParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.wrapParams.weight = 1.0F;
        this.expandParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F);
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

    }

    /**
     * Builds the header of a nested floor and adds its view to the container but not to tabViews,
     * so a header never takes a pager position. mType 0 gives a text header and 1 an image header.
     * Any other type adds no view and returns null. addNestedTabs then still adds the children,
     * but with no divider, no map entry and no header click handler.
     */
    private TabItem createTabItem(ClassifyFloorItemBean item) {
        TabItem tabItem = new TabItem();
        tabItem.haveDivider = item.mHaveDivider;
        if (item.mType == 0) {
            VivoTextView label = createTextTab(item);
            tabContainer.addView(label);
            tabItem.type = 0;
            tabItem.textView = label;
            return tabItem;
        } else if (item.mType == 1) {
            ImageView imageView = this.createImageTab();
            tabItem.type = 1;
            tabItem.imageView = imageView;

            // 存储四个颜色状态的图片URL
            tabItem.lightBeforeUrl = item.mLightBeforeClickingImageUrl;
            tabItem.lightAfterUrl = item.mLightAfterClickingImageUrl;
            tabItem.darkBeforeUrl = item.mDarkBeforeClickingImageUrl;
            tabItem.darkAfterUrl = item.mDarkAfterClickingImageUrl;

            // 初始化时根据当前模式加载正确图片
            String initialUrl = DarkModeUtils.isDarkMode(getContext())
                ? tabItem.darkBeforeUrl : tabItem.lightBeforeUrl;
            loadTabImage(tabItem, initialUrl);

            // Reads the floor name for the image, and clears the class name so no widget type is
            // announced with it. With an empty floor name, the default node info is left
            // unchanged.
            imageView.setAccessibilityDelegate(new AccessibilityDelegate() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (!StringUtils.isEmpty(item.mFloorName)) {
                        info.setContentDescription(item.mFloorName);
                        info.setClassName("");
                    }

                }
            });
            tabContainer.addView(imageView);
            return tabItem;
        }

        return null;
    }


    // 创建普通标签
    private VivoTextView createTextTab(ClassifyFloorItemBean item) {
        VivoTextView label = new VivoTextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        float minHeight = this.getResources().getDimension(R.dimen.qb_px_40);
        // The unit is px, so this conversion returns the value unchanged.
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, minHeight, this.displayMetrics);
        label.setText(item.mFloorName);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        // COMPLEX_UNIT_PX returns the dimension unchanged. The int cast only drops any fraction,
        // so 27.5 px becomes 27.
        params.rightMargin = params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_10), displayMetrics);
        label.setLayoutParams(params);
        label.setMinHeight((int) minHeight);
        label.setLineSpacing(dpToPx(4f), 1f);
        label.setGravity(Gravity.CENTER);
        label.setFocusable(true);
        label.setPadding(tabPaddingLeftRight, tabPaddingTopBottom, tabPaddingLeftRight, tabPaddingTopBottom);
        return label;
    }

    /**
     * Creates the clickable tab for a plain floor or a nested child. The height is only a minimum,
     * so a long name can wrap and grow the tab. populateTabs passes qb_px_39 for plain floors, and
     * addNestedTabs passes qb_px_44 for children.
     */
    private TextView createNormalTab(ClassifyFloorItemBean item, int height) {
        VivoTextView label = new VivoTextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        label.setText(item.mFloorName);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.sp_px_12));
        label.setMinHeight(height);
        params.rightMargin = params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_10), displayMetrics);
        label.setLayoutParams(params);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // onTabClick looks up this view's index in tabViews, so the view must be added there by
        // addTab before it is clicked.
        label.setOnClickListener((v) -> {
            this.onTabClick(v);
        });
        label.setFocusable(true);
        return label;
    }

    /**
     * Rounds to the nearest pixel. For example, 4 dp at density 2.75 gives 11.0 + 0.5 = 11.5,
     * which truncates to 11.
     */
    private int dpToPx(float dp) {
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Moves the indicator under the tab at tabPosition in tabViews. Only the right edge is
     * animated, from the left edge outward, so the bar grows from zero width. The work is posted
     * to the tab so it runs after layout has given the tab its bounds.
     */
    private void animateIndicator(int tabPosition) {
        final TextView tab = tabViews.get(tabPosition);
        tab.post(new Runnable() {
            public void run() {
                float tabBottom = (float)tab.getBottom();
                float tabRight = (float)tab.getRight();
                float itemLeft = VerticalPagerSlidingTabStrip.this.getContext().getResources().getDimension(R.dimen.qb_px_10);
                float temMeasureWidth = tab.getPaint().measureText(tab.getText().toString());
                // Caps the measured text width at the tab width, so a long wrapped name does not
                // stretch the bar past the tab.
                float textWidth = temMeasureWidth > (float)tab.getWidth() ? (float)tab.getWidth() : temMeasureWidth;
                // Example: tabRight 300, text width 100 and itemLeft 10 give indent 100, left 110
                // and right 200.
                float indent = (tabRight - textWidth) / 2.0F;
                float tempLeft = itemLeft + indent;
                float tempRight = tabRight - indent;
                VerticalPagerSlidingTabStrip.this.indicatorLeft = tempLeft;
                // Places the bar indicatorPadding above the tab's bottom edge, indicatorHeight
                // tall.
                VerticalPagerSlidingTabStrip.this.indicatorTop = tabBottom - (float)VerticalPagerSlidingTabStrip.this.indicatorPadding - (float)VerticalPagerSlidingTabStrip.this.indicatorHeight;
                VerticalPagerSlidingTabStrip.this.indicatorBottom = VerticalPagerSlidingTabStrip.this.indicatorTop + (float)VerticalPagerSlidingTabStrip.this.indicatorHeight;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{VerticalPagerSlidingTabStrip.this.indicatorLeft, tempRight});
                valueAnimator.setDuration((long)VerticalPagerSlidingTabStrip.this.animDuration);
                valueAnimator.setInterpolator(VerticalPagerSlidingTabStrip.this.interpolator);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        Object value = animator.getAnimatedValue();
                        if (value != null) {
                            VerticalPagerSlidingTabStrip.this.indicatorRight = (Float)value;
                            VerticalPagerSlidingTabStrip.this.invalidate();
                        }

                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * An empty list is only logged, and the container stays as initTabs emptied it.
     */
    private void setTabList(List<ClassifyFloorItemBean> tabList) {
        WebSiteLog.info("VerticalPagerSlidingTabStrip", "setTabList tabList is :" + tabList);
        if (tabList.isEmpty()) {
            WebSiteLog.info("VerticalPagerSlidingTabStrip", "setTabList tabList is empty");
        } else {
            populateTabs(tabList);
        }
    }

    // 选中嵌套标签下的第一个子标签
    private void selectNestedTab(TabItem parentTabItem) {
        List<TextView> nestedTabList = nestedTabs.get(parentTabItem);
        Objects.requireNonNull(nestedTabList);
        if (!nestedTabList.isEmpty()) {
            nestedTabList = nestedTabs.get(parentTabItem);
            Objects.requireNonNull(nestedTabList);
            TextView firstChildTab = nestedTabList.get(0);
            setSelectedTab(firstChildTab);
            selectItem(tabViews.indexOf(firstChildTab));
        }
    }

    /**
     * Styles the tab first, then moves the pager. The pager's onPageSelected then calls
     * setSelectedTab again, which returns early because selectedTab already matches.
     */
    private void onTabClick(View clickedView) {
        setSelectedTab((TextView) clickedView);
        int currentPosition = tabViews.indexOf(clickedView);
        this.selectItem(currentPosition);
    }

    /**
     * Posted from onSizeChanged as a method reference.
     */
    private void refreshIndicator() {
        updateIndicatorRect();
    }

    /**
     * Uses the same geometry as animateIndicator but sets the final rectangle at once and redraws.
     * It is skipped when there are no pages or selectedPosition lies outside tabViews. It reads
     * the current layout bounds, so it needs a finished layout.
     */
    private void updateIndicatorRect() {
        if (tabCount != 0 && selectedPosition >= 0 && selectedPosition < tabViews.size()) {
            TextView selectedTabView = tabViews.get(selectedPosition);
            float tabBottom = (float) selectedTabView.getBottom();
            float tabRight = (float) selectedTabView.getRight();
            float itemLeft = getContext().getResources().getDimension(R.dimen.qb_px_10);
            float temMeasureWidth = selectedTabView.getPaint().measureText(selectedTabView.getText().toString());
            float textWidth = temMeasureWidth > (float) selectedTabView.getWidth() ? (float) selectedTabView.getWidth() : temMeasureWidth;
            float indent = (tabRight - textWidth) / 2.0F;
            float tempLeft = itemLeft + indent;
            indicatorLeft = tempLeft;
            indicatorTop = tabBottom - (float) indicatorPadding - (float) indicatorHeight;
            indicatorBottom = indicatorTop + (float) indicatorHeight;
            indicatorRight = tabRight - indent;

            invalidate();
        }
    }



    /**
     * Scrolls so the target tab's top, plus the partial-scroll offset, sits scrollOffset pixels
     * below the viewport top. The first tab with zero offset is scrolled to its top with no
     * margin. Example: tab top 400, offset 40 and scrollOffset 104 give 336.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount != 0) {
            int newScrollY = tabViews.get(tabPosition).getTop();
            int offset = positionOffset;
            newScrollY = newScrollY + offset;
            if (tabPosition > 0 || offset > 0) {
                newScrollY -= scrollOffset;
            }

            // Skips scrollTo when the target has not changed, as often happens during a burst of
            // onPageScrolled calls.
            if (newScrollY != this.lastScrollY) {
                this.lastScrollY = newScrollY;
                this.scrollTo(0, newScrollY);
            }

        }
    }

    /**
     * Jumps the pager without smooth scrolling. Position -1, which comes from a view missing from
     * tabViews, skips the pager but is still passed to the listener.
     */
    private void selectItem(int position) {
        if (position != -1 && viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }

        if (itemListener != null) {
            itemListener.onItemSelected(position);
        }
    }

    /**
     * Restyles all tabs. The chosen tab gets the selected colour, the medium typeface, 8/16
     * top/bottom padding and the indicator; every other tab gets the unselected colour, the
     * regular typeface and 12/12 padding. If the chosen tab is already selectedTab, the method
     * returns before any later tab or header is touched. A view not in tabViews leaves every tab
     * unselected but still goes through the header pass.
     */
    private void setSelectedTab(TextView newSelectedTab) {
        for (TextView label : tabViews) {
            if (label == newSelectedTab) {
                final int position = tabViews.indexOf(label);
                if (selectedTab == label) {
                    return;
                }

                selectedTab = label;
                animateIndicator(position);
                label.setTextColor(getResources().getColor(R.color.main_color_classify_tab_select));
                label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                label.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_8), 0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_16));
            } else {
                label.setTextColor(getResources().getColor(R.color.main_color_classify_tab_unselect));
                label.setTypeface(Typeface.create("roboto-regular", Typeface.NORMAL));
                label.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_12), 0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_12));
            }
        }
        // A header counts as selected while one of its children is the new tab. The children's
        // padding follows the same 8/16 versus 12/12 rule as above.
        for (TabItem item : nestedTabs.keySet()) {
            List<TextView> nested = nestedTabs.get(item);
            boolean isNestedSelected = false;
            if (nested != null && !nested.isEmpty()) {
                for (TextView nestedTab : nested) {
                    if (nestedTab == newSelectedTab) {
                        nestedTab.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_8), 0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_16));
                        isNestedSelected = true;
                    }else{
                        nestedTab.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_12), 0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_12));
                    }
                }
            }


            // A selected text header keeps its current padding; only unselected text headers are
            // reset to 14/14.
            if (isNestedSelected) {
                if (item.type == 0) {
                    item.textView.setTextColor(getResources().getColor(R.color.main_color_classify_tab_select));
                    Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                    item.textView.setTypeface(boldTypeface);
                    continue;
                } else if (item.type == 1) {
                    // 选中状态加载after图片
                    String url = DarkModeUtils.isDarkMode(getContext())
                        ? item.darkAfterUrl : item.lightAfterUrl;
                    loadTabImage(item, url);
                }
                continue;
            }

            if (item.type == 0) {
                item.textView.setTextColor(getResources().getColor(R.color.main_color_classify_tab_unselect));
                Typeface normalTypeface = Typeface.create("roboto-regular", Typeface.NORMAL);
                item.textView.setTypeface(normalTypeface);
                item.textView.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_14), 0, this.getResources().getDimensionPixelSize(R.dimen.qb_px_14));
            } else {
                // 未选中状态加载before图片
                String url = DarkModeUtils.isDarkMode(getContext())
                    ? item.darkBeforeUrl : item.lightBeforeUrl;
                loadTabImage(item, url);
            }

        }

    }


    /**
     * Marks only the tab at position as selected and installs a new delegate on each of the first
     * tabCount tabs. The selected tab offers no click action and reports itself as not clickable;
     * every other tab offers a click labelled with R.string.ui_check.
     */
    private void updateAccessibilityAt(int position) {
        for (int tabIndex = 0; tabIndex < this.tabCount; ++tabIndex) {
            View tabView = tabViews.get(tabIndex);
            final boolean selected = tabIndex == position;
            if (selected) {
                // The view is made not important for accessibility while its selected state
                // changes, then made important again.
                tabView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                tabView.setSelected(true);
                tabView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                tabView.setSelected(false);
            }

            tabView.setAccessibilityDelegate(new AccessibilityDelegate() {
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The content description comes from a TextViewHolder tag when one is present;
                    // otherwise the platform's default description is kept.
                    if (tabView.getTag() != null && tabView.getTag() instanceof TextViewHolder) {
                        TextViewHolder viewHolder = (TextViewHolder) tabView.getTag();
                        info.setContentDescription(viewHolder.textView.getText());
                    }

                    if (selected) {
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        info.setClickable(false);
                    } else {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                            VerticalPagerSlidingTabStrip.this.getResources().getText(R.string.ui_check)));
                    }
                }
            });
        }

    }

    /**
     * Reapplies the strip padding to every counted tab. Text size, typeface and, when not null,
     * colour are applied only to tabs tagged with a TextViewHolder or LabelHolder, so untagged
     * tabs keep their text styling.
     */
    private void updateTextStyles() {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabViews.get(i);
            tabView.setPadding(tabPaddingLeftRight, tabPaddingTopBottom, tabPaddingLeftRight, tabPaddingTopBottom);
            if (tabView.getTag() != null && tabView.getTag() instanceof TextViewHolder) {
                TextViewHolder textViewHolder = (TextViewHolder) tabView.getTag();
                textViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textViewHolder.textView.setTypeface(typeface, typefaceStyle);
                if (textColor != null) {
                    textViewHolder.textView.setTextColor(textColor);
                }
            } else if (tabView.getTag() != null && tabView.getTag() instanceof LabelHolder) {
                LabelHolder labelHolder = (LabelHolder) tabView.getTag();
                labelHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                labelHolder.label.setTypeface(typeface, typefaceStyle);
                if (textColor != null) {
                    labelHolder.label.setTextColor(textColor);
                }
            }
        }
    }


    /**
     * Resets tabViews and nestedTabs but not the container's views, so it relies on initTabs
     * having emptied the container first. Items that are neither plain nor nested floors are
     * skipped.
     */
    private void populateTabs(List<ClassifyFloorItemBean> tabList) {
        tabViews.clear();
        nestedTabs.clear();
        for (ClassifyFloorItemBean item : tabList) {
            if (item instanceof ClassifyFloorItemBean.NormalFloorItem) {
                // The dimension passes through unchanged and is truncated to int.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.qb_px_39), displayMetrics);
                TextView label = createNormalTab(item, height);
                addTab(label, item.mHaveDivider);
            } else if (item instanceof ClassifyFloorItemBean.NestedFloorItem) {
                TabItem nestedTabItem = createTabItem(item);
                ClassifyFloorItemBean.NestedFloorItem nestedItem = (ClassifyFloorItemBean.NestedFloorItem) item;
                addNestedTabs(nestedTabItem, nestedItem.mChildren);
            }
        }
    }

    /**
     * Appends one clickable tab per child, in order, so the children take consecutive pager
     * positions after all earlier tabs.
     */
    private void addNestedTabs(TabItem parentTabItem, List<ClassifyFloorItemBean> nestedTabList) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(R.dimen.qb_px_44), displayMetrics);
        List<TextView> nestedTabViews = new ArrayList<>();

        // 添加所有二级标签，分割线只加在最后一个二级标签之后
        for (int i = 0; i < nestedTabList.size(); i++) {
            ClassifyFloorItemBean child = nestedTabList.get(i);
            TextView label = createNormalTab(child, height);
            boolean isLastChild = (i == nestedTabList.size() - 1);
            boolean haveDivider = parentTabItem != null && parentTabItem.haveDivider && isLastChild;
            nestedTabViews.add(label);
            addTab(label, haveDivider);
        }

        // 将二级标签存储到映射表
        if (parentTabItem != null) {
            nestedTabs.put(parentTabItem, nestedTabViews);
            // 设置父标签的点击事件
            parentTabItem.setOnTabClickListener(tabItem -> {
                selectNestedTab(tabItem);
            });
        }
    }

    /**
     * A divider goes into the container only, never into tabViews, so it does not shift any page
     * index.
     */
    private void addTab(TextView label, boolean haveDivider) {
        this.tabContainer.addView(label);
        this.tabViews.add(label);
        if (haveDivider) {
            this.tabContainer.addView(this.createDivider());
        }

    }

    /**
     * Builds a line qb_px_36 wide and qb_px_1 tall, with qb_px_12 margins above and below, in the
     * divider colour.
     */
    private View createDivider() {
        View divider = new View(this.getContext());
        int dividerWidth = this.getResources().getDimensionPixelSize(R.dimen.qb_px_36);
        int dividerHeight = this.getResources().getDimensionPixelSize(R.dimen.qb_px_1);
        MarginLayoutParams params = new MarginLayoutParams(dividerWidth, dividerHeight);
        params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_12), displayMetrics),
            0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_12), displayMetrics));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.main_color_classify_tab_divider));
        return divider;
    }


    // 创建图片标签
    private ImageView createImageTab() {
        ImageView imageView = new ImageView(this.getContext());
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.qb_px_63), this.displayMetrics);
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.qb_px_19), this.displayMetrics);
        float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.qb_px_12), this.displayMetrics);
        float buttomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.qb_px_9), this.displayMetrics);
        MarginLayoutParams params = new MarginLayoutParams((int) width, (int) height);
        params.setMargins(0, (int) topMargin, 0, (int) buttomMargin);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Loads the URL with Glide into the header's ImageView, so tabItem must be an image header
     * with imageView set. Only a successful load changes the image; failure and clearing just log,
     * leaving the previous drawable in place. dontAnimate makes the swap between before and after
     * images immediate.
     */
    public void loadTabImage(TabItem tabItem, String imageUrl) {
        GlideUtils.getRequestManager(this.getContext()).load(imageUrl).dontAnimate().into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(tabItem.imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                WebSiteLog.info("VerticalPagerSlidingTabStrip", "getNestedFloorImage onResourceCleared ======================>");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                WebSiteLog.info("VerticalPagerSlidingTabStrip", "getNestedFloorImage onLoadFailed ======================>");
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                tabItem.imageView.setImageDrawable(resource);
            }
        });
    }

    /**
     * Empties the container and records the page count, then waits for one layout pass to sync
     * scroll position and accessibility with the pager's current page. It needs viewPager and its
     * adapter already set. setViewPager calls it before setTabList because removeAllViews here
     * would otherwise wipe the new tabs.
     */
    public void initTabs() {
        this.tabContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getItemCount();
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed on its first call, so the sync runs once per initTabs.
                VerticalPagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                VerticalPagerSlidingTabStrip.this.selectedPosition = VerticalPagerSlidingTabStrip.this.viewPager.getCurrentItem();
                VerticalPagerSlidingTabStrip.this.scrollToTab(VerticalPagerSlidingTabStrip.this.selectedPosition, 0);
                VerticalPagerSlidingTabStrip.this.updateAccessibilityAt(VerticalPagerSlidingTabStrip.this.selectedPosition);
            }
        });
    }

    /**
     * Stops the page callbacks. The pager reference is kept, so selectItem can still move the
     * pager.
     */
    public void detachViewPager() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    /**
     * Throws IllegalStateException when the pager has no adapter. The callback is registered for
     * any adapter, but tabs are built only when the adapter is a ClassifyFragmentStateAdapter.
     */
    public void setViewPager(ViewPager2 viewPager, List<ClassifyFloorItemBean> tabList) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            viewPager.registerOnPageChangeCallback(this.pageChangeListener);
            if (this.viewPager.getAdapter() instanceof ClassifyFragmentStateAdapter) {
                this.initTabs();
                this.setTabList(tabList);
            }

        }
    }

    public ColorStateList getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    /**
     * Draws only the indicator, as a rectangle with 2.25 px rounded corners. On Android 10 and
     * later, force dark is turned off so the system does not recolour this view in dark mode.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.isInEditMode() && this.tabCount != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDarkAllowed(false);
            }
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 2.25f, getResources().getDisplayMetrics());
            canvas.drawRoundRect(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom, radius, radius, indicatorPaint);
        }

    }

    /**
     * Expects the SavedState from onSaveInstanceState; any other Parcelable fails the cast. The
     * restored position is replaced later by initTabs' layout pass or by the next onPageScrolled.
     */
    public void onRestoreInstanceState(Parcelable state) {
        VerticalPagerSlidingTabStrip.SavedState savedState = (VerticalPagerSlidingTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.selectedPosition = savedState.position;
        this.requestLayout();
    }

    /**
     * Saves only the selected position on top of the ScrollView state.
     */
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        VerticalPagerSlidingTabStrip.SavedState savedState = new VerticalPagerSlidingTabStrip.SavedState(superState);
        savedState.position = this.selectedPosition;
        return savedState;
    }

    /**
     * Refreshes the indicator when the width changes, but not on the first size (oldW is 0). It is
     * posted so the tabs have their new bounds before updateIndicatorRect reads them.
     */
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (oldW != 0) {
            if (oldW != w) {
                this.post(this::refreshIndicator);
            }
        }

    }

    /**
     * The listener gets the tabViews index of each clicked tab or header child, which can be -1
     * for a view not in the list.
     */
    public void setCurrentItemListener(OnTabSelectedListener listener) {
        this.itemListener = listener;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        this.updateTextStyles();
    }

    /**
     * The size is in pixels and reaches only tagged tabs, through updateTextStyles.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        this.updateTextStyles();
    }

    public interface OnTabSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Header of a nested floor. Type 0 fills textView, and type 1 fills imageView and the four
     * URLs. It serves as a nestedTabs key by identity.
     */
    private static class TabItem {
        ImageView imageView;
        TextView textView;
        int type; // 0-文字标签，1-图片标签
        boolean haveDivider;

        interface OnTabClickListener {
            void onTabClick(TabItem item);
        }

        /**
         * Attaches the listener to whichever view the header has. A null listener leaves both
         * views without a click handler.
         */
        void setOnTabClickListener(OnTabClickListener listener) {
            if (listener != null) {
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTabClick(TabItem.this);
                        }
                    });
                }
                if (textView != null) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTabClick(TabItem.this);
                        }
                    });
                }
            }
        }

        // 四个颜色状态的图片URL
        String lightBeforeUrl = "", lightAfterUrl = "", darkBeforeUrl = "", darkAfterUrl = "";
    }

    /**
     * Keeps the column in step with the pager. While paging it tracks the position and scrolls
     * proportionally, on selection it restyles, and when paging settles it snaps to the current
     * tab.
     */
    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        private PageChangeListener() {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Also updates the selectedPosition that updateIndicatorRect reads.
            VerticalPagerSlidingTabStrip.this.selectedPosition = position;
            VerticalPagerSlidingTabStrip.this.positionOffset = positionOffset;

            // The fractional offset is scaled by the tab's height. For example, 0.5 on an 80 px
            // tab scrolls 40 px further.
            if (tabViews.get(position) != null && autoScroll) { // 使用autoScroll控制
                VerticalPagerSlidingTabStrip.this.scrollToTab(position,
                    (int) (positionOffset * VerticalPagerSlidingTabStrip.this.tabViews.get(position).getHeight()));
            }

        }

        /**
         * Accessibility is refreshed first. setSelectedTab then returns early if a click has
         * already styled this tab.
         */
        public void onPageSelected(int position) {
            VerticalPagerSlidingTabStrip.this.updateAccessibilityAt(position);
            VerticalPagerSlidingTabStrip.this.setSelectedTab(VerticalPagerSlidingTabStrip.this.tabViews.get(position));
        }

        public void onPageScrollStateChanged(int state) {
            // Once paging settles, the strip snaps to the current page's tab.
            if (state == ViewPager2.SCROLL_STATE_IDLE && autoScroll) { // 使用autoScroll控制
                VerticalPagerSlidingTabStrip.this.scrollToTab(VerticalPagerSlidingTabStrip.this.viewPager.getCurrentItem(), 0);
            }

        }
    }

    /**
     * A tag type that updateTextStyles and updateAccessibilityAt check for to reach a tab's text.
     */
    private class TextViewHolder {
        TextView textView;
    }

    /**
     * A second tag type that updateTextStyles checks for.
     */
    private static class LabelHolder {
        TextView label;
    }

    /**
     * The parcel holds the superclass state followed by position, and the private constructor
     * reads them back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int position;
        public static final Creator<VerticalPagerSlidingTabStrip.SavedState> CREATOR = new Creator<VerticalPagerSlidingTabStrip.SavedState>() {
            public VerticalPagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
                return new VerticalPagerSlidingTabStrip.SavedState(in);
            }

            public VerticalPagerSlidingTabStrip.SavedState[] newArray(int size) {
                return new VerticalPagerSlidingTabStrip.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }
    }
}
