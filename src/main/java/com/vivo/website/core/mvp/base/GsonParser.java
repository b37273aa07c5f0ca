/*
 * Parses a JSON string into an instance of the class given at construction, using a Gson whose
 * adapters replace the default number and string handling.
 */
package com.vivo.website.core.mvp.base;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.gsonadapter.DoubleDefaultAdapter;
import com.vivo.website.core.utils.gsonadapter.IntegerDefaultAdapter;
import com.vivo.website.core.utils.gsonadapter.LongDefaultAdapter;
import com.vivo.website.core.utils.gsonadapter.StringNullAdapter;

public final class GsonParser<T> extends JsonParser<T> {

    private final Class<T> clazz;

    public GsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static Gson createGson() {
        // Both boxed and primitive types are registered, since Gson looks up adapters per exact
        // type.
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                .registerTypeAdapter(long.class, new LongDefaultAdapter())
                .registerTypeAdapter(String.class, new StringNullAdapter())
                .create();
    }

    @Nullable
    @Override
    public T parseObject(String jsonStr) {
        T t = null;
        try {
            // A new Gson is built on every call; createGson is also public for other callers.
            Gson gson = createGson();
            t = gson.fromJson(jsonStr, clazz);
        } catch (Exception es) {
            // Any exception, including malformed JSON, is logged and the method returns null.
            WebSiteLog.error("BaseGsonParser", "Gson error", es);
        }
        return t;
    }
}
