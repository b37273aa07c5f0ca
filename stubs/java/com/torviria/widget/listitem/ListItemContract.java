// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.listitem;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/** What a list row offers whichever implementation (the view or the container-filling helper) draws it. */
public interface ListItemContract {
    void setAllEnabled(boolean enabled);
    void setSwitchOn(boolean isOn);
    View getSwitchView();
    void setContentEndMargin(int margin);
    void setMiddleMargin(int margin);
    void setStartMargin(int margin);
    void setStartEndMargin(int margin);
    void setTitleText(CharSequence text);
    void setTitleColorResId(int resId);
    void setTitleViewEllipsize(TextUtils.TruncateAt value);
    void setSubtitle(CharSequence description);
    void setSubTitleColorResId(int resId);
    void setDescriptionText(CharSequence text);
    void setSummaryColorResId(int resId);
    void setItemType(int type);
    void setCustomLayout(int type, int layoutResId);
    void setIcon(Drawable drawable);
    void setIconSize(int size);
    void setCustomIconView(ImageView iconView);
    void setNaviIcon(Drawable drawable);
    void setNaviIconSize(int size);
    void setCustomNaviIconView(ImageView naviIconView);
    void setBadgeVisible(boolean visible);
    void enableItemSelector();
    void setShowDivider(boolean showDivider, boolean showDividerStart);
    void setCardMarginTop(int margin);
    void setCardMarginBottom(int margin);
    void setCardStyle(int style);
    void setDividerLineColor(int color);
    void setFollowFillet(boolean followFillet);
}
