/*
 * Gson adapter whose read peeks the token, then parses it as a long, or as a double that is cast,
 * or consumes it and gives 0L.
 */
package com.vivo.website.core.utils.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null, an empty string or a value that is not a number as 0L instead of failing.
 */
public class LongDefaultAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null must be consumed so the reader moves on to the next field.
            in.nextNull();
            return 0L;
        }
        if (in.peek() == JsonToken.STRING || in.peek() == JsonToken.NUMBER) {
            String text = in.nextString();
            try {
                return Long.valueOf(text.trim());
            } catch (NumberFormatException e) {
                try {
                    // "12.7" fails Long.valueOf and is cast from a double, truncating toward zero
                    // to 12; "1e3" gives 1000.
                    return (long) Double.parseDouble(text.trim());
                } catch (NumberFormatException e2) {
                    return 0L;
                }
            }
        }
        // An array, object or boolean is skipped whole so the reader stays aligned.
        in.skipValue();
        return 0L;
    }
}
