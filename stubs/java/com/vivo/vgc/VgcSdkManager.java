// Stand-in for the maker's vendor-customization (VGC) SDK: a device without customization data,
// so every read gives the caller's default.
package com.vivo.vgc;

import java.util.List;

public class VgcSdkManager {
    private static final VgcSdkManager INSTANCE = new VgcSdkManager();

    public static VgcSdkManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public List<String> getStringList(String key, List<String> defaultValue) {
        return defaultValue;
    }
}
