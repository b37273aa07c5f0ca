package com.vivo.website.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evmerel.account.AccountApp;
import com.vivo.website.StubServerTest;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import account.StandInAccountApp;
import com.vivo.website.unit.appicon.AppIconManager;
import app.main.RedCountManager;
import app.settings.AppPreferences;
import preferences.WebsiteConfig;
import stubserver.StubServer;

/** Part 09: the background tasks: the cart count against stubs/server (W:/api/cart/count), the themed icon's push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackgroundTasksTest extends StubServerTest {
    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Method forget = Class.forName("account.AccountJobsTest").getDeclaredMethod("forgetSdkState");
        forget.setAccessible(true);
        forget.invoke(null);
        Application app = RuntimeEnvironment.getApplication();
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_FEATURES);
        AccountApp.signOut(app);
        WebsiteConfig.setShopUuid("visitor-cart-1");
        RedCountManager.getInstance().setCartRedNum(7);
        StubServer.takeRequests();
    }

    @Test
    public void cartCountComesFromTheVisitorsCart() throws Exception {
        AppPreferences.setSupportStore(true);
        new CartConfigTask().run();
        // cart/carts.json: visitor-cart-1 holds 1 + 2 items
        waitFor(() -> RedCountManager.getInstance().getCartRedNum() == 3);
        assertEquals(3, RedCountManager.getInstance().getCartRedNum());
        assertTrue(AppPreferences.getCartLink().endsWith("/cart"));
        assertFalse(CartConfigTask.getRequesting().get());
    }

    @Test
    public void withoutAStoreTheCountIsClearedAndNothingAsked() {
        AppPreferences.setSupportStore(false);
        new CartConfigTask().run();
        assertEquals(0, RedCountManager.getInstance().getCartRedNum());
        assertFalse(StubServer.takeRequests().stream().anyMatch(r -> r.contains("/api/cart/count")));
    }

    @Test
    public void themedIconIsDroppedOnlyByAnAppIconPushWithStatus410() {
        AppPreferences.setAppIconId("12");
        AppPreferences.setAppIconSimpleVercode("s");
        AppPreferences.setAppIconElegantVercode("e");
        AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"appicon\",\"status\":200}");
        AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"other\",\"status\":410}");
        AppIconManager.INSTANCE.resetFromPushMessage("not json");
        assertEquals("12", AppPreferences.getAppIconId());

        AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"appicon\",\"status\":410}");
        assertEquals("", AppPreferences.getAppIconId());
        assertEquals("", AppPreferences.getAppIconSimpleVercode());
        assertEquals("", AppPreferences.getAppIconElegantVercode());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
