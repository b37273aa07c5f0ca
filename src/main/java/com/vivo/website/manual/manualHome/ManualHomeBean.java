package com.vivo.website.manual.manualHome;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.manual.manualSub.ManualSubBean;

import java.util.ArrayList;

/**
 * One chapter of the manual home list with its sub chapters.
 */
public class ManualHomeBean extends BaseBean {
    public String mMenuName = "";
    public ArrayList<ManualSubBean> mManualSubBeans = new ArrayList<>();
}
