package com.vivo.website.hardwaredetect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vos.as.vit.CalibrationReceiver;

/** Test and start plumbing: puts the stand-in calibration companion (stubs/java/com/vos/as/vit) on the Robolectric device. */
public final class StandInCalibrationApp {
    private StandInCalibrationApp() {
    }

    /** The companion as the device would have it: a system app whose receiver hears the app's calibration broadcast. */
    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.vos.as.vit";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The app and the companion exchange broadcasts guarded by this permission; both hold it.
        shadowOf(app).grantPermissions(CalibrationReceiver.ACTION);
        app.registerReceiver(new CalibrationReceiver(), new IntentFilter(CalibrationReceiver.ACTION), Context.RECEIVER_EXPORTED);
    }
}
