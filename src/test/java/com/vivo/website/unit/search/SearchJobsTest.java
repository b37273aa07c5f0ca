package com.vivo.website.unit.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.search.searchenter.SearchEnterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Product search against stubs/server: the search entry's words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchJobsTest extends StubServerTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Whether the entry shows the word (the switcher's two views take turns). */
    private static boolean shows(SearchEnterView view, String word) {
        TextSwitcher switcher = view.findViewById(R.id.search_enter_text_switcher);
        for (int i = 0; i < switcher.getChildCount(); i++) {
            if (word.contentEquals(((TextView) switcher.getChildAt(i)).getText())) {
                return true;
            }
        }
        return false;
    }

    private static SearchEnterView searchEntry(Activity activity) {
        SearchEnterView view = new SearchEnterView(activity, null);
        activity.setContentView(view);
        view.loadSearchEnterRecommendData(false);
        return view;
    }

    @Test
    public void searchEntryRotatesTheDefaultWordsOfTheRegion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEnterView view = searchEntry(activity);
        waitFor(() -> shows(view, "X100 Pro"));
        assertFalse(shows(view, "Earphones"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shows(view, "Earphones"));
        // The words meant for other regions are not served.
        assertFalse(shows(view, "Phones"));
    }

    @Test
    public void searchEntryWithoutWordsShowsTheHint() throws Exception {
        ApiEndpoints.websiteKey = "127.0.0.1:1";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEnterView view = searchEntry(activity);
        waitFor(() -> shows(view, "Search products"));
    }
}
