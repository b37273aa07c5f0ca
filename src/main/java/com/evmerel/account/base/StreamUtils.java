/*
 * Reads a whole stream as UTF-8 text, first inflating it when it starts with the GZIP signature.
 * Any exception is printed and makes the result null; an empty stream gives "".
 */
package com.evmerel.account.base;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public final class StreamUtils {
    public static String readStreamToString(InputStream stream) {

        String content = null;

        try {
            BufferedInputStream gzipInputStream = new BufferedInputStream(stream);
            // mark(2) followed by reset rewinds past the peeked header, so the decoder or reader
            // sees the stream from its first byte.
            gzipInputStream.mark(2);
            byte[] header = new byte[2];
            // read may return fewer than 2 bytes; a 1-byte stream leaves header[1] as 0, so the
            // low byte cannot be 0x8b and the check fails.
            int result = gzipInputStream.read(header);
            gzipInputStream.reset();
            // Example: bytes 0x1f and 0x8b give 0x1f00 | 0x8b.
            int maigic = (header[0] << 8) | (header[1] & 0xff);
            InputStream is = null;
            // 8075 == 0x1f8b, the GZIP magic header
            if (result != -1 && maigic == 8075) {
                is = new GZIPInputStream(gzipInputStream);
            } else {
                is = gzipInputStream;
            }

            InputStreamReader in = new InputStreamReader(is, "utf-8");
            // Chunks of up to 100 chars are appended until read signals end of stream.
            char[] data = new char[100];
            StringBuffer sb = new StringBuffer();

            int count;
            while ((count = in.read(data)) > 0) {
                sb.append(data, 0, count);
            }

            content = sb.toString();
            // Closing the wrappers also closes the caller's stream, since each wrapper closes the
            // stream it wraps.
            gzipInputStream.close();
            in.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
}
