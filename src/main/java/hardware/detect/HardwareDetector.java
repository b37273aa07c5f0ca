/*
 * Runs device self-tests and reports pass or fail, filling a DetectErrorEntity with a source code
 * and message that show where a test failed. The battery, SIM, WLAN and GPS checks return a
 * boolean on the calling thread and may block it. The SIM check waits up to three seconds for a
 * service-state callback, and the WLAN check can sleep for up to about four seconds while it
 * toggles Wi-Fi. The SIM check runs through readSimState, whose listener writes the shared state
 * fields and wakes it through the lock, and then on to NetworkUtils. The sensor checks hand off to
 * SensorDetector and report through a DetectCallback.
 */
package hardware.detect;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.hardwaredetect.data.DetectErrorEntity;
import com.vivo.website.hardwaredetect.hardware.BatteryDetect;

import java.lang.reflect.InvocationTargetException;

public class HardwareDetector {

    /**
     * Voice service state from the last ServiceState callback. It is written on the listener
     * thread and read by readSimState after its wait. It starts at 0, which equals
     * ServiceState.STATE_IN_SERVICE.
     */
    private int simState = 0;

    /**
     * Data registration state, read through reflection from the same callback. A reflection
     * failure leaves the previous value in place.
     */
    private int dataRegState = 0;

    /**
     * Monitor that readSimState waits on and SignalStateListener notifies, so the first
     * service-state callback ends the wait early.
     */
    private final Object lock = new Object();

    //电池
    public boolean batteryTest(DetectErrorEntity detectErrorEntity) {
        // The source is set before the check, so a failing result here always reports 401.
        detectErrorEntity.mSource = "401";
        int batteryHealth = BatteryDetect.getHealthBattery();
        WebSiteLog.info("HardwareDetect", "batteryTest batteryHealth=" + batteryHealth);
        // Any health value other than 1, 3, 5 or 6 counts as a pass.
        return batteryHealth != 1 && batteryHealth != 3 && batteryHealth != 5 && batteryHealth != 6;
    }


   //SIM卡
   public boolean simCardTest(Context context, DetectErrorEntity detectErrorEntity) {
       // Any exception thrown inside this block makes the test pass rather than fail.
       try {
           boolean airplaneModeOn = NetworkUtils.isAirplaneModeOn(context);
           // Airplane mode or an active hotspot makes the test pass at once, before any SIM state
           // is read.
           if (airplaneModeOn || NetworkUtils.isHotspotEnabled(context)) {
               WebSiteLog.debug("HardwareDetect", "getAirplaneMode is true");
               return true;
           }

           TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

           // Without a TelephonyManager the state defaults to READY, so the test goes on to the
           // service-state check.
           int state = TelephonyManager.SIM_STATE_READY;
           if (tm != null) {
               state = tm.getSimState();
           }
           // The message starts as, for example, "sim_5" for SIM_STATE_READY, and readSimState
           // appends its own part to it.
           detectErrorEntity.mMessage = "sim_" + state;
           WebSiteLog.debug("HardwareDetect", "simState" + state);
           boolean result = true;
           // No card or an unknown SIM state fails with source 001.
           if (state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN) {
               result = false;
               WebSiteLog.debug("HardwareDetect", "result is false");
               detectErrorEntity.mSource = "001";
           } else {
               boolean isSimState = this.readSimState(context, detectErrorEntity);
               if (!isSimState) {
                   result = false;
                   detectErrorEntity.mSource = "002";
                   WebSiteLog.debug("HardwareDetect", "手机不识别卡");
               } else {
                   // A recognised card passes only if a network is reachable. When none is,
                   // NetworkUtils sets source 003, 004 or 005.
                   result = NetworkUtils.isNetworkAvailable(context, detectErrorEntity);
                   WebSiteLog.debug("HardwareDetect", "网络状态" + result);
               }
           }
           return result;
       } catch (Exception ex) {
           ex.printStackTrace();
           return true;
       }
   }
    /**
     * Registers a service-state listener and blocks for up to 3 seconds for a callback. It then
     * unregisters the listener and passes if voice or data is in service. Example: a READY SIM
     * whose callback reports state 0 leaves the message "sim_5state_0" and returns true. If no
     * callback arrives, the fields keep their earlier values, which start at 0 (in service), so
     * the check passes.
     */
    public boolean readSimState(Context context, DetectErrorEntity detectErrorEntity) {
        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A new HandlerThread per call gives the listener a looper of its own. PhoneStateListener
        // delivers callbacks on the looper of the thread that created it, and the calling thread
        // is about to block.
        HandlerThread handlerThread = new HandlerThread("listenThread");
        handlerThread.start();
        Handler h = new Handler(handlerThread.getLooper());
        final PhoneStateListener[] listenerHolder = new PhoneStateListener[1];
        // The listener is built inside the posted runnable so that it binds to the handler
        // thread's looper. The holder array lets the later unregister runnable reach it.
        h.post(new Runnable() {
            public void run() {
                HardwareDetector.SignalStateListener signalStateListener = new HardwareDetector.SignalStateListener();
                listenerHolder[0] = signalStateListener;
                telephonyManager.listen(signalStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        });
        // wait releases the lock while blocked, so the listener can take it and call notify. The
        // 3000 ms bound stops the caller from blocking forever.
        synchronized (this.lock) {
            try {
                this.lock.wait(3000L);
            } catch (InterruptedException interruptedException) {
                WebSiteLog.info("HardwareDetect", "getSimState error", interruptedException);
            }
        }
        // Unregistering runs on the same thread that registered, after the register runnable in
        // queue order. If registration hadn't run, the holder is still null and nothing is
        // removed.
        h.post(new Runnable() {
            public void run() {
                if (listenerHolder[0] != null) {
                    telephonyManager.listen(listenerHolder[0], PhoneStateListener.LISTEN_NONE);
                }
            }
        });
        // quitSafely lets the already-queued unregister runnable run before the looper stops.
        handlerThread.getLooper().quitSafely();
        detectErrorEntity.mMessage = detectErrorEntity.mMessage + "state_" + this.simState;
        WebSiteLog.info("HardwareDetect", "getSimState, mSimState=" + this.simState + "; mDataRegState=" + this.dataRegState);
        // STATE_IN_SERVICE for either voice or data is enough to pass.
        return (this.simState == ServiceState.STATE_IN_SERVICE || this.dataRegState == ServiceState.STATE_IN_SERVICE);
    }

    /**
     * Copies each service-state update into the outer fields and wakes the thread waiting in
     * readSimState.
     */
    public class SignalStateListener extends PhoneStateListener {
        public void onServiceStateChanged(ServiceState serviceState) {
            HardwareDetector.this.simState = serviceState.getState();
            try {
                // getDataRegState is called by reflection. If it is missing or fails, only the
                // voice state is updated.
                HardwareDetector.this.dataRegState = ((Integer)serviceState.getClass().getDeclaredMethod("getDataRegState", new Class[0]).invoke(serviceState, new Object[0])).intValue();
            } catch (NoSuchMethodException|IllegalAccessException|InvocationTargetException e) {
                WebSiteLog.info("HardwareDetect", "onServiceStateChanged error", e);
            }
            WebSiteLog.info("HardwareDetect", "onServiceStateChanged, mSimState=" + HardwareDetector.this.simState + "; mDataRegState=" + HardwareDetector.this.dataRegState);
            synchronized (HardwareDetector.this.lock) {
                WebSiteLog.debug("HardwareDetect", "synchronized");
                // notify wakes one waiter. With no waiter the wakeup has no effect, and
                // readSimState then relies on its timeout.
                HardwareDetector.this.lock.notify();
            }
        }
    }

    //WLAN
    public boolean wlanTest(Context context, DetectErrorEntity detectErrorEntity) {
        try {
            // The source is set up front, so any failure of this test reports 101.
            detectErrorEntity.mSource = "101";
            int i = 0;
            boolean airplaneModeOn = NetworkUtils.isAirplaneModeOn(context);
            // Airplane mode or an active hotspot passes the test straight away.
            if (airplaneModeOn || NetworkUtils.isHotspotEnabled(context)) {
                WebSiteLog.debug("HardwareDetect", "getAirplaneMode is true");
                return true;
            }

            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager !=null) {
                i = wifiManager.getWifiState();
            }
            int wifiState = i;
            // Wi-Fi that is already on or turning on passes without any toggling.
            if (i == WifiManager.WIFI_STATE_ENABLED || i == WifiManager.WIFI_STATE_ENABLING) {
                WebSiteLog.debug("HardwareDetect", "wifiState == WifiManager.WIFI_STATE_ENABLED");
                return true;
            }

            // -1 stays as the recorded state for any starting state other than disabled or
            // disabling, and that case then fails.
            i = -1;
            // From off, the test turns Wi-Fi on and polls every 100 ms, for up to 20 rounds (about
            // 2 s), until it reports ENABLED. It then records the state, turns Wi-Fi back off and
            // sleeps for 2 s more.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) {
                WebSiteLog.debug("HardwareDetect", "wifiState == WifiManager.WIFI_STATE_DISABLED");
                if (wifiManager != null) {
                    wifiManager.setWifiEnabled(true);
                }
                for (int j = 0; j < 20; j++) {
                    //an SDK API that sleep this thread
                    SystemClock.sleep(100L);
                    if (wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        break;
                    }
                }
                if (wifiManager != null) {
                    i = wifiManager.getWifiState();
                    wifiManager.setWifiEnabled(false);
                } else {
                    // With no WifiManager there is nothing to toggle, so the state is taken as
                    // ENABLED and the test passes.
                    i = WifiManager.WIFI_STATE_ENABLED;
                }
                //an SDK API that sleep this thread
                SystemClock.sleep(2000L);
            } else {
                WebSiteLog.debug("HardwareDetect", "unknown state");
            }
            detectErrorEntity.mMessage = String.valueOf(i);
            WebSiteLog.debug("HardwareDetect", "wlanTest wifiState=" + wifiState + "; wifiStateUpdate=" + i);
            // Passes only if Wi-Fi started off and reached enabled or enabling. For example,
            // starting DISABLED and reading ENABLED after polling gives the message "3" and
            // returns true.
            if ((wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) && (i == WifiManager.WIFI_STATE_ENABLED || i == WifiManager.WIFI_STATE_ENABLING)) {
                WebSiteLog.debug("HardwareDetect", "wlanTest true");
                return true;
            }
            WebSiteLog.debug("HardwareDetect", "wlanTest false");
            return false;
        } catch (Exception ex) {
            WebSiteLog.debug("HardwareDetect", "wlanTest exception", ex);
            return true;
        }
    }

    //GPS
    public boolean gpsTest(Context context, DetectErrorEntity detectErrorEntity) {
        // Source 301 marks any failure of this test.
        detectErrorEntity.mSource = "301";

        boolean result = true;

        try {

            boolean locationEnabled = this.isLocationEnabled(context);
            // Location turned off in settings passes the test without checking providers.
            if (!locationEnabled) {
                WebSiteLog.info("HardwareDetect", "gpsTest disable");
                return true;
            }
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // Fails only when both the gps and network providers are off. A missing
            // LocationManager passes.
            if (locationManager != null && !locationManager.isProviderEnabled("gps") && !locationManager.isProviderEnabled("network")) {
                result = false;
            }
            return result;
        } catch (Exception ex) {
            WebSiteLog.info("HardwareDetect", "gpsTest error", ex);
            return true;
        }
    }

    /**
     * Reads the secure location_mode setting. Any mode except 0 (off) counts as enabled, and a
     * missing setting counts as disabled.
     */
    public boolean isLocationEnabled(Context context) {
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
            WebSiteLog.info("HardwareDetect", "isLocationEnabled locationMode=" + locationMode);
            return (locationMode != 0);
        } catch (android.provider.Settings.SettingNotFoundException settingNotFoundException) {
            WebSiteLog.info("HardwareDetect", "isLocationEnabled error", settingNotFoundException);
            return false;
        }
    }

    //重力传感器
    public void gravityTest(Context context, DetectCallback callback) {
        // Each sensor test builds a new SensorDetector. An exception is logged and swallowed, and
        // this method never calls the callback itself.
        try {
            WebSiteLog.debug("HardwareDetect", "gravityTest");
            new SensorDetector(context).testGravity(callback);
        } catch (Exception exception) {
            WebSiteLog.debug("HardwareDetect", "gravityTest exception");
        }
    }

    //环境光
    public void lightSensorTest(Context context, DetectCallback callback) {
        try {
            WebSiteLog.debug("HardwareDetect", "lightSensorTest");
            new SensorDetector(context).testLight(callback);
        } catch (Exception exception) {
            WebSiteLog.debug("HardwareDetect", "lightSensorTest exception");
        }
    }

    //地磁
    public void magSensorTest(Context context, DetectCallback callback) {
        try {
            WebSiteLog.debug("HardwareDetect", "magSensorTest");
            new SensorDetector(context).testMagnetic(callback);
        } catch (Exception exception) {
            WebSiteLog.debug("HardwareDetect", "magSensorTest exception");
        }
    }

    //距离
    public void proximitySensorTest(Context context, DetectCallback callback) {
        try {
            WebSiteLog.debug("HardwareDetect", "proximitySensorTest");
            new SensorDetector(context).testProximity(callback);
        } catch (Exception exception) {
            WebSiteLog.debug("HardwareDetect", "proximitySensorTest exception");
        }
    }

}
