package com.vivo.website.manual.manualHome;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * The manual menu reply: whether the manual is open, whether a language suits, and the top menus.
 */
public class ManualBean extends BaseResponseBean {
    public boolean mIsManualOpen;
    public boolean mHasSuitableLanguage;
    public ArrayList<ManualHomeBean> mManualBeans = new ArrayList<>();
}
