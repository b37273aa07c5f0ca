/*
 * Tests the message centre store against the app's real database table. Before each test the table
 * is emptied and the red-dot count recomputed, so every count starts from zero. message() builds a
 * valid entry of a given type, push id and receive time. The tests cover counting, paging newest
 * first, marking read, keeping 300 per type, push-id revert and rejecting invalid entries.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.website.db.WebSiteDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.message.MessageInfo;

/** The message centre's store (message_table): insert, unread counts, paging, mark read, keep 300 a type, revert by push id. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * A process singleton shared by all tests here; only the table is reset between them.
     */
    private final MessageCenterManager centre = MessageCenterManager.getInstance();

    @Before
    public void emptyTable() {
        WebSiteDataBase.getInstance().getWritableDatabase().delete("message_table", null, null);
        // Recomputed after the delete so the red count matches the empty table.
        RedCountManager.getInstance().msgCenter.refreshCount();
    }

    static MessageInfo message(int type, String pushId, long time) {
        MessageInfo m = new MessageInfo();
        m.msgType = type;
        m.msgId = pushId;
        m.msgTitle = "Title " + pushId;
        // A non-empty jump is required; the invalid-message test shows an entry with an empty jump
        // is not stored.
        m.msgJump = "website://com.vivo.website/web?url=x";
        m.recTime = time;
        return m;
    }

    @Test
    public void storedMessageIsCountedPagedAndMarkedRead() {
        centre.insertMessage(message(1, "a", 1));
        centre.insertMessage(message(1, "b", 2));
        assertEquals(2, centre.getUnReadMsgCount(1, ""));
        assertEquals(2, RedCountManager.getInstance().getMessageCount());

        // Integer.MAX_VALUE as the id bound gives the newest page first, "b". Passing the first
        // row's id then returns rows after it, starting with "a".
        List<MessageInfo> page = centre.getMessageForPage(1, Integer.MAX_VALUE, "");
        assertEquals("b", page.get(0).msgId);
        assertEquals("a", centre.getMessageForPage(1, page.get(0).id, "").get(0).msgId);
        assertEquals("b", centre.getFirstMsg(1, "").msgId);

        centre.updateUnReadMsgToRead("a", 1);
        assertEquals(1, centre.getUnReadMsgCount(1, ""));
        centre.updateAllUnReadMsgToRead(1, "");
        assertEquals(0, centre.getUnReadMsgCount(1, ""));
    }

    @Test
    public void keepsThe300NewestOfEachType() {
        // 302 entries of type 4 with rising times: the two oldest, p0 and p1, are dropped and p2
        // stays.
        for (int i = 0; i < 302; i++) {
            centre.insertMessage(message(4, "p" + i, 1000 + i));
        }
        // Another type does not count against type 4's limit.
        centre.insertMessage(message(5, "other", 1));
        assertEquals(300, centre.getUnReadMsgCount(4, ""));
        assertTrue(centre.getMessageByPushId("p1").isEmpty());
        assertEquals(1, centre.getMessageByPushId("p2").size());
        assertEquals(1, centre.getUnReadMsgCount(5, ""));
    }

    @Test
    public void revertDeletesOnlyAnUnreadMessage() {
        centre.insertMessage(message(1, "unread", 1));
        centre.insertMessage(message(1, "read", 2));
        centre.updateUnReadMsgToRead("read", 1);
        assertTrue(centre.deleteIfUnreadByPushId("unread"));
        assertTrue(centre.getMessageByPushId("unread").isEmpty());
        assertFalse(centre.deleteIfUnreadByPushId("read"));
        assertFalse(centre.deleteIfUnreadByPushId("missing"));
        // A blank push id deletes nothing and returns false.
        assertFalse(centre.deleteIfUnreadByPushId(" "));
    }

    @Test
    public void invalidMessagesAreNotStored() {
        MessageInfo noJump = message(1, "nojump", 1);
        noJump.msgJump = "";
        centre.insertMessage(noJump);
        // Type 9 is rejected along with the message that has no jump.
        centre.insertMessage(message(9, "unknown", 1));
        assertTrue(centre.getMessageByPushId("nojump").isEmpty());
        assertTrue(centre.getMessageByPushId("unknown").isEmpty());
    }
}
