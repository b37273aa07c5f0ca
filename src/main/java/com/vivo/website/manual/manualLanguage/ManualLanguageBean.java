/*
 * Carries the manual languages of one reply in a list that starts empty rather than null.
 */
package com.vivo.website.manual.manualLanguage;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * The manual language list reply.
 */
public class ManualLanguageBean extends BaseResponseBean {
    public ArrayList<ManualLanguageItemBean> mManualLanguageBeans = new ArrayList<>();
}
