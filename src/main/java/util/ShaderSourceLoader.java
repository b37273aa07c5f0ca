/*
 * Reads a raw resource whole into memory and decodes it as UTF-8 text, closing the stream on every
 * path and turning read failures into an IllegalStateException.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a shader program (AGSL text) from a raw resource.
 */
public final class ShaderSourceLoader {
    private ShaderSourceLoader() {
    }

    public static String load(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end, rather than per read, keeps a multibyte character that is
            // split across two 4096-byte reads intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read shader source " + rawResId, e);
        }
    }
}
