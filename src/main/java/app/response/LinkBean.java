/*
 * Holds a name, label and href, and is valid only when all three are non-empty; visible is not
 * checked.
 */
package app.response;

import android.text.TextUtils;

public class LinkBean {
    public String name = "";
    public String href = "";
    public String label = "";
    public boolean visible = false;

    public LinkBean() {
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(href);
    }
}
