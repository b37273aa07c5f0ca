/*
 * Tests the local data layer: typed preferences round trips, a key-value store importing an old
 * SharedPreferences file, the consent strategy of UserModelManager with its visitor expiry, and
 * the cache-first page cache. @Before clears both preference stores and sets the default locale to
 * US, so each test starts empty and in a known language. Cache tests store a page, either through
 * PageCacheLoader or by writing the file in writePage, then read it through CacheFirstDataLoadTask
 * for a NetRequest with the same cache key. Each delivery is added to results, so later calls are
 * read at higher indexes. Work runs on a separate thread that the test joins before it checks
 * anything.
 */
package com.vivo.website.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.vivo.CacheFirstDataLoadTask;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import pagecache.PageCacheLoader;
import preferences.CorePreferences;
import preferences.DataPreferences;
import preferences.PrefsHelper;
import usermodel.UserModelListener;
import usermodel.UserModelManager;

/**
 * The foundation's local data: preferences over the MMKV stand-in, the consent model kept in
 * them, and the cache-first page cache (48 h, same region and language).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
public class LocalDataTest {

    /** A response bean as the app's Gson parsers read it. */
    public static class PageBean extends BaseResponseBean {
        /**
         * Gson fills this field from the body's "data" key.
         */
        public String data;
    }

    /**
     * One entry per delivery: code, raw body, parsed bean and source.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void clearStores() {
        CorePreferences.getInstance().clearAll();
        DataPreferences.getInstance().clearAll();
        // Locale.setDefault is JVM-wide and one test switches to FRANCE, so every test resets it.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void preferencesRoundTripThroughMmkvStandIn() {
        DataPreferences prefs = DataPreferences.getInstance();
        prefs.putString("s", "value");
        prefs.putInt("i", 7);
        // 1L << 40 is 1,099,511,627,776, out of int range, so a long stored as an int would not
        // round-trip.
        prefs.putLong("l", 1L << 40);
        prefs.putBoolean("b", true);
        HashSet<String> set = new HashSet<>();
        set.add("a");
        prefs.putStringSet("set", set);
        assertEquals("value", prefs.getString("s", ""));
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(1L << 40, prefs.getLong("l", 0));
        assertTrue(prefs.getBoolean2("b", false));
        assertEquals(set, prefs.getStringSet("set", null));
        prefs.removeKey("s");
        // After removeKey the default comes back.
        assertEquals("gone", prefs.getString("s", "gone"));
    }

    /** A start after the one that imported the old file clears that file too, so nothing comes back. */
    @Test
    public void aClearedStoreIsNotRefilledFromItsOldFile() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the file exists before the store imports it.
        app.getSharedPreferences("old_store", 0).edit().putString("old", "kept").commit();
        // The double-brace anonymous subclass calls initWithImport from an instance initializer;
        // this first store only does the import and is dropped.
        new preferences.KeyValueStore() {{ initWithImport(app, "store", "old_store"); }};
        preferences.KeyValueStore later = new preferences.KeyValueStore() {{ initWithImport(app, "store", "old_store"); }};
        assertEquals("kept", later.getString("old", ""));
        later.clearAll();
        preferences.KeyValueStore next = new preferences.KeyValueStore() {{ initWithImport(app, "store", "old_store"); }};
        assertEquals("", next.getString("old", ""));
    }

    @Test
    public void consentModeIsStoredAndListenersAreTold() {
        final List<ModelStrategy> told = new ArrayList<>();
        // told receives each strategy the manager reports, in order.
        UserModelListener listener = told::add;
        UserModelManager.INSTANCE.addListener(listener);
        final boolean[] called = {false};
        try {
            // The check expects DISABLED with the stores just cleared.
            assertEquals(ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
            UserModelManager.INSTANCE.switchModel(ModelStrategy.FULL, true, () -> called[0] = true);
            // Idling runs work posted to the main looper before the strategy, privacy status and
            // callback are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(ModelStrategy.FULL, UserModelManager.INSTANCE.getModelStrategy());
            assertTrue(PrefsHelper.getStatementMainPrivacyStatus());
            assertTrue(called[0]);

            UserModelManager.INSTANCE.switchModel(ModelStrategy.VISITOR, false, null);
            ShadowLooper.idleMainLooper();
            assertEquals(ModelStrategy.VISITOR, UserModelManager.INSTANCE.getModelStrategy());
            assertFalse(UserModelManager.INSTANCE.isFullModel());

            // Setting the same level again tells nobody.
            UserModelManager.INSTANCE.setStrategy(ModelStrategy.VISITOR);
            ShadowLooper.idleMainLooper();
            assertEquals(2, told.size());
            assertEquals(ModelStrategy.FULL, told.get(0));
            assertEquals(ModelStrategy.VISITOR, told.get(1));
        } finally {
            // UserModelManager.INSTANCE outlives the test, so the listener is removed even when an
            // assertion fails.
            UserModelManager.INSTANCE.removeListener(listener);
        }
    }

    @Test
    public void visitorModeExpiresAfterThreeDays() {
        UserModelManager.INSTANCE.switchModel(ModelStrategy.VISITOR, false, null);
        assertEquals(ModelStrategy.VISITOR, UserModelManager.INSTANCE.getModelStrategy());
        // 3 days is 259,200,000 ms; a visitor time 1 s older than that reads back as DISABLED,
        // while one 2 days old still reads as VISITOR.
        PrefsHelper.setVisitorModelTime(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 1000);
        assertEquals(ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
        PrefsHelper.setVisitorModelTime(System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
        assertEquals(ModelStrategy.VISITOR, UserModelManager.INSTANCE.getModelStrategy());
    }

    @Test
    public void cachedPageIsServedForSameRegionAndLanguageWithin48Hours() throws Exception {
        String body = "{\"code\":200,\"msg\":\"\",\"data\":\"cached\"}";
        // savePage stores the body under the cache key "LocalDataTest", which loadFromCache reads
        // back.
        onWorker(() -> new PageCacheLoader().savePage("LocalDataTest", body));
        loadFromCache();
        assertEquals(1, results.size());
        // The delivery carries code 200, the raw body unchanged, the parsed bean and
        // NetRequest.FROM_CACHE as its source.
        assertEquals(200, results.get(0)[0]);
        assertEquals(body, results.get(0)[1]);
        assertEquals("cached", ((PageBean) results.get(0)[2]).data);
        assertEquals(NetRequest.FROM_CACHE, results.get(0)[3]);

        // Another language: the page is not used.
        Locale.setDefault(Locale.FRANCE);
        loadFromCache();
        // A page that is not used comes back as code 1006 with no bean.
        assertEquals(1006, results.get(1)[0]);
        assertNull(results.get(1)[2]);
    }

    @Test
    public void cachedPageOlderThan48HoursOrOfAnotherRegionIsNotServed() throws Exception {
        String region = LocaleManager.getInstance().getRegion();
        String language = LocaleManager.getInstance().getLanguage();
        // 48 h is 172,800,000 ms; the extra 1000 ms puts the page 1 s past the limit.
        long old = System.currentTimeMillis() - 48L * 60 * 60 * 1000 - 1000;
        writePage(old, region, language);
        loadFromCache();
        assertEquals(1006, results.get(0)[0]);

        // The same file is overwritten with a fresh time but a region that cannot match the
        // current one.
        writePage(System.currentTimeMillis(), region + "X", language);
        loadFromCache();
        assertEquals(1006, results.get(1)[0]);

        // A fresh time with the current region and language is served, so the two refusals above
        // came from age and region alone.
        writePage(System.currentTimeMillis(), region, language);
        loadFromCache();
        assertEquals(200, results.get(2)[0]);
    }

    /**
     * Writes the cache file by hand under filesDir/PageCache, named by the cache key: separator,
     * time, region and language each after a separator, then a final separator and the body.
     */
    private void writePage(long time, String region, String language) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PageCache");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        String sep = "@ANDROID@ACME@WEBSITE@";
        try (FileOutputStream out = new FileOutputStream(new File(folder, "LocalDataTest"))) {
            out.write((sep + time + sep + region + sep + language + sep + "{\"code\":200,\"data\":\"x\"}").getBytes("UTF-8"));
        }
    }

    private void loadFromCache() throws Exception {
        // The cache key ties the request to the file written above; GsonParser turns the cached
        // body into a PageBean.
        NetRequest<PageBean> request = new NetRequest.Builder<PageBean>("https://127.0.0.1:1/page")
                .setParser(new GsonParser<>(PageBean.class))
                .setCacheKey("LocalDataTest")
                .build();
        // Of the callback's six arguments, four are kept; loadAndDeliver runs on the worker and is
        // joined, so the entry is in results when this method returns.
        onWorker(() -> new CacheFirstDataLoadTask<>(request,
                (code, msg, raw, data, from, r) -> results.add(new Object[]{code, raw, data, from})).loadAndDeliver());
        assertNotNull(request);
    }

    private static void onWorker(Runnable runnable) throws Exception {
        // Starts the runnable on its own thread and blocks on join until it ends.
        Thread thread = new Thread(runnable);
        thread.start();
        thread.join();
    }
}
