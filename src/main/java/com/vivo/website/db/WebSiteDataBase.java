/*
 * Keeps the message centre's rows in a single SQLite table reached through one process-wide
 * helper. The MessageDao2 from getMessageDao turns each call into SQL over that table: inserts go
 * through ContentValues, counts and updates through compiled statements, and row queries through a
 * cursor mapped back to MessageInfo. Every parameter passes through args(), which turns it into a
 * string before binding.
 */
package com.vivo.website.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.vivo.website.core.ui.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.message.MessageDao2;
import app.message.MessageInfo;

/**
 * The app's database ("website.db"): the message centre's message_table, the table Room would
 * make from {@link MessageInfo}. The queries are those that {@link MessageDao2} declares, run
 * through the SQLite framework with their values bound as parameters.
 */
public class WebSiteDataBase extends SQLiteOpenHelper {
    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully built
     * helper to other threads.
     */
    private static volatile WebSiteDataBase sInstance;
    /**
     * An inner class instance, so each of its calls uses this helper's readable or writable
     * database.
     */
    private final MessageDao2 messageDao = new MessageDaoImpl();

    private WebSiteDataBase(Context context) {
        // Version 1: onCreate runs once, when the file is first made, and onUpgrade runs only when
        // this number rises.
        super(context, "website.db", null, 1);
    }

    public static WebSiteDataBase getInstance() {
        if (sInstance == null) {
            synchronized (WebSiteDataBase.class) {
                if (sInstance == null) {
                    // The application object supplies the context, so getInstance takes no
                    // argument.
                    sInstance = new WebSiteDataBase(BaseApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    public MessageDao2 getMessageDao() {
        return messageDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this harmless if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS message_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " rec_open_id TEXT, rec_country TEXT, rec_region TEXT, rec_time INTEGER NOT NULL,"
                + " msg_type INTEGER NOT NULL, msg_id TEXT, msg_icon TEXT, msg_title TEXT, msg_content TEXT,"
                + " msg_jump TEXT, msg_pic TEXT, msg_isread INTEGER NOT NULL, sub_message_source INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private class MessageDaoImpl implements MessageDao2 {
        @Override
        public void insert(MessageInfo m) {
            ContentValues v = new ContentValues();
            // An id of 0 is left out so that AUTOINCREMENT assigns the next id; any other id is
            // written as given.
            if (m.id != 0) {
                v.put("id", m.id);
            }
            v.put("rec_open_id", m.recOpenId);
            v.put("rec_country", m.recCountry);
            v.put("rec_region", m.recRegion);
            v.put("rec_time", m.recTime);
            v.put("msg_type", m.msgType);
            v.put("msg_id", m.msgId);
            v.put("msg_icon", m.msgIcon);
            v.put("msg_title", m.msgTitle);
            v.put("msg_content", m.msgContent);
            v.put("msg_jump", m.msgJump);
            v.put("msg_pic", m.msgPic);
            v.put("msg_isread", m.msgIsRead);
            v.put("sub_message_source", m.subMessageSource);
            // insertOrThrow throws SQLException on failure, for example when the id is already in
            // the table.
            getWritableDatabase().insertOrThrow("message_table", null, v);
        }

        @Override
        public int countUnread(int type, String openId) {
            return count("SELECT count(*) FROM message_table WHERE msg_isread = 0 AND msg_type = ? AND rec_open_id=?", type, openId);
        }

        @Override
        public int countUnreadByType(int type) {
            return count("SELECT count(*) FROM message_table WHERE msg_isread = 0 AND msg_type = ?", type);
        }

        @Override
        public List<MessageInfo> queryPageByOpenId(int type, int idKey, String openId) {
            // Keyset paging, newest first: at most 20 rows with an id below idKey. With ids 1 to
            // 50 and idKey 51 it returns 50 down to 31; passing 31 next gives 30 down to 11.
            return query("SELECT * FROM message_table WHERE msg_type = ? AND rec_open_id=? AND id < ? ORDER BY id DESC LIMIT 20 OFFSET 0", type, openId, idKey);
        }

        @Override
        public List<MessageInfo> queryPageByType(int type, int idKey) {
            return query("SELECT * FROM message_table WHERE msg_type = ?  AND id < ? ORDER BY id DESC LIMIT 20 OFFSET 0", type, idKey);
        }

        @Override
        public List<MessageInfo> queryByMsgId(String pushId) {
            // Returns every row with this msg_id, or an empty list when none match.
            return query("SELECT * FROM message_table WHERE msg_id = ?", pushId);
        }

        @Override
        public void deleteByPushId(String pushId) {
            change("DELETE FROM message_table WHERE msg_id = ?", pushId);
        }

        @Override
        public void deleteOldMessages(int type) {
            // Keeps the 300 newest rows of this type by rec_time, with ties broken by id, and
            // deletes the rest; other types are untouched.
            change("DELETE FROM message_table WHERE msg_type = ? AND id NOT IN (SELECT id FROM message_table WHERE msg_type = ? ORDER BY rec_time DESC, id DESC LIMIT 300)", type, type);
        }

        @Override
        public int markTypeRead(int type) {
            // Only rows that are still unread match, so the count returned is how many were newly
            // marked read.
            return change("UPDATE message_table set msg_isread = 1 WHERE msg_type = ? AND msg_isread = 0 ", type);
        }

        @Override
        public int markAllRead(int type, String openId) {
            return change("UPDATE message_table set msg_isread = 1 WHERE msg_type = ? AND rec_open_id=? AND msg_isread = 0 ", type, openId);
        }

        @Override
        public int markReadByMsgId(String msgId) {
            return change("UPDATE message_table set msg_isread = 1 WHERE msg_id = ? AND msg_isread = 0 ", msgId);
        }

        @Override
        public MessageInfo latestByType(int type) {
            // Picks the newest row by rec_time; first() turns an empty result into null.
            return first(query("SELECT * FROM message_table WHERE msg_type = ? ORDER BY rec_time DESC LIMIT 1", type));
        }

        @Override
        public MessageInfo latestByOpenId(int type, String openId) {
            return first(query("SELECT * FROM message_table WHERE msg_type = ? AND rec_open_id=? ORDER BY rec_time DESC LIMIT 1", type, openId));
        }
    }

    private static MessageInfo first(List<MessageInfo> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Every value, numbers included, is bound as text; when it is compared with an INTEGER
            // column, SQLite applies that column's affinity and converts it.
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    private int count(String sql, Object... values) {
        SQLiteStatement st = getReadableDatabase().compileStatement(sql);
        try {
            st.bindAllArgsAsStrings(args(values));
            // Returns the single count(*) value, narrowed to int.
            return (int) st.simpleQueryForLong();
        } finally {
            // Compiled statements are closed even when binding or the query throws.
            st.close();
        }
    }

    private int change(String sql, Object... values) {
        SQLiteStatement st = getWritableDatabase().compileStatement(sql);
        try {
            st.bindAllArgsAsStrings(args(values));
            // Returns the number of rows deleted or updated.
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private List<MessageInfo> query(String sql, Object... values) {
        List<MessageInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor when the loop ends or throws.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                MessageInfo m = new MessageInfo();
                // getColumnIndexOrThrow throws if a column is missing, so the SELECT must return
                // every table column, as SELECT * does.
                m.id = c.getInt(c.getColumnIndexOrThrow("id"));
                m.recOpenId = c.getString(c.getColumnIndexOrThrow("rec_open_id"));
                m.recCountry = c.getString(c.getColumnIndexOrThrow("rec_country"));
                m.recRegion = c.getString(c.getColumnIndexOrThrow("rec_region"));
                m.recTime = c.getLong(c.getColumnIndexOrThrow("rec_time"));
                m.msgType = c.getInt(c.getColumnIndexOrThrow("msg_type"));
                m.msgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
                m.msgIcon = c.getString(c.getColumnIndexOrThrow("msg_icon"));
                m.msgTitle = c.getString(c.getColumnIndexOrThrow("msg_title"));
                m.msgContent = c.getString(c.getColumnIndexOrThrow("msg_content"));
                m.msgJump = c.getString(c.getColumnIndexOrThrow("msg_jump"));
                m.msgPic = c.getString(c.getColumnIndexOrThrow("msg_pic"));
                m.msgIsRead = c.getInt(c.getColumnIndexOrThrow("msg_isread"));
                m.subMessageSource = c.getInt(c.getColumnIndexOrThrow("sub_message_source"));
                list.add(m);
            }
        }
        return list;
    }
}
