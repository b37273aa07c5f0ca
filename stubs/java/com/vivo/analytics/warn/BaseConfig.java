// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A config whose @ConfigField fields persist in SharedPreferences, in a store named by the class's
 * @ConfigSource, its base path and its name. setEnabled(true) loads the stored values into the
 * fields; save() and commit() write them back. Encrypted fields are stored AES-encrypted under a
 * key derived from the package name.
 */
public abstract class BaseConfig {
    protected final Context context;
    private final String storeName;
    private volatile boolean enabled;
    private volatile boolean loaded;

    protected BaseConfig(Context context, String basePath, String name) {
        this(context, basePath, name, 0);
    }

    protected BaseConfig(Context context, String basePath, String name, int mode) {
        this.context = context != null ? context.getApplicationContext() : null;
        ConfigSource source = getClass().getAnnotation(ConfigSource.class);
        String base = source != null ? source.value() : getClass().getSimpleName();
        this.storeName = base + (TextUtils.isEmpty(basePath) ? "" : "_" + basePath)
                + (TextUtils.isEmpty(name) ? "" : "_" + name);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            load();
        }
    }

    private SharedPreferences prefs() {
        return context != null ? context.getSharedPreferences(storeName, Context.MODE_PRIVATE) : null;
    }

    private Field[] fields() {
        java.util.List<Field> out = new java.util.ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseConfig.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(ConfigField.class) != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out.toArray(new Field[0]);
    }

    /** Whether the stored values have been read. */
    public boolean isCacheReady() {
        return loaded;
    }

    /** Reads every stored value into its field; fields with nothing stored keep their value. */
    public synchronized void load() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        loaded = true;
        for (Field f : fields()) {
            ConfigField cf = f.getAnnotation(ConfigField.class);
            String raw = sp.getString(cf.value(), null);
            if (raw == null) {
                continue;
            }
            if (cf.encrypt()) {
                raw = crypt(raw, false);
                if (raw == null) {
                    continue;
                }
            }
            try {
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(this, raw);
                } else if (t == int.class) {
                    f.setInt(this, Integer.parseInt(raw));
                } else if (t == long.class) {
                    f.setLong(this, Long.parseLong(raw));
                } else if (t == boolean.class) {
                    f.setBoolean(this, Boolean.parseBoolean(raw));
                } else if (t == float.class) {
                    f.setFloat(this, Float.parseFloat(raw));
                }
            } catch (IllegalAccessException | NumberFormatException ignored) {
                // a value of the wrong shape keeps the field's default
            }
        }
    }

    /** Writes every field to the store; true when written. */
    public synchronized boolean save() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return false;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (Field f : fields()) {
            ConfigField cf = f.getAnnotation(ConfigField.class);
            try {
                Object v = f.get(this);
                if (v == null) {
                    editor.remove(cf.value());
                    continue;
                }
                String s = String.valueOf(v);
                editor.putString(cf.value(), cf.encrypt() ? crypt(s, true) : s);
            } catch (IllegalAccessException ignored) {
                // fields were made accessible above
            }
        }
        return editor.commit();
    }

    public boolean commit() {
        return save();
    }

    private String crypt(String s, boolean encrypt) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + storeName).getBytes("UTF-8")), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            if (encrypt) {
                return Base64.encodeToString(c.doFinal(s.getBytes("UTF-8")), Base64.NO_WRAP);
            }
            return new String(c.doFinal(Base64.decode(s, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
