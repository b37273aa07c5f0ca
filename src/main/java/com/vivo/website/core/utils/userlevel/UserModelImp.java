package com.vivo.website.core.utils.userlevel;

/**
 * The consent levels the app runs under.
 */
public class UserModelImp {

    /**
     * DISABLED: no consent yet, the consent screen shows. VISITOR: basic features only, for a
     * limited time. FULL: all features.
     */
    public enum ModelStrategy {
        DISABLED, VISITOR, FULL
    }

    private UserModelImp() {
    }
}
