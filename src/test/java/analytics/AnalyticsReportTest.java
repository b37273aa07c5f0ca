/*
 * Tests the analytics SDK end to end: events go through ReportFacade to the stub collector, and
 * the tests read back what it decoded. setUp registers a device id provider and moves the clock
 * past the SDK's query window. The first time it runs, it also registers a callback that records
 * each result into the static RESULTS list and sends one event, so the remote config is fetched.
 * awaitUpload and awaitResult poll for up to about 10 s, idling the main looper between tries.
 * They read the collector's received array from a copy taken under the StubServer lock. The tests
 * cover parameters, the trace path, retention after a failed upload, config-based dropping,
 * consent and time-limited identifiers.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vivo.analytics.Callback;
import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.core.params.identifier.DeviceIdentifiers;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.core.event.Event;
import com.vivo.website.StubServerTest;
import com.vivo.website.manual.Pages;
import com.vivo.website.core.utils.userlevel.UserModelImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stats.ReportFacade;
import stubserver.Data;
import stubserver.StubServer;
import usermodel.UserModelManager;

/**
 * Events reported through ReportFacade travel the analytics SDK to the collector in stubs/server,
 * which decodes them as the SDK codes them. The SDK is one per process: every test here shares it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AnalyticsReportTest extends StubServerTest {
    /** The SDK's results (code and event ids), as its callback hears them. */
    private static final List<String> RESULTS = new CopyOnWriteArrayList<>();

    /** The device's id service: it answers a GUID and an ASID. */
    public static class IdService extends ContentProvider {
        /**
         * Returning true reports the provider as ready to answer queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One column, "value", with one row made from the last path segment; a URI ending in
            // "guid" answers "guid-of-device", which the consent test expects.
            MatrixCursor c = new MatrixCursor(new String[] {"value"});
            c.addRow(new Object[] {uri.getLastPathSegment() + "-of-device"});
            return c;
        }

        /**
         * The remaining operations do nothing; only queries are served.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Registered again before every test, under the authority the SDK queries.
        Robolectric.setupContentProvider(IdService.class, "com.vivo.abe.exidentifier");
        // The SDK asks the id service at most every 5 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // RESULTS is static, so this runs only while it is empty. Adding "start" first keeps it
        // from running a second time even if the awaited result never arrives.
        if (RESULTS.isEmpty()) {
            RESULTS.add("start");
            // Each event in a response adds one entry, "code eventId", e.g. "200 000|000|00|009".
            VivoSDKTracker.registerCallback("@none@", new Callback() {
                @Override
                public void onRespond(int code, String appId, List<Event> events, String msg) {
                    for (Event e : events) {
                        RESULTS.add(code + " " + e.getEventId());
                    }
                }
            });
            // The SDK fetches the remote config with the first event of the process.
            ReportFacade.reportAsync("000|000|00|009", params());
            // Tests then start with the remote config already fetched, which the forbidden-event
            // test relies on.
            awaitResult("200 000|000|00|009");
        }
    }

    private static void pointCollectorAt(String hostAndPort) {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : ANALYTICS_HOST_KEYS) {
            Settings.Global.putString(context.getContentResolver(), key, hostAndPort);
        }
    }

    /**
     * Arguments alternate key and value: params("tab", "home") gives {tab=home}. An odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The payload sent to path that carries the event, with the event as "event"; null after 10 s. */
    private static JsonObject awaitUpload(String path, String eventId) throws InterruptedException {
        // Up to 200 tries 50 ms apart, about 10 s; each round idles the main looper so work the
        // SDK posted there runs.
        for (int i = 0; i < 200; i++) {
            JsonObject hit = find(path, eventId);
            if (hit != null) {
                return hit;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return null;
    }

    /** What the collector kept so far. */
    private static JsonArray received() {
        synchronized (StubServer.class) {
            // A deep copy taken under the server's lock, so later arrivals or the "event" field
            // added below do not touch the server's data.
            return Data.array("analytics/received").deepCopy();
        }
    }

    /** The payloads sent to path that carry the event, each with the event added as "event". */
    private static List<JsonObject> uploads(String path, String eventId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : received()) {
            JsonObject payload = element.getAsJsonObject();
            // A payload holding several matching events is added once per match, and its "event"
            // ends up as the last match.
            for (JsonElement e : payload.getAsJsonArray("events")) {
                if (path.equals(payload.get("path").getAsString())
                        && eventId.equals(e.getAsJsonObject().get("eventId").getAsString())) {
                    payload.add("event", e);
                    out.add(payload);
                }
            }
        }
        return out;
    }

    private static JsonObject find(String path, String eventId) {
        List<JsonObject> found = uploads(path, eventId);
        // The first match in arrival order, or null if none yet.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void awaitResult(String result) throws InterruptedException {
        // The same budget as awaitUpload; it stops as soon as the result is present.
        for (int i = 0; i < 200 && !RESULTS.contains(result); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // On timeout the message lists every result heard so far.
        assertTrue(result + " in " + RESULTS, RESULTS.contains(result));
    }

    @Test
    public void eventReachesCollectorWithItsParams() throws Exception {
        ReportFacade.reportAsync("001|001|01|009", params("tab", "home"));
        JsonObject payload = awaitUpload("/client/upload/reportSingleImd", "001|001|01|009");
        assertNotNull(payload);
        JsonObject event = payload.getAsJsonObject("event");
        assertEquals("home", event.getAsJsonObject("params").get("tab").getAsString());
        // "lang" was not passed in the params, so its presence shows it was added on the way to
        // the collector.
        assertTrue(event.getAsJsonObject("params").has("lang"));
        assertEquals("com.vivo.website", payload.getAsJsonObject("common").get("app_package").getAsString());
    }

    /** A screen's exposure, reported by the page itself: the manual home opened from its link. */
    @Test
    public void screenExposureGoesToTracePath() throws Exception {
        // Opening the page makes it report its own exposure; no event is sent by the test.
        Pages.openLink("website://com.vivo.website/module_manual/manual_home");
        JsonObject payload = awaitUpload("/client/upload/reportTraceImd", "032|000|28|009");
        assertNotNull(payload);
        // The trace type sent must equal ReportFacade.sFirstStatus.
        assertEquals(ReportFacade.sFirstStatus, payload.getAsJsonObject("event").get("traceType").getAsInt());
    }

    @Test
    public void failedUploadKeepsEventUntilFlushSendsIt() throws Exception {
        // Port 1 on loopback has no listener, so the immediate upload fails; the callback then
        // hears code 207 and the collector holds nothing.
        pointCollectorAt("127.0.0.1:1");
        ReportFacade.reportAsync("001|003|01|009", params());
        awaitResult("207 001|003|01|009");
        assertNull(find("/client/upload/reportSingleImd", "001|003|01|009"));

        // host is the stub server's address, so uploads can succeed again.
        pointCollectorAt(host);
        ReportFacade.flush();
        // The kept event arrives under the delay path, not the immediate one.
        assertNotNull(awaitUpload("/client/upload/reportSingleDelay", "001|003|01|009"));
        // A second flush and a one-second wait must not send it again: exactly one delayed upload.
        ReportFacade.flush();
        Thread.sleep(1000);
        assertEquals(1, uploads("/client/upload/reportSingleDelay", "001|003|01|009").size());
    }

    @Test
    public void remoteConfigDropsForbiddenEvent() throws Exception {
        // The allowed event is sent after the forbidden one and awaited before checking that the
        // forbidden one is absent.
        ReportFacade.reportAsync("099|001|01|009", params());
        ReportFacade.reportAsync("001|004|01|009", params());
        // Code 408 is what the callback hears for the event the fetched config forbids.
        awaitResult("408 099|001|01|009");
        assertNotNull(awaitUpload("/client/upload/reportSingleImd", "001|004|01|009"));
        assertNull(find("/client/upload/reportSingleImd", "099|001|01|009"));
    }

    @Test
    public void consentDecidesWhetherIdentifiersGoOut() throws Exception {
        // Idling lets the main-thread work of the model switch finish before the event is
        // reported.
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.VISITOR, false, null);
        ShadowLooper.idleMainLooper();
        ReportFacade.reportAsync("001|005|01|009", params());
        JsonObject visitor = awaitUpload("/client/upload/reportSingleImd", "001|005|01|009");
        assertNotNull(visitor);
        assertFalse(visitor.getAsJsonObject("ids").has("guid"));

        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        ShadowLooper.idleMainLooper();
        ReportFacade.reportAsync("001|006|01|009", params());
        JsonObject full = awaitUpload("/client/upload/reportSingleImd", "001|006|01|009");
        assertNotNull(full);
        // The guid comes from IdService, and the event's extra field arrives as an empty string.
        assertEquals("guid-of-device", full.getAsJsonObject("ids").get("guid").getAsString());
        assertEquals("", full.getAsJsonObject("event").get("extra").getAsString());
    }

    /** On an overseas device the user-experience setting, not the consent level, decides. */
    @Test
    public void userExperienceOffKeepsIdentifiersBackOverseas() throws Exception {
        // Overseas with region IN, and the user-experience setting is 0.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        ShadowSystemProperties.override("ro.product.country.region", "IN");
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "user_experience_improve_plan", 0);
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.VISITOR, false, null);
        ShadowLooper.idleMainLooper();
        // Switching to VISITOR and back to FULL gives full consent, yet no guid goes out because
        // the setting is off.
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        ShadowLooper.idleMainLooper();
        ReportFacade.reportAsync("001|007|01|009", params());
        JsonObject payload = awaitUpload("/client/upload/reportSingleImd", "001|007|01|009");
        assertNotNull(payload);
        assertFalse(payload.getAsJsonObject("ids").has("guid"));
    }

    /** A time-limited app keeps an identifier for an hour, then reads it afresh. */
    @Test
    public void timeLimitedAppRereadsIdentifierAfterAnHour() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putBoolean("vivo.data.time_limited", true);
        // Replaces the metadata of this app's own package entry so it reads as time-limited.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        // A one-element array so the anonymous class can see the value change.
        String[] asid = {"asid-1"};
        // Built directly rather than through the SDK, with external identifiers enabled and the
        // ASID read from the array.
        DeviceIdentifiers ids = new DeviceIdentifiers(context, new GlobalConfig.Builder().setExternalIdentifierEnable(true).build(),
                new ConfigHelper(context), 0, new ExternalIdentifier() {
                    @Override
                    public String getASID() {
                        return asid[0];
                    }
                });
        assertEquals("asid-1", ids.getASID());
        asid[0] = "asid-2";
        // 61 minutes is past the hour, so the next read asks the identifier source again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        assertEquals("asid-2", ids.getASID());
    }
}
