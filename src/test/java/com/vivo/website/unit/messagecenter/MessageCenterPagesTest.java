/*
 * Exercises the message-centre screens against the server that StubServerTest serves at host. The
 * message tests clear message_table, insert rows built by message() through MessageCenterManager,
 * open a page, and then poll the main looper with short real sleeps until the RecyclerView's
 * adapter fills, since loading is not finished by the time setup returns. Rows exist as child
 * views only after an explicit measure and a layout at 1080×1920. Unread counts are read back
 * through MessageCenterManager after the page has had time to mark rows read.
 */
package com.vivo.website.unit.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.website.StubServerTest;
import com.vivo.website.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.db.WebSiteDataBase;
import com.vivo.website.unit.message.MessageCenterDetailPageActivity;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;

import app.main.MessageCenterManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.main.MainActivity;
import app.message.MessageInfo;
import usermodel.UserModelManager;

/** The message centre's pages: the forum image preview, the message centre's types (from the home title's message button, with its count), the messages of a type. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageCenterPagesTest extends StubServerTest {
    /**
     * Puts the image URL under "INTENT_IMG_URL"; an empty URL is used below to check that the page
     * closes itself.
     */
    private static Intent preview(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), ForumImagePreviewActivity.class).putExtra("INTENT_IMG_URL", url);
    }

    @Test
    public void imagePreviewShowsTheDownloadedImage() throws Exception {
        ForumImagePreviewActivity page = Robolectric.buildActivity(ForumImagePreviewActivity.class,
                preview("https://" + host + "/static/splash.png")).setup().get();
        View image = page.findViewById(R.id.subSamplingScaleImageView);
        View loading = page.findViewById(R.id.loading_bar);
        // Waits at most 100 rounds of 50 ms, about 5 s, while the loading bar stays visible.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, image.getVisibility());
        // A successful download leaves the error image invisible.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.error_img).getVisibility());
        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void previewWithoutAnImageClosesAtOnce() {
        ForumImagePreviewActivity page = Robolectric.buildActivity(ForumImagePreviewActivity.class, preview("")).setup().get();
        // With an empty URL, the page finishes during setup, with nothing loaded.
        assertTrue(page.isFinishing());
    }

    /**
     * Each pass sleeps 20 ms of real time and advances the main looper by 20 ms, so work on other
     * threads and delayed posts both progress; idle(20) is about 400 ms.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The title and content are derived from pushId, so rows can be told apart by their text;
     * recTime sets their order.
     */
    private static MessageInfo message(int type, String pushId, long time) {
        MessageInfo m = new MessageInfo();
        m.msgType = type;
        m.msgId = pushId;
        m.msgTitle = "Title " + pushId;
        m.msgContent = "Content " + pushId;
        m.msgJump = "website://com.vivo.website/web?url=x";
        m.recTime = time;
        return m;
    }

    @Test
    public void detailPageShowsTheMessagesOfItsTypeNewestFirstAndMarksThemRead() throws Exception {
        // Emptying the table first keeps the item counts and unread counts limited to this test's
        // rows.
        WebSiteDataBase.getInstance().getWritableDatabase().delete("message_table", null, null);
        MessageCenterManager centre = MessageCenterManager.getInstance();
        centre.insertMessage(message(1, "old", 1));
        centre.insertMessage(message(1, "new", 2));
        // A type 4 row is inserted so the type 1 page can be shown to leave it out.
        centre.insertMessage(message(4, "mall", 3));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterDetailPageActivity.class).putExtra("MSG_TYPE", 1);
        MessageCenterDetailPageActivity page = Robolectric.buildActivity(MessageCenterDetailPageActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.message_detail_recyclerview);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle(1);
        }
        // Two rows of type 1; the type 4 row is excluded.
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs; the layout call gives bounds so the RecyclerView
        // creates its child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Newest first: "new" with recTime 2 sits above "old" with recTime 1.
        assertEquals("Title new", ((TextView) list.getChildAt(0).findViewById(R.id.msg_detail_item_title)).getText().toString());
        assertEquals("Content old", ((TextView) list.getChildAt(1).findViewById(R.id.msg_detail_item_content_without_img)).getText().toString());
        // Marking the rows read happens after they are shown, so about 400 ms is given for it.
        idle(20);
        assertEquals(0, centre.getUnReadMsgCount(1, ""));
        // Opening type 1 leaves the type 4 row unread.
        assertEquals(1, centre.getUnReadMsgCount(4, ""));
    }

    @Test
    public void detailPageLoadsTheNextTwentyAtTheListsEnd() throws Exception {
        WebSiteDataBase.getInstance().getWritableDatabase().delete("message_table", null, null);
        // 25 rows of type 5 with recTime 0 to 24, five more than one page of 20.
        for (int i = 0; i < 25; i++) {
            MessageCenterManager.getInstance().insertMessage(message(5, "m" + i, i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterDetailPageActivity.class).putExtra("MSG_TYPE", 5);
        MessageCenterDetailPageActivity page = Robolectric.buildActivity(MessageCenterDetailPageActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.message_detail_recyclerview);
        // The first load stops at 20 rows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 20; i++) {
            idle(1);
        }
        assertEquals(20, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Scrolling far past the end reaches the last row, which triggers loading the next page.
        list.scrollBy(0, 100000);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 20; i++) {
            idle(1);
        }
        // 20 + the remaining 5 = 25.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsEachTypeWithItsLatestMessageAndUnreadCount() throws Exception {
        WebSiteDataBase.getInstance().getWritableDatabase().delete("message_table", null, null);
        MessageCenterManager centre = MessageCenterManager.getInstance();
        centre.insertMessage(message(1, "first", 1));
        centre.insertMessage(message(1, "second", 2));
        centre.insertMessage(message(4, "offer", 3));
        // Marks "offer" read, so type 4 has no unread message while type 1 keeps two.
        centre.updateUnReadMsgToRead("offer", 4);

        // the stored unread messages reach the home title's message button (the region's message centre, from
        // the settings the start stored), as the launcher opens the main screen once consent is given
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        idle(5);
        View title = main.findViewById(R.id.home_title);
        // The badge shows the two unread type 1 messages; the read "offer" is not counted.
        assertEquals("2", text(title, R.id.first_num_red_point));
        title.findViewById(R.id.first_button).performClick();
        // The message button's click starts the message-centre home page, whose intent is reused
        // to build it.
        Intent start = shadowOf(main).getNextStartedActivity();
        MessageCenterHomeActivity page = Robolectric.buildActivity(MessageCenterHomeActivity.class, start).setup().get();
        RecyclerView list = page.findViewById(R.id.message_home_list);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0); i++) {
            idle(1);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Without a signed-in store account the order assistant is not listed.
        assertEquals(3, list.getAdapter().getItemCount());
        View system = list.getChildAt(0);
        // The type 1 row shows the latest title, "second" (recTime 2), and its two unread
        // messages.
        assertEquals("Title second", text(system, R.id.msg_home_item_summary));
        assertEquals("2", text(system, R.id.msg_home_unread_num));
        // The type 4 row has no unread message, so its count is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.msg_home_unread_num).getVisibility());
        // The third type has no stored message and shows the no-message summary.
        assertEquals(page.getString(R.string.main_msg_home_no_message), text(list.getChildAt(2), R.id.msg_home_item_summary));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageCenterDetailPageActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the type 4 row passes its type as MSG_TYPE to the detail page.
        assertEquals(4, opened.getIntExtra("MSG_TYPE", 0));
    }
}
