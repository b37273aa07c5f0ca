package com.vivo.website.foundation;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * The Application for the foundation's rule tests that need no start (NetRequestTest, LocalDataTest): the
 * app's base with a fixed key and id. Job tests run on the app's own start (TestWebSiteApplication).
 */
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
