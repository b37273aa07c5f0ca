/*
 * Caches one response as bytes and/or text with a name set and a header map, and reports whether
 * it suits a given name list; names are copied in, while the header map is kept by reference and
 * changed in place.
 */
package app.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ResponseCache {

    private byte[] body = null;
    private String text = "";
    private final ArrayList<String> names = new ArrayList<>();
    private Map<String, String> headers;

    public boolean containsName(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return names != null && !names.isEmpty() && names.contains(name);
    }

    /**
     * Compares as unordered lists with duplicates counted, using sorted copies: [b, a] equals [a,
     * b], but [a, a] does not equal [a, b]; an empty list on either side gives false.
     */
    public boolean sameNames(ArrayList<String> list) {
        if (list == null || list.isEmpty() || names == null || names.isEmpty()) {
            return false;
        }
        if (names.size() != list.size()) {
            return false;
        }
        String[] strings = list.toArray(new String[0]);
        String[] strings2 = names.toArray(new String[0]);
        Arrays.sort(strings);
        Arrays.sort(strings2);
        return Arrays.equals(strings, strings2);
    }

    public byte[] getBody() {
        return body;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getHeaders() {
        // Writes the wildcard CORS header into the stored map itself, so the map the caller passed
        // in gains it too.
        if (headers != null && !headers.containsKey("Access-Control-Allow-Origin")) {
            headers.put("Access-Control-Allow-Origin", "*");
        }
        return headers;
    }

    public void setBody(byte[] arr) {
        body = arr;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setNames(ArrayList<String> list) {
        names.clear();
        names.addAll(list);
    }

    public void setHeaders(Map<String, String> header) {
        headers = header;
    }

    public boolean hasContent() {
        if (body != null || !TextUtils.isEmpty(text)) {
            return names != null && !names.isEmpty();
        }
        return false;
    }

    public boolean hasBodyWithNames() {
        if (body != null) {
            return names != null && !names.isEmpty();
        }
        return false;
    }
}
