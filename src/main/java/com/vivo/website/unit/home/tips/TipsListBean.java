package com.vivo.website.unit.home.tips;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * The tips floor: up to ten tips, sharing the tallest title and content heights, then a more item.
 */
public class TipsListBean extends HomeBean.HomeBaseItemBean {
    public ArrayList<BaseItemBean> mTipsBeanList = new ArrayList<>();

    public static class TipsBean extends BaseItemBean {
        public int mPos;
        public String mTipsTitle;
        public String mTipsContent;
        public String mTipsPicUrl;
        public int mTipsType;
        public int mTipsId;
        public int mCategoryId;
        public String mTipsSceneName;
        public int mTitleHeight;
        public int mContentHeight;
    }
}
