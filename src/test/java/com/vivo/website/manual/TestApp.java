package com.vivo.website.manual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.website.core.ui.base.BaseApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Application of the manual and FAQ tests, and a wait for the app's asynchronous loads. */
public class TestApp extends BaseApplication {
    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public int getAppId() {
        return 0;
    }

    /** Runs the main looper, its clock moving with the wait, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
