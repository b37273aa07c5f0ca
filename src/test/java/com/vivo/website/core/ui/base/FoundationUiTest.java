/*
 * Tests the app's base activity and application, a dialog builder, the page-state helper and the
 * energy label's image loading, each on a Robolectric-built Page. The @Config line makes App the
 * Application, so BaseApplication.getInstance() returns an App whose events list records the
 * first-activity and last-activity callbacks. Page subclasses BaseActivity only to record its
 * permission callbacks as strings, so tests can check both their order and their arguments.
 * Dialog, state and image tests build the widget on a Page, drive it, and idle the main looper
 * before reading views so that posted work has run.
 */
package com.vivo.website.core.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torviria.widget.dialog.OriginDialog;

import com.vivo.website.R;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.LoadStateHelper;
import com.vivo.website.widget.energylabel.EnergyLabelParser;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.CommonMaterialDialogBuilder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's base activity and application, its dialogs, its page states and its image loading, as the
 * screens use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationUiTest.App.class)
public class FoundationUiTest {

    /** An application as the app's own extends the base: it hears the first and last activity. */
    public static class App extends BaseApplication {
        /**
         * One entry per callback, in the order they arrive: "first" when the first activity
         * starts, "last" when the remaining activity is destroyed.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Fixed key and id; no test here reads them.
         */
        @Override
        public String getAppKey() {
            return "test";
        }

        @Override
        public int getAppId() {
            return 1;
        }

        @Override
        public void onFirstActivityStarted(Activity activity) {
            events.add("first");
        }

        @Override
        public void onCurrentActivityDestroyed(Activity activity) {
            events.add("last");
        }
    }

    /**
     * Each permission result is turned into a string: "granted " plus the request code, or "denied
     * " plus the denied permission list.
     */
    public static class Page extends BaseActivity {
        final List<String> results = new ArrayList<>();

        @Override
        public void onPermissionGranted(int requestCode) {
            results.add("granted " + requestCode);
        }

        @Override
        public void onPermissionsDenied(ArrayList<String> permissions) {
            results.add("denied " + permissions);
        }
    }

    @Test
    public void applicationFollowsItsActivities() {
        // The cast holds only because @Config names App as the application.
        App app = (App) BaseApplication.getInstance();
        ActivityController<Page> first = Robolectric.buildActivity(Page.class).setup();
        // setup() runs create, start and resume, so the activity set up last becomes the current
        // activity.
        ActivityController<Page> second = Robolectric.buildActivity(Page.class).setup();
        assertSame(second.get(), app.getCurrentActivity());
        assertTrue(app.isAppInForeground());

        // With second destroyed and first only stopped, no activity is started, so the app counts
        // as in the background; "last" has not come yet because first still exists.
        second.pause().stop().destroy();
        first.pause().stop();
        assertFalse(app.isAppInForeground());
        assertEquals(List.of("first"), app.events);

        // Destroying the one activity left fires onCurrentActivityDestroyed and leaves no current
        // activity.
        first.destroy();
        assertEquals(List.of("first", "last"), app.events);
        assertNull(app.getCurrentActivity());
    }

    @Test
    public void permissionOutcomesComeBackToThePage() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // Request 7 is denied and request 8 is granted; the expected list shows the denied
        // callback gets the permission list, not the code, while the granted one gets only the
        // code.
        page.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        page.onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied [" + Manifest.permission.CAMERA + "]", "granted 8"), page.results);
    }

    @Test
    public void dialogShowsItsTextAndButtons() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        CommonMaterialDialogBuilder builder = new CommonMaterialDialogBuilder(page, -2);
        builder.setTitle("Title")
                .setMessage("Message")
                .setPositiveButton("Agree", (d, which) -> clicks.add(which))
                .setNegativeButton("Close", (d, which) -> clicks.add(which));
        Dialog dialog = builder.buildDialog();
        dialog.show();
        // show() leaves work posted on the main looper; idling runs it before the buttons and
        // message view are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast checks that buildDialog returned an OriginDialog, which gives access to the
        // buttons by their DialogInterface constants.
        OriginDialog alert = (OriginDialog) dialog;
        assertEquals("Agree", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(builder.getMessageView().isShown());
        assertEquals("Message", builder.getMessageView().getText().toString());
        // Clicking the positive button calls its listener with BUTTON_POSITIVE and must also
        // dismiss the dialog, which the isShowing check confirms.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(alert.isShowing());
    }

    @Test
    public void loadStatesSwitchBetweenStateViewAndContent() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        DefaultImageLayout stateView = new DefaultImageLayout(page);
        View content = new View(page);
        List<String> retries = new ArrayList<>();
        LoadStateHelper helper = new LoadStateHelper();
        // bind hands the helper its state view, its content view and the retry listener; from then
        // on setState switches visibility between the two views.
        helper.bind(stateView, content, v -> retries.add("retry"));

        helper.setState(LoadStateHelper.STATE_NO_NETWORK);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(DefaultImageLayout.TYPE_NO_NETWORK, stateView.getLoadType());
        ArrayList<View> retry = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains "Retry", ignoring case; get(0)
        // throws if the state view shows no such button.
        stateView.findViewsWithText(retry, "Retry", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        assertEquals(List.of("retry"), retries);

        // Success hides the state view and shows the content again.
        helper.setState(LoadStateHelper.STATE_SUCCESS);
        assertEquals(View.GONE, stateView.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(LoadStateHelper.STATE_SUCCESS, helper.getState());
    }

    @Test
    public void energyLabelLoadsItsSvgLevelThroughGlide() throws Exception {
        // A 40 by 16 SVG holding one rectangle is written to a temp file and given as a file URL,
        // so no network is needed to load it.
        File svg = File.createTempFile("level", ".svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"16\">"
                + "<rect width=\"40\" height=\"16\" fill=\"#2E7D32\"/></svg>").getBytes(StandardCharsets.UTF_8));
        JSONObject json = new JSONObject()
                .put("energyLevelImageUrl", "file://" + svg.getAbsolutePath())
                .put("energyLevelDescription", "Class A")
                .put("energyDownloadUrl", "https://example.test/label.pdf");
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        EnergyLabelWidget widget = new EnergyLabelWidget(page, null);
        FrameLayout root = new FrameLayout(page);
        root.addView(widget);
        page.setContentView(root);
        // parse reads the three JSON keys into the label; bind then starts loading the level image
        // into R.id.energyLevel.
        widget.bind(EnergyLabelParser.parse(json), android.R.color.black);

        ImageView level = widget.findViewById(R.id.energyLevel);
        // The image is not set on the spot: each round idles the main looper to deliver results,
        // then sleeps 50 ms, for at most 100 rounds (about 5 s), stopping as soon as the drawable
        // is a PictureDrawable.
        for (int i = 0; i < 100 && !(level.getDrawable() instanceof PictureDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The message shows the drawable that was actually set if the wait ran out.
        assertTrue(String.valueOf(level.getDrawable()), level.getDrawable() instanceof PictureDrawable);
    }
}
