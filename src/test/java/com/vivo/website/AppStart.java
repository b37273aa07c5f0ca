package com.vivo.website;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.website.core.ui.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The start (build/start.sh), not a test: surefire runs it only when asked (-Dtest=AppStart). It
 * starts the app as a phone would, the Application from the manifest and then the launcher activity,
 * or the website:// deep link or activity class that -Dstart.target names, with stubs/server running
 * and the app's hosts pointing at it. The Application is TestWebSiteApplication, the manifest's with the
 * device's system apps installed first. For each screen it reaches it prints the activity, its visible
 * views (id, class, text) and the requests it made, and writes a PNG of the window; all under
 * target/start/. The graphics mode is the machine's (robolectric.graphicsMode from build/start.sh):
 * native where Robolectric ships it (Linux x86_64), legacy elsewhere, whose PNGs hold no text or
 * pictures: there the printed views tell what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart extends StubServerTest {
    private static final int MAX_SCREENS = 8;
    private final File out = new File("target/start");
    private final StringBuilder report = new StringBuilder();

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName() + ", stubs/server at " + host
                + ", graphics " + System.getProperty("robolectric.graphicsMode", "LEGACY")
                + (BaseApplication.getInstance() == null ? " (not the app's Application: its hosts are not set)" : ""));
        try {
            Intent intent = firstIntent(app, System.getProperty("start.target", "").trim());
            for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
                intent = show(app, screen, intent);
            }
        } finally {
            Files.write(new File(out, "screens.txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Intent firstIntent(Application app, String target) {
        if (target.isEmpty()) {
            // The launcher activity; the launcher's other entry is an alias (the feedback entry).
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
                if (launcher.activityInfo.targetActivity == null) {
                    return main.setClassName(app, launcher.activityInfo.name);
                }
            }
        }
        if (target.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        }
        return new Intent().setClassName(app, target.startsWith(".") ? app.getPackageName() + target : target);
    }

    /** Opens the intent's activity, lets it settle, prints it; returns the next activity it started, or null. */
    private Intent show(Application app, int screen, Intent intent) throws Exception {
        print("\n[" + screen + "] " + intent);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved == null) {
            print("nothing in the manifest opens it");
            return null;
        }
        ActivityInfo info = resolved.activityInfo;
        if (!app.getPackageName().equals(info.packageName)) {
            print("it leaves the app for " + info.packageName);
            return null;
        }
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            print(name + " is not in the build yet; activities in the build:");
            for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                if (isBuilt(activity.name)) {
                    print("  " + activity.name);
                }
            }
            return null;
        }
        Activity activity = Robolectric.buildActivity(type, intent.setClassName(app, name)).setup().get();
        settle(app);
        print("activity " + name + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        dump(decor, 1);
        writePng(decor, String.format("%02d-%s.png", screen, type.getSimpleName()));
        for (String request : StubServer.takeRequests()) {
            print("  request " + request);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        int agree = activity.getResources().getIdentifier("positiveButton", "id", app.getPackageName());
        View button = agree == 0 ? null : decor.findViewById(agree);
        if (next == null && button != null && button.isShown()) {
            // The consent screen: agree, as a user walking to the Home tab does.
            print("  tap #positiveButton");
            button.performClick();
            settle(app);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper for up to 5 s of app time, letting background requests answer, until an activity starts. */
    private void settle(Application app) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    private void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth));
        if (view.getId() != View.NO_ID) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (RuntimeException e) {
                line.append('#').append(Integer.toHexString(view.getId())).append(' ');
            }
        }
        line.append(view.getClass().getSimpleName());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            line.append(" \"").append(text).append('"');
        }
        print(line.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    private void writePng(View decor, String name) throws Exception {
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            print("  (no window drawn)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(out, name);
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        print("  picture " + png.getPath());
    }

    private static boolean isBuilt(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void print(String line) {
        System.out.println(line);
        report.append(line).append('\n');
    }
}
