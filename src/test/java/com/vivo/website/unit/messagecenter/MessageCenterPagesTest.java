package com.vivo.website.unit.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.website.StubServerTest;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** Part 09: the message centre's pages: the forum image preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageCenterPagesTest extends StubServerTest {
    private static Intent preview(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), ForumImagePreviewActivity.class).putExtra("INTENT_IMG_URL", url);
    }

    @Test
    public void imagePreviewShowsTheDownloadedImage() throws Exception {
        ForumImagePreviewActivity page = Robolectric.buildActivity(ForumImagePreviewActivity.class,
                preview("https://" + host + "/static/splash.png")).setup().get();
        View image = page.findViewById(R.id.subSamplingScaleImageView);
        View loading = page.findViewById(R.id.loading_bar);
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.error_img).getVisibility());
        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void previewWithoutAnImageClosesAtOnce() {
        ForumImagePreviewActivity page = Robolectric.buildActivity(ForumImagePreviewActivity.class, preview("")).setup().get();
        assertTrue(page.isFinishing());
    }
}
