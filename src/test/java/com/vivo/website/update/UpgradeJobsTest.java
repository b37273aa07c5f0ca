package com.vivo.website.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.website.StubServerTest;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubserver.Data;

/** The independent upgrade check against stubs/server's /api/apkInfo/getLastVersion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradeJobsTest extends StubServerTest {

    private static LastVersionInfoBean.DataBean check() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> IndependentUpgradeManager.INSTANCE.requestUpgradeCheck(continuation));
    }

    @Test
    public void newerVersionIsOfferedWithItsApk() throws Exception {
        LastVersionInfoBean.DataBean bean = check();
        assertEquals("6.0.0", bean.getMVersionName());
        assertTrue(bean.getMUrl().endsWith(host + "/static/website-update.apk"));
    }

    @Test
    public void appAsNewAsTheLatestHearsNoUpdate() throws Exception {
        Data.object("update/last_version").addProperty("versionCode", 1);
        assertNull(check());
    }
}
