package com.vivo.website.unit.promotion;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * One page of promotions: its items, whether another page follows, and the refresh type that asked
 * for it (1 reloads from the first page, 2 appends the next).
 */
public class PromotionListBean extends BaseBean {
    public ArrayList<HomeBean.PromotionBean.PromotionItemBean> mList = new ArrayList<>();
    public boolean mHasNext;
    public int mRefreshType;
}
