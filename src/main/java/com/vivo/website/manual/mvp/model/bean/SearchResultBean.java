package com.vivo.website.manual.mvp.model.bean;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * A manual search reply. State 1 lists test modes, state 2 lists menu pages.
 */
public class SearchResultBean extends BaseResponseBean {
    public String mCaptcha;
    public int mState;
    public ArrayList<SearchBaseBean> mList = new ArrayList<>();

    /**
     * A manual page found by the keyword.
     */
    public static class MenuBean extends SearchBaseBean {
        public String mTitle;
        public String mRemark;
        public int mPageId;
    }

    /**
     * A test mode of the manual, opened with its language and key.
     */
    public static class ModeBean extends SearchBaseBean {
        public String mModeStr;
        public String mLanCode;
    }
}
