package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The list row view the screens inflate. Its children are made, measured and laid out by VListContentImpl
 * (the row engine in this tree, the mOldImpl of VListBase), which fills this view as its container; so this
 * row always takes VListBase's mOldImpl path.
 */
public class VListContent extends VListBase {
    private VListContentImpl impl;

    public VListContent(Context context) {
        this(context, null);
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        impl = new VListContentImpl(context, attrs, defStyleAttr, defStyleRes, this);
        mOldImpl = impl;
    }

    @Override
    public boolean isNewTheme(Context context) {
        return false;
    }

    @Override
    protected void initChildViews() {
    }

    @Override
    protected void onTitleChanged() {
    }

    @Override
    protected void ensureSummaryView() {
        impl.onSummaryRequested();
    }

    /** The width is the parent's; the engine sets this view's padding and minimum height for its texts. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, getSuggestedMinimumHeight());
        int fixedSpec = impl.measureContentHeight(widthMeasureSpec, heightMeasureSpec);
        int height = getSuggestedMinimumHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                height = Math.max(height, child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            }
        }
        setMeasuredDimension(width, fixedSpec != 0 ? MeasureSpec.getSize(fixedSpec) : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        impl.onLayoutContent(changed, getPaddingStart(), t, r, b);
    }

    @Override
    public void setAllEnabled(boolean enabled) {
        impl.setAllEnabled(enabled);
    }

    @Override
    public void setSwitchOn(boolean isOn) {
        impl.setSwitchOn(isOn);
    }

    @Override
    public View getSwitchView() {
        return impl.getSwitchView();
    }

    @Override
    public void setContentEndMargin(int margin) {
        impl.setContentEndMargin(margin);
    }

    @Override
    public void setMiddleMargin(int margin) {
        impl.setMiddleMargin(margin);
    }

    @Override
    public void setStartMargin(int margin) {
        impl.setStartMargin(margin);
    }

    @Override
    public void setStartEndMargin(int margin) {
        impl.setStartEndMargin(margin);
    }

    @Override
    public void setTitleText(CharSequence text) {
        impl.setTitleText(text);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt value) {
        impl.setTitleViewEllipsize(value);
    }

    /** The title shown; with setTitle it is the list item's "title" property. */
    public CharSequence getTitle() {
        return getTitleView() == null ? null : getTitleView().getText();
    }

    /** The subtitle shown; with setSubtitle it is the list item's "subtitle" property. */
    public CharSequence getSubtitle() {
        return getSubtitleView() == null ? null : getSubtitleView().getText();
    }

    @Override
    public void setSubtitle(CharSequence description) {
        impl.setSubtitle(description);
    }

    @Override
    public void setDescriptionText(CharSequence text) {
        impl.setDescriptionText(text);
    }

    @Override
    public void setItemType(int type) {
        impl.setItemType(type);
    }

    @Override
    public void setCustomLayout(int type, int layoutResId) {
        impl.setCustomLayout(type, layoutResId);
    }

    @Override
    public void setIcon(Drawable drawable) {
        impl.setIcon(drawable);
    }

    @Override
    public void setIconSize(int size) {
        impl.setIconSize(size);
    }

    @Override
    public void setCustomIconView(ImageView iconView) {
        impl.setCustomIconView(iconView);
    }

    @Override
    public void setNaviIcon(Drawable drawable) {
        impl.setNaviIcon(drawable);
    }

    @Override
    public void setNaviIconSize(int size) {
        impl.setNaviIconSize(size);
    }

    @Override
    public void setCustomNaviIconView(ImageView naviIconView) {
        impl.setCustomNaviIconView(naviIconView);
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        impl.setBadgeVisible(visible);
    }

    @Override
    public void enableItemSelector() {
        impl.enableItemSelector();
    }

    /** Back to a plain row (card style 0), for a recycled row that had a card style. */
    public void resetCardStyle() {
        setCardStyle(0);
    }
}
