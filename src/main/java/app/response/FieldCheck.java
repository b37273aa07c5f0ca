/*
 * Holds six link-related fields and checks, by type code, which of them must be filled;
 * TextUtils.isEmpty treats null and "" alike as empty.
 */
package app.response;

import android.text.TextUtils;

public class FieldCheck {

    public int type;
    public String title;
    public String value;
    public String path;
    public String host;
    public String scheme;

    public FieldCheck(int type, String title, String value, String path, String host, String scheme) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.path = path;
        this.host = host;
        this.scheme = scheme;
    }

    public boolean isValid() {
        // Type 2 needs title, value, path and host; type 4 needs only scheme and host; any other
        // type passes without checks.
        if (type == 2) {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(value)
                    && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(host);
        } else if (type == 4) {
            return !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host);
        }
        return true;
    }
}
