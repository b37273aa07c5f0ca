/*
 * Gson adapter whose read turns every scalar token into text, and null or a skipped array or
 * object into ""; write passes the value through.
 */
package com.vivo.website.core.utils.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "" and a number or boolean as its text.
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // The null must be consumed so the reader moves on to the next field.
            in.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            // A boolean becomes "true" or "false".
            return String.valueOf(in.nextBoolean());
        }
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            // A number keeps its literal text from the JSON, so 1.50 stays "1.50".
            return in.nextString();
        }
        in.skipValue();
        return "";
    }
}
