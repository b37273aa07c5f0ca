package com.vivo.website.unit.shop.recommend;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * One page of a classify page's components (or, in ClassifyPageFragment, the pages loaded so far),
 * with its page number and whether another page follows. -1 is the page number before any load.
 */
public class ClassifyPageBean extends BaseResponseBean {
    public int mPageNum = -1;
    public boolean mHasNext;
    public final ArrayList<ClassifyPageComponentBean> mComponentList = new ArrayList<>();

    public boolean isShowDataValid() {
        return mPageNum > 0 && !mComponentList.isEmpty();
    }

    public void copyPageNumInfo(ClassifyPageBean other) {
        mPageNum = other.mPageNum;
        mHasNext = other.mHasNext;
    }
}
