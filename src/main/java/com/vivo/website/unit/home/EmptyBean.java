package com.vivo.website.unit.home;

/**
 * The blank space at the top of the home list, as tall as the status bar and title over it.
 */
public class EmptyBean extends HomeBean.HomeBaseItemBean {
    public int mHeight;
}
