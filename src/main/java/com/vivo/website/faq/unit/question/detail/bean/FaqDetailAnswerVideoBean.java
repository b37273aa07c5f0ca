/*
 * Holds the address of one answer video, which the detail page passes to VideoManager.
 */
package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * A video answer block.
 */
public class FaqDetailAnswerVideoBean extends BaseBean {
    public String mUrl;

    public FaqDetailAnswerVideoBean(String url) {
        mUrl = url;
    }
}
