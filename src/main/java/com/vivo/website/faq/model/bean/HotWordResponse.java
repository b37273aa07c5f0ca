/*
 * Holds the hot search words of a reply in mValue, empty until filled.
 */
package com.vivo.website.faq.model.bean;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot words reply.
 */
public class HotWordResponse extends BaseResponseBean {
    public List<HotWordBean> mValue = new ArrayList<>();
}
