/*
 * Checks that a sensor works by waiting for one reading on a private HandlerThread. Success is
 * reported with an empty source and failure with the sensor's code. Whichever comes first, a
 * reading or the timeout, claims the shared done flag and does the cleanup, and the other then
 * does nothing. A missing sensor or a refused registration is reported at once on the caller's
 * thread; other results arrive on the detector thread.
 */
package hardware.detect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tests a sensor by listening for one reading: a missing sensor, a refused listener or no reading
 * within the timeout fails with the sensor's source code.
 */
public class SensorDetector {

    /**
     * How long the listener waits for a first reading before the test fails.
     */
    private static final long TIMEOUT_MS = 3000L;

    private final Context context;

    public SensorDetector(Context context) {
        this.context = context;
    }

    public void testGravity(DetectCallback callback) {
        test(Sensor.TYPE_ACCELEROMETER, "501", callback);
    }

    public void testProximity(DetectCallback callback) {
        test(Sensor.TYPE_PROXIMITY, "601", callback);
    }

    public void testLight(DetectCallback callback) {
        test(Sensor.TYPE_LIGHT, "701", callback);
    }

    public void testMagnetic(DetectCallback callback) {
        test(Sensor.TYPE_MAGNETIC_FIELD, "801", callback);
    }

    private void test(int type, final String source, final DetectCallback callback) {
        final SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(type);
        if (sensor == null) {
            callback.onResult(false, source);
            return;
        }
        // A new thread for each test keeps readings and the timeout off the caller's thread. Every
        // path after this point quits it.
        final HandlerThread thread = new HandlerThread("sensorDetect");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        final AtomicBoolean done = new AtomicBoolean(false);
        final SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                finish(true);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }

            private void finish(boolean ok) {
                // Only the first of reading or timeout gets past here, so the callback runs at
                // most once.
                if (done.compareAndSet(false, true)) {
                    manager.unregisterListener(this);
                    thread.quitSafely();
                    callback.onResult(ok, ok ? "" : source);
                }
            }
        };
        if (!manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler)) {
            thread.quitSafely();
            callback.onResult(false, source);
            return;
        }
        // Posted to the same handler as the readings, so the timeout and the readings run in turn
        // on one thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    manager.unregisterListener(listener);
                    thread.quitSafely();
                    callback.onResult(false, source);
                }
            }
        }, TIMEOUT_MS);
    }
}
