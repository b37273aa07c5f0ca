package com.vivo.website.unit.search.searchsupport;

import com.vivo.website.core.mvp.base.BaseItemBean;

/**
 * A support card among the search suggestions or results: what it opens (a link, or an app by its
 * package), its icon and titles. mAssociateOrResult: 0 among the suggestions, 1 among the results.
 */
public class SearchSupportBean extends BaseItemBean {
    public String mType;
    public String mName;
    public String mSubtitle;
    public String mIconUrl;
    public String mJumpLinkUrl;
    public String mPackageName;
    public int mAssociateOrResult;
}
