/*
 * Gson type adapter factory whose create returns null for every type, so Gson moves on to its
 * other factories. Before returning, it asks a ConstructorConstructor built with an empty
 * instance-creator map for the type and discards the result.
 */
package com.vivo.website.core.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

public final class SafeReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    private ConstructorConstructor reflectiveAdapters = new ConstructorConstructor(Collections.emptyMap());

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        if (!Object.class.isAssignableFrom(rawType)) {
            return null; // it's a primitive!
        }
        reflectiveAdapters.get(typeToken);
        return null;
    }

}
