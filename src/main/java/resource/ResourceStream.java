/*
 * Source of resource bytes with optional MIME type and encoding metadata and a cached flag; as a
 * Closeable it fits try-with-resources.
 */
package resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ResourceStream extends Closeable {
    @NonNull
    InputStream openStream() throws IOException;

    boolean isCached();

    @Nullable
    String getMimeType();

    @Nullable
    String getEncoding();
}
