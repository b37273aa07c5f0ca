/*
 * Gson adapter whose read peeks the token, then parses it as an int, or as a double that is cast,
 * or consumes it and gives 0.
 */
package com.vivo.website.core.utils.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null, an empty string or a value that is not a number as 0 instead of failing.
 */
public class IntegerDefaultAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null must be consumed so the reader moves on to the next field.
            in.nextNull();
            return 0;
        }
        if (in.peek() == JsonToken.STRING || in.peek() == JsonToken.NUMBER) {
            String text = in.nextString();
            try {
                return Integer.valueOf(text.trim());
            } catch (NumberFormatException e) {
                try {
                    // "2.9" fails Integer.valueOf and is cast from a double, truncating toward
                    // zero: 2.9 gives 2, -2.9 gives -2, and values past the int range clamp to its
                    // limits.
                    return (int) Double.parseDouble(text.trim());
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }
        // An array, object or boolean is skipped whole so the reader stays aligned.
        in.skipValue();
        return 0;
    }
}
