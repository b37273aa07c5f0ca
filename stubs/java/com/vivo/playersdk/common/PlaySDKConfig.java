// Stand-in for the player SDK's global setup: it only keeps the application context.
package com.vivo.playersdk.common;

import android.content.Context;

public class PlaySDKConfig {
    private static final PlaySDKConfig INSTANCE = new PlaySDKConfig();
    private Context context;

    public static PlaySDKConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
