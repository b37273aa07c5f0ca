package com.vivo.website.manual.manualLanguage;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * One manual language: its codes, its display name and whether it is the one in use.
 */
public class ManualLanguageItemBean extends BaseBean {
    public boolean isSelected;
    public String mLanguageCode = "";
    public String mAreaCode = "";
    public String mLanguageStr = "";
}
