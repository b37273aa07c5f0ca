/*
 * Static helpers for avatar loading: one reads a file descriptor into a Bitmap, and the other
 * closes a cursor while swallowing any error from closing.
 */
package com.evmerel.account.base;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class AvatarBitmapLoader {
    /**
     * Copies the whole descriptor into memory in 1024-byte chunks, then decodes the byte array. It
     * returns null for a null descriptor, for an IOException while reading, or for data that
     * BitmapFactory cannot decode.
     */
    public static Bitmap decodeBitmap(ParcelFileDescriptor pfd) {
        AccountLogger.debug("AvatarContentResolverImpl", "getBitmap");
        if (pfd == null) {
            return null;
        }
        FileInputStream fs = null;
        ByteArrayOutputStream outStream = null;
        try {
            fs = new FileInputStream(pfd.getFileDescriptor());
            outStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = 0;
            while (-1 != (len = fs.read(buffer))) {
                outStream.write(buffer, 0, len);
            }

            byte[] picBytes = outStream.toByteArray();
            return BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
        } catch (IOException e) {
            AccountLogger.logError("AvatarContentResolverImpl", "getBitmap", e);
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                AccountLogger.logError("AvatarContentResolverImpl", "pfd.close()", e);
            }

            try {
                outStream.close();
            } catch (IOException e) {
                AccountLogger.logError("AvatarContentResolverImpl", "outStream.close", e);
            }

            try {
                fs.close();
            } catch (IOException e) {
                AccountLogger.logError("AvatarContentResolverImpl", "fs.close()", e);
            }
        }
        return null;
    }

    public static void closeCursor(Cursor cursor) {
        // A null cursor is ignored, and any exception from close is logged instead of thrown, so
        // callers can use this inside finally blocks.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AccountLogger.logError("AvatarContentResolverImpl", "cursor.close()", e);
            }
        }
    }
}
