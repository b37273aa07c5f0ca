/*
 * Keeps a least-recently-used cache of TurboData keyed by string, shared through the single
 * instance from the holder's create(). Each entry weighs one, so size is an entry count. put adds
 * or replaces an entry under the lock, then trimToSize evicts from the least recently used end
 * until size fits the limit read from AppSettings. get, put and remove all lock on the instance.
 */
package cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.website.core.utils.SingletonHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import config.AppSettings;

public class MemoryCache {

    private final LinkedHashMap<String, TurboData> entries;
    private int size;

    private static final SingletonHolder<MemoryCache> instance =
            new SingletonHolder<MemoryCache>() {
                @Override
                protected MemoryCache create() {
                    return new MemoryCache();
                }
            };

    private MemoryCache() {
        // The third argument true orders entries by access, so each get or put moves its key to
        // the newest end, and iteration starts at the least recently used key.
        this.entries = new LinkedHashMap(0, 0.75F, true);
    }

    public static MemoryCache getInstance() {
        return instance.get();
    }

    private int sizeOf3(String key, TurboData value) {
        int result = 1;
        return result;
    }

    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // A negative size, or an empty map with a nonzero size, means the count and the
                // map no longer match, and this ends in the exception below.
                if (this.size < 0 || (this.entries.isEmpty() && this.size != 0)) {
                    break;
                } else if (this.size > maxSize && !this.entries.isEmpty()) {
                    // Removes the eldest entry in access order: with a limit of 2, putting a and
                    // b, reading a, then putting c evicts b.
                    Map.Entry<String, TurboData> result = this.entries.entrySet().iterator().next();
                    if (result != null) {
                        String key = result.getKey();
                        TurboData value = result.getValue();
                        this.entries.remove(key);
                        this.size -= this.sizeOf3(key, value);
                        continue;
                    }
                }
                return;
            }
        }

        throw new IllegalStateException(this.getClass().getName() + ".sizeOf() is reporting inconsistent results!");
    }

    @Nullable
    public final TurboData get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (this) {
            return this.entries.get(key);
        }
    }

    public final void put(String key, TurboData value) {
        if (key != null && value != null) {
            synchronized (this) {
                this.size += this.sizeOf3(key, value);
                TurboData previous = (TurboData) this.entries.put(key, value);
                if (previous != null) {
                    // On replacement the old entry's weight is taken back, so overwriting a key
                    // leaves the count unchanged.
                    this.size -= this.sizeOf3(key, previous);
                }
            }
            this.trimToSize(AppSettings.getInstance().maxCacheSize);
        }
    }

    @Nullable
    public final TurboData remove(String key) {
        if (key == null) {
            return null;
        } else {
            synchronized (this) {
                TurboData previous = this.entries.remove(key);
                if (previous != null) {
                    this.size -= this.sizeOf3(key, previous);
                }
                return previous;
            }
        }
    }
}
