package device;

import android.app.Application;
import android.hardware.display.DisplayManager;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.IWindowManager;
import android.view.WindowManagerGlobal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/**
 * Test and start plumbing (src/test/resources/robolectric.properties names it for every run): the
 * window manager service answers, as a phone's does, the density a display started with
 * (getInitialDisplayDensity), which Robolectric's own service answers 0. The density is the
 * display's when the run's Application first asks; everything else is Robolectric's.
 */
@Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
public class ShadowInitialDisplay extends ShadowWindowManagerGlobal {
    private static IWindowManager service;
    private static IWindowManager answering;
    private static Application densityOf;
    private static int initialDensity;

    @Implementation
    public static synchronized IWindowManager getWindowManagerService() throws RemoteException {
        IWindowManager robolectric = (IWindowManager) ShadowWindowManagerGlobal.getWindowManagerService();
        if (robolectric != service) {
            service = robolectric;
            answering = (IWindowManager) Proxy.newProxyInstance(IWindowManager.class.getClassLoader(),
                    new Class<?>[]{IWindowManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getInitialDisplayDensity") && (int) args[0] == Display.DEFAULT_DISPLAY) {
                            return initialDensity();
                        }
                        try {
                            return method.invoke(robolectric, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
        }
        return answering;
    }

    /** The default display's density when this run's Application first asked. */
    private static synchronized int initialDensity() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != densityOf) {
            DisplayMetrics metrics = new DisplayMetrics();
            app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
            densityOf = app;
            initialDensity = metrics.densityDpi;
        }
        return initialDensity;
    }
}
