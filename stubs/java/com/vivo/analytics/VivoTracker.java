// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.dispatch.DispatchMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry for the app's main appId (the one in the manifest's meta-data
 * com.vivo.analytics.AppId). Every call is a message to the SDK's dispatcher thread, handled in
 * the order made.
 */
@KeepClass
public final class VivoTracker {
    private static final String MAIN_APP_ID = "@none@";

    private VivoTracker() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, InitOptions options) {
        DispatchMessage.obtain(6).setContext(context).setInitOptions(options).setAppId(MAIN_APP_ID)
                .setExplicit(false).send();
    }

    /** The app is not signed by the maker: data is encrypted with the transmit-only cipher. */
    public static void setNonVivoSignedApp() {
        DispatchMessage.obtain(5).send();
    }

    /** Sends the events at once (origin type 10). */
    public static void onImmediateEvent(Event event) {
        EventUtil.setOriginType(event, 10);
        List<Event> events = new ArrayList<>(1);
        events.add(event);
        DispatchMessage.obtain(7).setAppId(MAIN_APP_ID).setEvents(events).send();
    }

    /** Uploads every stored event of the main appId now. */
    public static void manualReport() {
        DispatchMessage.obtain(8).setAppId(MAIN_APP_ID).setEventType(-1).send();
    }

    /** Merges the config into the main appId's config. */
    public static void setConfig(Config config) {
        DispatchMessage.obtain(3).setAppId(MAIN_APP_ID).setConfig(config).send();
    }

    /** The tag sent with every later event of the main appId (the user's open id, or empty). */
    public static void setUserTag(String tag) {
        DispatchMessage.obtain(10).setAppId(MAIN_APP_ID).setTag(tag).send();
    }
}
