package com.vivo.website.foundation;

import com.vivo.website.core.ui.base.BaseApplication;

/** The Application for foundation tests: the app's base with a fixed key and id. */
public class FoundationTestApp extends BaseApplication {
    @Override
    public String getAppKey() {
        return "test";
    }

    @Override
    public int getAppId() {
        return 1;
    }
}
