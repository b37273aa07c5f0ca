/*
 * Checks the hardware detector and its pages against a device that Robolectric's shadows shape
 * before each test. device() declares the accelerometer and compass features and a ready,
 * in-service SIM, turns location on, and adds three sensors. It also leaves an overheating battery
 * broadcast. runAll drives AutoDetectHelper directly, and the page tests build AutoDetectActivity,
 * SelfDetectActivity and DetectDetailActivity. Both repeatedly push one reading to every sensor
 * listener and drain the main looper until a wall-clock deadline. NetworkDetectConsent is static
 * state that each test sets for itself. Results are keyed by item type 0 to 7, and these numbers
 * also index the name array R.array.hardwaredetect_item_name_list.
 */
package com.vivo.website.hardwaredetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import android.os.Looper;

import com.vivo.website.StubServerTest;
import com.vivo.website.hardwaredetect.data.DetectItemServerSubItem;
import com.vivo.website.hardwaredetect.ui.DetailViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.curve.NetworkDetectConsent;
import lanvibex.AutoDetectHelper;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.website.hardwaredetect.ui.AutoDetectActivity;
import com.vivo.website.hardwaredetect.ui.DetectDetailActivity;
import com.vivo.website.hardwaredetect.ui.SelfDetectActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.vos.as.vit.CalibrationReceiver;

/** The hardware check over Robolectric's shadowed device: SIM, WLAN, GPS, battery and sensors. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HardwareCheckTest extends StubServerTest {

    private Activity activity;
    /**
     * Shadow of the activity's sensor service, kept so tests can remove sensors and push readings
     * to whatever listeners the detector registered.
     */
    private ShadowSensorManager sensors;

    @Before
    public void device() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both features are declared. The compass test fails later because no magnetic sensor is
        // added below, not because the feature is missing.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(tm).setServiceState(serviceState);
        // Mode 3 is Settings.Secure.LOCATION_MODE_HIGH_ACCURACY, which item 2 accepts as location
        // on.
        Settings.Secure.putInt(activity.getContentResolver(), "location_mode", 3);
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // Only these three types exist, so every run in this class has no magnetic field sensor,
        // and item 7 fails whenever it runs.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_PROXIMITY, Sensor.TYPE_LIGHT}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        // Sent sticky so it stays available to a battery receiver registered later. The overheat
        // health makes item 3 fail.
        activity.sendStickyBroadcast(battery);
    }

    /** Runs every item; sensors that listen get one reading. Returns each type's result in order. */
    private Map<Integer, Boolean> runAll() throws InterruptedException {
        // Insertion order follows the callback order, so the key list shows the order in which
        // items reported. If a type reports twice, its later result replaces the earlier one.
        final Map<Integer, Boolean> results = new LinkedHashMap<>();
        final CountDownLatch done = new CountDownLatch(1);
        AutoDetectHelper helper = new AutoDetectHelper();
        helper.setCallback(new AutoDetectHelper.DetectCallback() {
            public void onItemStart(int type) { }
            // Called on whatever thread the helper reports from; the test thread reads the map
            // only after the latch or the deadline.
            public void onItemResult(int type, boolean result) { results.put(type, result); }
            public void onItemError(int type, String source, String message) { }
            public void onAllDone() { done.countDown(); }
        });
        helper.startAutoDetect(activity);
        // This is a 30 s wall-clock cap. On timeout the method returns whatever results have
        // arrived, and the caller's asserts then show which items are missing.
        long end = System.currentTimeMillis() + 30000;
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            // The sensor list is read again on each pass, so a sensor a test removed never
            // receives readings.
            SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                // Every listener gets the reading (1, 1, 1) on every 50 ms pass, so sensor items
                // that wait for an event can finish.
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1f, 1f, 1f}).build());
            }
        }
        return results;
    }

    @Test
    public void autoDetectRunsEachItemOverTheDevice() throws Exception {
        NetworkDetectConsent.setMobileDataAllowed(true);
        NetworkDetectConsent.setWlanAllowed(true);
        Map<Integer, Boolean> results = runAll();
        // Exactly eight items ran, in type order 0 to 7, because the compass feature is declared.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), new ArrayList<>(results.keySet()));
        assertTrue(results.get(0));   // SIM ready and in service
        assertTrue(results.get(1));   // WLAN switches on
        assertTrue(results.get(2));   // location on with a provider
        assertFalse(results.get(3));  // battery overheats
        // Item 4 is the accelerometer test and item 6 the light sensor, as the tests below use
        // them; both pass from the loop's readings.
        assertTrue(results.get(4));
        assertTrue(results.get(6));
        assertFalse(results.get(7));  // no magnetic sensor: the compass fails
    }

    @Test
    public void aPhoneWithAnAccelerometerButNoCompassGetsTheGravityTestAndNoCompassTest() throws Exception {
        // With the compass feature off, item 7 is never started: the keys stop at 6.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        Map<Integer, Boolean> results = runAll();
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), new ArrayList<>(results.keySet()));
        assertTrue(results.get(4));  // the accelerometer answers
    }

    @Test
    public void dataTestsFailWithoutConsentAndSimTestsFollowTheCard() throws Exception {
        NetworkDetectConsent.setMobileDataAllowed(false);
        NetworkDetectConsent.setWlanAllowed(false);
        Map<Integer, Boolean> results = runAll();
        // Items 0 and 1 fail only because consent is off, since the SIM is still ready and in
        // service here. Location, item 2, does not need consent.
        assertFalse(results.get(0));
        assertFalse(results.get(1));
        assertTrue(results.get(2));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The detector is then called directly with the SIM absent, bypassing the helper and
        // consent.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        com.vivo.website.hardwaredetect.data.DetectErrorEntity error = new com.vivo.website.hardwaredetect.data.DetectErrorEntity();
        assertFalse(new hardware.detect.HardwareDetector().simCardTest(activity, error));
        // The failure records its source code in the error entity passed in.
        assertEquals("001", error.mSource);
    }

    @Test
    public void theMobileNetworkItemFailsWhenNoNetworkIsConnected() throws Exception {
        NetworkDetectConsent.setMobileDataAllowed(true);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are reported connected-capable but disconnected, so item 0 fails
        // even though mobile data consent is given.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(runAll().get(0));
    }

    @Test
    public void consentDialogShowsABoxForEachDataTestAndStoresEachAnswer() throws Exception {
        // Refusing both consents beforehand makes the page ask on start; idling the main looper
        // lets the dialog appear.
        NetworkDetectConsent.setMobileDataAllowed(false);
        NetworkDetectConsent.setWlanAllowed(false);
        AutoDetectActivity page = Robolectric.buildActivity(AutoDetectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        List<android.widget.CheckBox> boxes = new ArrayList<>();
        // Boxes are gathered depth first, so their order matches the dialog's layout: mobile data
        // first, then WLAN.
        checkBoxes(consent.getWindow().getDecorView(), boxes);
        List<String> labels = new ArrayList<>();
        for (android.widget.CheckBox box : boxes) {
            assertTrue(box.getText() + " is not shown", onScreen(box));
            labels.add(box.getText().toString());
        }
        assertEquals(List.of(page.getString(R.string.hardwaredetect_data_network_connection),
                page.getString(R.string.hardwaredetect_network_connection)), labels);
        // Only the WLAN box is clicked. The untouched mobile data box ends allowed after the
        // positive button, while WLAN ends refused.
        boxes.get(1).performClick();  // no WLAN test
        clickPositive(consent);
        assertTrue(NetworkDetectConsent.isMobileDataAllowed());
        assertFalse(NetworkDetectConsent.isWlanAllowed());
        page.finish();
    }

    /**
     * A preorder walk of the view tree; a ViewGroup's children are visited in index order.
     */
    private static void checkBoxes(View view, List<android.widget.CheckBox> out) {
        if (view instanceof android.widget.CheckBox) out.add((android.widget.CheckBox) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) checkBoxes(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void detailPageLoadsTheHelpServicesFromTheServer() throws Exception {
        DetailViewModel model = new DetailViewModel();
        // refreshData fetches from the server off the test thread. The loop drains the main looper
        // until the LiveData gets a value or 20 s pass.
        model.refreshData();
        long end = System.currentTimeMillis() + 20000;
        while (model.getServerItems().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<DetectItemServerSubItem> items = model.getServerItems().getValue();
        // The server returns two services for the region; the first has view type 101 and links
        // under the stub host's /service/ path.
        assertEquals(2, items.size());  // the region's services in the app's language
        assertEquals("Service centres near you", items.get(0).getTitle());
        assertEquals(101, items.get(0).getItemViewType());
        assertTrue(items.get(0).getLinkUrl().startsWith("https://" + host + "/service/"));
    }

    @Test
    public void selfDetectCalibratesThroughTheCompanionAppAndShowsItsResult() throws Exception {
        // The phone lacks the infrared calibration, and its light sensor's fails.
        ShadowSystemProperties.override(CalibrationReceiver.UNSUPPORTED, "906");
        ShadowSystemProperties.override(CalibrationReceiver.FAILING, "905");
        Intent start = new Intent(activity, SelfDetectActivity.class).putStringArrayListExtra("notSupportIdList", new ArrayList<>(List.of("906")));
        SelfDetectActivity page = Robolectric.buildActivity(SelfDetectActivity.class, start).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.infrared_item).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rear_dual_camera_item).getVisibility());

        // A row click opens a confirm dialog. Its positive button sends the calibration broadcast,
        // and idling lets the receiver's reply arrive and show the result dialog.
        page.findViewById(R.id.rear_dual_camera_item).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(page.getString(R.string.hardwaredetect_calibration_successful)));

        // A failed calibration offers to try again, which calibrates once more.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        page.findViewById(R.id.light_sensitivity_item).performClick();
        clickPositive(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(texts(failed).contains(page.getString(R.string.hardwaredetect_try_again)));
        // Pressing try again starts a second calibration. The failing code fails again, so a new
        // dialog replaces this one with the failed-try-again text.
        clickPositive(failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed != ShadowDialog.getLatestDialog());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(page.getString(R.string.hardwaredetect_failed_try_again)));

        // A result for another code than the last one started is not shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        // The reply carries code 907, which was not the last calibration started, so the page must
        // leave the current dialog in place.
        page.sendBroadcast(new Intent("WEBSITE_EVENT_ALIGNMENT_RESULT").putExtra("checkID", "907").putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown == ShadowDialog.getLatestDialog());
    }

    private static void clickPositive(Dialog dialog) throws Exception {
        // getButton(int) is looked up by reflection, so any dialog class that declares it works.
        // One without it throws NoSuchMethodException.
        View button = (View) dialog.getClass().getMethod("getButton", int.class).invoke(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
        button.performClick();
    }

    /**
     * Gathers every text in the dialog's window in layout order, including buttons and check
     * boxes, because they are TextViews.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A preorder walk: a TextView's text comes before the texts of views nested after it, so row
     * texts stay in display order.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void autoDetectPageShowsTheResultsFailedFirstAndOpensAFailedItemsAdvice() throws Exception {
        NetworkDetectConsent.setMobileDataAllowed(true);
        NetworkDetectConsent.setWlanAllowed(true);
        // A European phone (country EEA, product PD2420) with the calibration companion: the results end with its self-check.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        ShadowSystemProperties.override("persist.sys.vivo.product.cust", "EEA");
        ShadowBuild.setProduct("PD2420");
        AutoDetectActivity page = Robolectric.buildActivity(AutoDetectActivity.class).setup().get();
        RecyclerView results = page.findViewById(R.id.recycler_view_result);
        long end = System.currentTimeMillis() + 30000;
        // Each pass feeds the sensors, advances the main looper 50 ms, and sleeps 20 ms of real
        // time so worker threads progress. The result list becomes visible when detection ends, or
        // the 30 s cap passes.
        while (results.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            SensorManager manager = (SensorManager) page.getSystemService(Context.SENSOR_SERVICE);
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1f, 1f, 1f}).build());
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A final 500 ms of looper time lets pending UI updates land before the summary and rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Quantity 2 and format argument 2: exactly two items failed, the overheating battery and
        // the missing compass.
        assertEquals(page.getResources().getQuantityString(R.plurals.hardwaredetect_auto_detect_main_result_error_new, 2, 2),
                ((TextView) page.findViewById(R.id.tv_detect_result)).getText().toString());

        // A RecyclerView creates children only for the space it is laid out in. A 20000-pixel-tall
        // layout binds every row, so collect sees the whole list.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        collect(results, rows);
        String[] names = page.getResources().getStringArray(R.array.hardwaredetect_item_name_list);
        String abnormal = page.getString(R.string.hardwaredetect_item_state_error);
        String normal = page.getString(R.string.hardwaredetect_item_state_normal);
        // The abnormal group (battery, compass) comes before the normal one.
        assertEquals(List.of(page.getString(R.string.hardwaredetect_result_title_error), names[3], abnormal, names[7], abnormal,
                page.getString(R.string.hardwaredetect_result_title_normal), names[0], normal), rows.subList(0, 8));
        assertEquals(List.of(page.getString(R.string.hardwaredetect_self_service_calibration), page.getString(R.string.hardwaredetect_start_btn)),
                rows.subList(rows.size() - 2, rows.size()));

        // Child 0 is the failed group's title, so child 1 is the battery row. Its click is only
        // recorded as an intent, which is then built into the detail page.
        results.getChildAt(1).performClick();
        Intent advice = shadowOf(page).getNextStartedActivity();
        assertEquals(DetectDetailActivity.class.getName(), advice.getComponent().getClassName());
        DetectDetailActivity detail = Robolectric.buildActivity(DetectDetailActivity.class, advice).setup().get();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(names[3] + " is abnormal"));
        assertTrue(texts.contains(detail.getString(R.string.hardwaredetect_detail_suggest_battery)));
        // Under the advice, the help services the server offers for the region (this phone's has those of every region).
        RecyclerView services = detail.findViewById(R.id.recycler_view);
        List<String> helps = new ArrayList<>();
        // The services load asynchronously. Each of up to 200 passes advances time, lays the list
        // out again and re-collects its texts from scratch, stopping once "Contact us" appears.
        for (int i = 0; i < 200 && !helps.contains("Contact us"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            services.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            services.layout(0, 0, 1080, 20000);
            helps.clear();
            collect(services, helps);
        }
        assertTrue(helps.toString(), helps.contains("Contact us"));
    }

    @Test
    public void aLightSensorThatDoesNotAnswerOpensTheLightSensorsAdvice() throws Exception {
        NetworkDetectConsent.setMobileDataAllowed(true);
        NetworkDetectConsent.setWlanAllowed(true);
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without a light sensor no readings reach item 6, so the item fails and shows in the
        // abnormal group.
        sensors.removeSensor(manager.getDefaultSensor(Sensor.TYPE_LIGHT));
        AutoDetectActivity page = Robolectric.buildActivity(AutoDetectActivity.class).setup().get();
        RecyclerView results = page.findViewById(R.id.recycler_view_result);
        long end = System.currentTimeMillis() + 30000;
        while (results.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1f, 1f, 1f}).build());
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 20000);
        String lightSensor = page.getResources().getStringArray(R.array.hardwaredetect_item_name_list)[6];
        View row = null;
        // The row is found by its text, since the light sensor's position in the result list
        // depends on which items failed.
        for (int i = 0; i < results.getChildCount() && row == null; i++) {
            List<String> texts = new ArrayList<>();
            collect(results.getChildAt(i), texts);
            if (texts.contains(lightSensor)) row = results.getChildAt(i);
        }
        row.performClick();
        DetectDetailActivity detail = Robolectric.buildActivity(DetectDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(lightSensor + " is abnormal"));
        assertTrue(texts.contains(detail.getString(R.string.hardwaredetect_detail_suggest_light_sensor)));
        // The detail page shows only the failed item's advice; GPS advice, which belongs to
        // another item, is absent.
        assertFalse(texts.contains(detail.getString(R.string.hardwaredetect_detail_suggest_gps)));
    }
}
