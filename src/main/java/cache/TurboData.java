/*
 * Holds one cached text payload with its key, a tag, its creation time and how long it stays
 * fresh.
 */
package cache;

import android.text.TextUtils;

public class TurboData {
    public final String key;
    public final String content;
    public final long validDelay;
    public final long modifiedTime;
    public final String tag;

    public TurboData(String k, String c, String t, long delayMills) {
        this.key = k;
        this.content = c;
        this.validDelay = delayMills;
        this.modifiedTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(t)) {
            // With no tag given, the tag falls back to the content's hash code as a decimal
            // string.
            this.tag = String.valueOf(c.hashCode());
        } else {
            this.tag = t;
        }
    }

    public boolean isValid() {
        if (!TextUtils.isEmpty(key)) {
            // Valid means non-empty content and an age under validDelay, so an entry created 30 s
            // ago with a 60000 ms delay passes; Math.abs counts a clock set backwards by its
            // distance.
            return !TextUtils.isEmpty(this.content) && Math.abs(System.currentTimeMillis() - this.modifiedTime) < this.validDelay;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TurboData{" +
                "mKey='" + key + '\'' +
                ", mVaildDelay='" + validDelay + '\'' +
                ", mTag='" + tag + '\'' +
                ", mModifTime=" + modifiedTime +
                ", mContent=" + content +
                '}';
    }
}
