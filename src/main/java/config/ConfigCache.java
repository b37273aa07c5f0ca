/*
 * Keeps an in-memory copy of the parsed remote page configuration: three lists, four string sets,
 * an int array and two status flags. The first getter call runs ensureLoaded, which uses
 * double-checked locking to parse RemoteConfig's raw string through ConfigParser and pass the
 * result to apply. apply clears each collection, refills it from the matching PageConfig field and
 * then marks the cache loaded. reset empties everything and clears the loaded mark, so the next
 * getter call parses again. Getters return the live fields, not copies.
 */
package config;

import androidx.annotation.NonNull;

import com.vivo.turbo.sp.ConfigStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import parser.ConfigParser;

import app.response.LinkBean;
import app.response.PageConfig;
import app.response.RuleBean;

public class ConfigCache {

    /**
     * Volatile, so a thread that reads true in the unlocked check also sees the fields apply wrote
     * before setting it.
     */
    private volatile boolean loaded = false;
    /**
     * The outer check skips the lock once loaded; the inner check stops a thread that waited on
     * the lock from parsing a second time.
     */
    private void ensureLoaded() {
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    // apply sets loaded itself as its last step, so this method never writes the
                    // flag.
                    apply(ConfigParser.parse(RemoteConfig.getInstance().getRawConfig()));
                }
            }
        }
    }

    /**
     * Uses the same lock as ensureLoaded, so it cannot interleave with a parse in progress. Both
     * flags become FALSE rather than their initial UNKNOWN, and the next getter call re-reads the
     * raw config.
     */
    public void reset() {
        synchronized (this) {
            loaded = false;
            notifications.clear();
            callbacks.clear();
            channels.clear();
            blacklist.clear();
            whitelist.clear();
            templateIds.clear();
            excludedNames.clear();
            status = ConfigStatus.FALSE;
            rawIds = new int[0];
            flagStatus = ConfigStatus.FALSE;
        }
    }

    private final CopyOnWriteArrayList<LinkBean> notifications = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RuleBean> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<String> channels = new CopyOnWriteArrayList<>();
    private final Set<String> templateIds = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> excludedNames = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> whitelist = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> blacklist = Collections.synchronizedSet(new HashSet<>());
    /**
     * UNKNOWN only until the first apply or reset, and both replace it with TRUE or FALSE;
     * isActive treats UNKNOWN like FALSE.
     */
    private ConfigStatus status = ConfigStatus.UNKNOWN;
    private int[] rawIds = new int[0];
    private ConfigStatus flagStatus = ConfigStatus.UNKNOWN;

    public @NonNull CopyOnWriteArrayList<String> getChannels() {
        ensureLoaded();
        return channels;
    }

    public @NonNull CopyOnWriteArrayList<RuleBean> getCallbacks() {
        ensureLoaded();
        return callbacks;
    }

    public @NonNull CopyOnWriteArrayList<LinkBean> getNotifications() {
        ensureLoaded();
        return notifications;
    }

    public @NonNull Set<String> getBlacklist() {
        ensureLoaded();
        return blacklist;
    }

    public @NonNull Set<String> getWhitelist() {
        ensureLoaded();
        return whitelist;
    }

    public @NonNull Set<String> getExcludedNames() {
        ensureLoaded();
        return excludedNames;
    }

    public @NonNull Set<String> getTemplateIds() {
        ensureLoaded();
        return templateIds;
    }

    /**
     * Returns the stored array itself, so callers share it with the cache.
     */
    public int[] getRawIds() {
        ensureLoaded();
        return rawIds;
    }

    /**
     * True only when the last applied config had dirty set.
     */
    public boolean isEnabled() {
        ensureLoaded();
        return flagStatus == ConfigStatus.TRUE;
    }

    /**
     * True only when the last applied config had forceUpdate set.
     */
    public boolean isActive() {
        ensureLoaded();
        return status == ConfigStatus.TRUE;
    }

    /**
     * Each collection is cleared before its refill, so a null or empty source field leaves it
     * empty instead of keeping old entries, and a null config empties all of them. Example: links
     * with two entries and rules null gives two notifications and no callbacks. The sets collapse
     * duplicates, so urls holding "a" twice yields one template id.
     */
    public void apply(PageConfig config) {
        notifications.clear();
        if (config != null && config.links != null && !config.links.isEmpty()) {
            notifications.addAll(config.links);
        }

        callbacks.clear();
        if (config != null && config.rules != null && !config.rules.isEmpty()) {
            callbacks.addAll(config.rules);
        }

        channels.clear();
        if (config != null && config.titles != null && !config.titles.isEmpty()) {
            channels.addAll(config.titles);
        }

        templateIds.clear();
        if (config != null && config.urls != null && !config.urls.isEmpty()) {
            templateIds.addAll(config.urls);
        }

        excludedNames.clear();
        if (config != null && config.tags != null && !config.tags.isEmpty()) {
            excludedNames.addAll(config.tags);
        }

        whitelist.clear();
        if (config != null && config.keys != null && !config.keys.isEmpty()) {
            whitelist.addAll(config.keys);
        }

        blacklist.clear();
        if (config != null && config.ids != null && !config.ids.isEmpty()) {
            blacklist.addAll(config.ids);
        }

        // Defaults are written first so a null config still ends with FALSE and an empty array;
        // otherwise rawIds takes the very array held in config.sizes.
        status = ConfigStatus.FALSE;
        rawIds = new int[0];
        if (config != null) {
            status = config.forceUpdate ? ConfigStatus.TRUE : ConfigStatus.FALSE;
            rawIds = config.sizes;
        }

        flagStatus = ConfigStatus.FALSE;
        if (config != null) {
            flagStatus = config.dirty ? ConfigStatus.TRUE : ConfigStatus.FALSE;
        }
        // Set last, so a getter that skips the lock sees every field filled.
        loaded = true;
    }
}
