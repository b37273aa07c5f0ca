package util;

import com.vivo.push.PushManager;
import com.vivo.website.core.ui.base.BaseApplication;

/** Starts the push client at app start (AppInitializer). */
public class PushInitializer {
    public static void init() {
        PushManager.getInstance(BaseApplication.getInstance()).initialize();
    }
}
