package com.vivo.website.core.mvp.base;

/**
 * Base of the beans shown as list items.
 */
public class BaseItemBean extends BaseBean {
}
