/*
 * Caches two identifiers, a GUID and an ASID, which are fetched through DataBaseOperation on a
 * dedicated HandlerThread. getInstance stores the application context once and lazily builds a
 * singleton; its constructor starts the worker thread and creates the database helper. A blocking
 * getter posts a message to the worker and waits on a lock object for up to 2000 ms, while the
 * worker fills the static cache field and notifies that lock. The NoDelay getters only post the
 * message and return the field at once, so they yield null unless the worker has already finished
 * a query. Once a value is non-null, it is returned with no further query.
 */
package com.vivo.identifier;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

public class IdentifierIdClient {

    private static final String TAG = "VMS_SDK_Client";

    /**
     * Message codes that choose the branch in the worker handler: 11 for GUID and 12 for ASID.
     */
    private static final int TYPE_QUERY = 11;

    private static final int TYPE_QUERY_ASID = 12;

    /**
     * Monitor for ASID queries: queryAsid waits on it and the worker notifies it.
     */
    private static Object mLock = new Object();

    private static Object mGuidLock = new Object();

    private static volatile IdentifierIdClient client;

    private static volatile DataBaseOperation mDatabase;

    /**
     * GUID cache. It stays null until a query returns non-null, so a failed lookup is retried on
     * the next getter call.
     */
    private static String mGUID = null;

    private static String mASID = null;

    private static final int TIME_FOR_QUERY = 2000;

    private static Handler mSqlHandler;

    private static HandlerThread mSqlThread;

    /**
     * Set by the first getInstance call that has a non-null context, and never replaced after
     * that.
     */
    private static Context mContext = null;

    /**
     * Relies on getInstance having set mContext first, because the database helper captures the
     * context here.
     */
    private IdentifierIdClient() {
        initSqlThread();
        mDatabase = new DataBaseOperation(mContext);
    }

    /**
     * Returns null only when no context has ever been stored and none is given; once a context is
     * stored, later arguments are ignored. Double-checked locking on the volatile field builds a
     * single instance.
     */
    static IdentifierIdClient getInstance(Context context) {
        if (null == mContext) {
            if (context == null) {
                return null;
            }
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (null == client) {
            synchronized (IdentifierIdClient.class) {
                if (null == client) {
                    client = new IdentifierIdClient();
                }
            }
        }
        return client;
    }

    private static void initSqlThread() {
        mSqlThread = new HandlerThread("SqlWorkThread");
        mSqlThread.start();
        // The handler is bound to the worker's looper, so each query runs off the caller's thread,
        // one message at a time.
        mSqlHandler = new Handler(mSqlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TYPE_QUERY) {
                    try {
                        String guid = mDatabase.query();
                        if (guid != null) {
                            mGUID = guid;
                        } else {
                            IdentifierIdLog.e(TAG, "get guid failed");
                        }
                    } catch (Exception e) {
                        IdentifierIdLog.e(TAG, "readException:" + e.toString());
                    }
                    // Notifies even when the query failed, so a waiting caller wakes early instead
                    // of sitting out the full timeout.
                    synchronized (mGuidLock) {
                        mGuidLock.notify();
                    }
                } else if (msg.what == TYPE_QUERY_ASID) {
                    try {
                        String asid = mDatabase.queryAsid();
                        if (asid != null) {
                            mASID = asid;
                        } else {
                            IdentifierIdLog.e(TAG, "get asid failed");
                        }
                    } catch (Exception e) {
                        IdentifierIdLog.e(TAG, "readException:" + e.toString());
                    }
                    synchronized (mLock) {
                        mLock.notify();
                    }
                } else {
                    IdentifierIdLog.e(TAG, "message type valid");
                }
            }
        };
    }

    private void queryAsid() {
        // The lock is taken before posting, so the worker cannot notify until wait releases the
        // lock. This keeps a notify from landing before the caller is waiting.
        synchronized (mLock) {
            sendMessageToDataBaseForAsid();
            long start = SystemClock.uptimeMillis();
            try {
                // woken by the worker thread's notify, or gives up after the timeout
                mLock.wait(TIME_FOR_QUERY);
            } catch (InterruptedException e) {
                IdentifierIdLog.e(TAG, "queryAsid: lock error");
            }
            long end = SystemClock.uptimeMillis();
            // Example: if the worker answers in 300 ms, wait returns early and nothing is logged.
            // Only an elapsed time above 2000 ms is logged as a timeout.
            if ((end - start) > TIME_FOR_QUERY) {
                IdentifierIdLog.d(TAG, "query timeout");
            }
        }
    }

    /**
     * Posts the query without waiting, so the worker's notify finds no waiter and has no effect.
     */
    private void queryAsidNoDelay() {
        sendMessageToDataBaseForAsid();
    }

    private void queryId() {
        synchronized (mGuidLock) {
            sendMessageToDataBase();
            long start = SystemClock.uptimeMillis();
            try {
                mGuidLock.wait(TIME_FOR_QUERY);
            } catch (InterruptedException e) {
                IdentifierIdLog.e(TAG, "queryId: lock error");
            }
            long end = SystemClock.uptimeMillis();
            if ((end - start) > TIME_FOR_QUERY) {
                IdentifierIdLog.d(TAG, "query timeout");
            }
        }
    }

    private void queryIdNoDelay() {
        sendMessageToDataBase();
    }

    /**
     * Returns the cached ASID or, if there is none, blocks up to 2000 ms for a fresh query. The
     * field stays null if that query failed or timed out.
     */
    String getASID() {
        if (mASID != null) {
            return mASID;
        } else {
            queryAsid();
            return mASID;
        }
    }

    String getASIDNoDelay() {
        if (mASID != null) {
            return mASID;
        } else {
            // The field is read straight after posting, so it is null unless an earlier query has
            // already filled it.
            queryAsidNoDelay();
            return mASID;
        }
    }

    String getGUID() {
        if (mGUID != null) {
            return mGUID;
        } else {
            queryId();
            return mGUID;
        }
    }

    String getGUIDNoDelay() {
        if (mGUID != null) {
            return mGUID;
        } else {
            queryIdNoDelay();
            return mGUID;
        }
    }

    /**
     * Posts a TYPE_QUERY message, which the handler routes to the GUID branch.
     */
    void sendMessageToDataBase() {
        Message msg = mSqlHandler.obtainMessage();
        msg.what = TYPE_QUERY;
        mSqlHandler.sendMessage(msg);
    }

    void sendMessageToDataBaseForAsid() {
        Message msg = mSqlHandler.obtainMessage();
        msg.what = TYPE_QUERY_ASID;
        mSqlHandler.sendMessage(msg);
    }
}
