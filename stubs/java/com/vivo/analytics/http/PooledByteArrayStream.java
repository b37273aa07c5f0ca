// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

/** A byte stream whose read buffers come from a shared pool. */
public final class PooledByteArrayStream extends ByteArrayOutputStream {
    public PooledByteArrayStream(ByteArrayPool pool, int size) {
        super(Math.max(256, size));
    }

    public static final class ByteArrayPool {
        private final int maxBytes;
        private final ArrayDeque<byte[]> free = new ArrayDeque<>();
        private int held;

        public ByteArrayPool(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        public synchronized byte[] getBuf(int len) {
            for (byte[] b : free) {
                if (b.length >= len) {
                    free.remove(b);
                    held -= b.length;
                    return b;
                }
            }
            return new byte[len];
        }

        public synchronized void returnBuf(byte[] buf) {
            if (buf != null && held + buf.length <= maxBytes) {
                free.push(buf);
                held += buf.length;
            }
        }
    }
}
