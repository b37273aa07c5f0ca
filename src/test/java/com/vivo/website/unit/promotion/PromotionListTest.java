/*
 * Drives the promotion list activity under Robolectric against the stub server. The first test
 * waits for the first page to fill the RecyclerView and checks the countdown text and end state on
 * single cards. It then scrolls to the end and checks that a second page is appended. The second
 * test points the API host at an unreachable address and checks that the load-state view stays, in
 * its empty state, over the hidden list.
 */
package com.vivo.website.unit.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The promotion list against stubs/server: pages of promotions with countdowns, and what it shows
 * when the first page does not come.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListTest extends StubServerTest {

    /**
     * Polls up to 500 times. Each round sleeps 20 ms of real time so network threads can progress,
     * then runs main-looper tasks due within the next 20 ms, so the wait is bounded near 10 s. The
     * final assert makes a timeout fail with a message.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View card(RecyclerView list, int index) {
        // Position 0 is the list's top spacer.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        return holder.itemView;
    }

    @Test
    public void pagesThroughPromotionsWithCountdowns() throws Exception {
        PromotionListActivity activity = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.promotion_recycle_list);
        // 11 adapter items are the top spacer plus the ten promotions of the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(1, activity.pageNumber);

        View running = card(list, 0);
        assertEquals("Phone week", ((TextView) running.findViewById(R.id.promotion_item_title)).getText().toString());
        TextView timer = running.findViewById(R.id.tv_time);
        String before = timer.getText().toString();
        assertTrue(before, before.startsWith("Ends in "));
        // Advancing the looper 3 s lets the countdown tick. The texts are compared as strings, so
        // a shorter remaining time in the same format sorts lower.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(before + " then " + timer.getText(), timer.getText().toString().compareTo(before) < 0);

        TextView notStarted = card(list, 1).findViewById(R.id.tv_time);
        assertTrue(notStarted.getText().toString().startsWith("Starts in "));
        // Brings adapter position 3, the third promotion that card(list, 2) reads, into layout so
        // it has a bound holder.
        list.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        View ended = card(list, 2);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.promotion_item_time_end).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.promotion_item_time).getVisibility());

        // Scrolled to the end, the list asks for the next page and appends it: 12 promotions in all.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(2, activity.pageNumber);
    }

    @Test
    public void unreachableServerShowsTheStateView() throws Exception {
        // Loopback port 1 has no stub listening, so the first-page request fails.
        ApiEndpoints.websiteKey = "127.0.0.1:1";
        PromotionListActivity activity = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        DefaultImageLayout stateView = activity.findViewById(R.id.common_loadview);
        // No first page: the state view stays, now empty, over the hidden list.
        waitFor(() -> stateView.getLoadType() == DefaultImageLayout.TYPE_EMPTY);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.promotion_scroll_layout).getVisibility());
    }
}
