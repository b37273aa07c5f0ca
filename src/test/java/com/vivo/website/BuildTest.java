/*
 * Checks that Robolectric's application carries the build's package name and string resources, and
 * that a hashing helper from the app's code runs.
 */
package com.vivo.website;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.vivo.website.core.utils.HashUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resources apk reaches Robolectric, and app code in the build runs. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesAndCodeLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.vivo.website", context.getPackageName());
        // Looked up through the build's R, so an absent or stale resources apk fails here.
        assertEquals("Website", context.getString(R.string.app_name));
        // The standard SHA-256 digest of "abc" in lowercase hex; uppercase or any other encoding
        // fails.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.sha256Hex("abc"));
    }
}
