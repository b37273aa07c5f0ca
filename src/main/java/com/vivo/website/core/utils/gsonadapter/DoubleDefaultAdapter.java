/*
 * Gson adapter whose read peeks the token, then either parses it or consumes it and gives 0d;
 * write passes the value through.
 */
package com.vivo.website.core.utils.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null, an empty string or a value that is not a number as 0d instead of failing.
 */
public class DoubleDefaultAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null must be consumed so the reader moves on to the next field.
            in.nextNull();
            return 0d;
        }
        if (in.peek() == JsonToken.STRING || in.peek() == JsonToken.NUMBER) {
            // nextString also returns a NUMBER token's literal text; trimmed, " 2.5 " gives 2.5
            // and "" gives 0d.
            String text = in.nextString();
            try {
                return Double.valueOf(text.trim());
            } catch (NumberFormatException e) {
                try {
                    return Double.parseDouble(text.trim());
                } catch (NumberFormatException e2) {
                    return 0d;
                }
            }
        }
        // An array, object or boolean is skipped whole so the reader stays aligned.
        in.skipValue();
        return 0d;
    }
}
