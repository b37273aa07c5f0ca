package com.vivo.website.manual;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.website.core.utils.DeeplinkUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A wait for the app's asynchronous loads, and the steps a user takes: open a website:// link as
 * MainActivity does, follow the activity a page starts, find and tap what a page shows.
 */
public final class Pages {
    /** The controller of the activity follow started last. */
    public static ActivityController<? extends Activity> last;

    private Pages() {
    }

    /** Runs the main looper, its clock moving with the wait, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the link through DeeplinkUtils, as MainActivity hands on a deep link, and starts its page. */
    public static Activity openLink(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(url, DeeplinkUtils.jumpToDeepLink(host, url));
        return follow();
    }

    /** Starts the activity last asked for, with the intent the app built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(type, next).setup();
            return (T) last.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view of root whose text is text, waiting for it to be drawn (on a tall screen: every row shows). */
    public static TextView textOn(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return (found[0] = find(root, text)) != null;
        });
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that listens for taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity page, String text) throws InterruptedException {
        tap(textOn(page.getWindow().getDecorView(), text));
    }
}
