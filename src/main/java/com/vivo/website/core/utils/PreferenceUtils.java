package com.vivo.website.core.utils;

import com.vivo.website.core.ui.base.BaseApplication;

import preferences.KeyValueStore;

/**
 * The developer settings store ("VivoWebsite"): host keys that point the app at other servers.
 */
public class PreferenceUtils extends KeyValueStore {

    private static final SingletonHolder<PreferenceUtils> holder = new SingletonHolder<PreferenceUtils>() {
        @Override
        protected PreferenceUtils create() {
            return new PreferenceUtils();
        }
    };

    private PreferenceUtils() {
        init(BaseApplication.getInstance(), "VivoWebsite");
    }

    public static PreferenceUtils getInstance() {
        return holder.getValue();
    }
}
