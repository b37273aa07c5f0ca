/*
 * Holds the Room queries over message_table for the message center, each scoped by msg_type. The
 * variants that take openId also filter on rec_open_id. The interface inherits insert from
 * MessageDao, reads pages and latest rows, counts and marks unread rows, and prunes a type to its
 * newest 300 rows.
 */
package app.message;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * 消息中心通用增、删、改、查
 * 
 */
@Dao
public interface MessageDao2 extends MessageDao<MessageInfo> {

    @Query("SELECT count(*) FROM message_table WHERE msg_isread = 0 AND msg_type = :type AND rec_open_id=:openId")
    int countUnread(int type, String openId);

    @Query("SELECT count(*) FROM message_table WHERE msg_isread = 0 AND msg_type = :type")
    int countUnreadByType(int type);

    /**
     * Keyset paging: pass the smallest id of the previous page as idKey to get the next 20 lower
     * ids, so idKey 100 returns ids 99 downward. The first page needs an idKey above every stored
     * id.
     */
    @Query("SELECT * FROM message_table WHERE msg_type = :type AND rec_open_id=:openId AND id < (:idKey) ORDER BY id DESC LIMIT 20 OFFSET 0")
    List<MessageInfo> queryPageByOpenId(int type, int idKey, String openId);

    @Query("SELECT * FROM message_table WHERE msg_type = :type  AND id < (:idKey) ORDER BY id DESC LIMIT 20 OFFSET 0")
    List<MessageInfo> queryPageByType(int type, int idKey);

    @Query("SELECT * FROM message_table WHERE msg_id = :pushId")
    List<MessageInfo> queryByMsgId(String pushId);

    /**
     * Removes every row carrying that msg_id, because msg_id is not the primary key and
     * queryByMsgId returns a list.
     */
    @Query("DELETE FROM message_table WHERE msg_id = :pushId")
    void deleteByPushId(String pushId);

    /**
     * Keeps the 300 newest rows of the type, ordered by rec_time with id breaking ties. With 305
     * rows the 5 oldest are deleted; with 300 or fewer, nothing is.
     */
    @Query("DELETE FROM message_table WHERE msg_type = :type AND id NOT IN (SELECT id FROM message_table WHERE msg_type = :type ORDER BY rec_time DESC, id DESC LIMIT 300)")
    void deleteOldMessages(int type);

    /**
     * The returned int is the number of rows changed, so 0 means nothing of that type was unread.
     */
    @Query("UPDATE message_table set msg_isread = 1 WHERE msg_type = :type AND msg_isread = 0 ")
    int markTypeRead(int type);

    @Query("UPDATE message_table set msg_isread = 1 WHERE msg_type = :type AND rec_open_id=:openId AND msg_isread = 0 ")
    int markAllRead(int type, String openId);

    @Query("UPDATE message_table set msg_isread = 1 WHERE msg_id = :msgId AND msg_isread = 0 ")
    int markReadByMsgId(String msgId);

    /**
     * Room returns null here when the type has no rows.
     */
    @Query("SELECT * FROM message_table WHERE msg_type = :type ORDER BY rec_time DESC LIMIT 1")
    MessageInfo latestByType(int type);

    @Query("SELECT * FROM message_table WHERE msg_type = :type AND rec_open_id=:openId ORDER BY rec_time DESC LIMIT 1")
    MessageInfo latestByOpenId(int type, String openId);
}
