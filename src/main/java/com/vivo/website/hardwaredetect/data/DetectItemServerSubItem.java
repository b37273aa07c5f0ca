package com.vivo.website.hardwaredetect.data;

import com.vivo.website.hardwaredetect.recycler.SuperRecyclerItem;

/**
 * One help service on the detail page: its title, icon and the link a tap opens.
 */
public class DetectItemServerSubItem extends SuperRecyclerItem {

    /** Set on the list's last row: it keeps a bottom margin. */
    public boolean mIsShowBottomMargin = false;

    private String mTitle;
    private String mIconUrl;
    private String mLinkUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }
}
