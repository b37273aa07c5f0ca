package device;

import android.app.Application;
import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test and start plumbing (src/test/resources/robolectric.properties names it for every run): the phone's
 * Play Store, a host the app reaches for its in-app update (app/update/FlexibleUpdateManager). Where the app
 * asks Play's factory for its update manager it gets the store's stand-in, the library's own
 * FakeAppUpdateManager, one for each run's Application: it answers "no update" until a try or a test offers
 * one (store().setUpdateAvailable(versionCode)) and then runs Play's flow (confirmation, download, install).
 */
@Implements(value = AppUpdateManagerFactory.class, isInAndroidSdk = false)
public class ShadowPlayStore {
    private static Application storeOf;
    private static FakeAppUpdateManager store;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return store();
    }

    /** The Play Store of this run's phone. */
    public static synchronized FakeAppUpdateManager store() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != storeOf) {
            storeOf = app;
            store = new FakeAppUpdateManager(app);
        }
        return store;
    }
}
