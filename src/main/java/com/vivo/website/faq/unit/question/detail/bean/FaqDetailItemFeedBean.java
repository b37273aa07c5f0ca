package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * The feedback link row at the end of a question detail.
 */
public class FaqDetailItemFeedBean extends BaseBean {

}
