/*
 * Rule record whose required fields depend on groupId, with nested group and item types that each
 * check their own fields; level is held at 3 or more on both read and write.
 */
package app.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RuleBean {
    public String title = "";
    public ArrayList<String> options = new ArrayList<>();
    public String url = "";
    public int ruleId = -1;
    public int groupId = -1;
    public int itemId = -1;
    public boolean enabled = true;

    public boolean expanded = false;
    public String label = "";

    private int level = 0;

    public RuleBean() {}

    public int getLevel() {
        // A level still at its initial 0 is raised to 3 and stored on the first read.
        if (level < 3) {
            level = 3;
        }
        return level;
    }

    public boolean isValid() {
        // Group 1 needs title, at least one option, url, ruleId and itemId; groups 0 and 2 need
        // only url and ruleId; any other groupId, including the default -1, is invalid.
        if (groupId == 1) {
            return !TextUtils.isEmpty(title) && !options.isEmpty() && !TextUtils.isEmpty(url)
                    && ruleId != -1 && itemId != -1;
        } else if (groupId == 2) {
            return !TextUtils.isEmpty(url) && ruleId != -1;
        } else if (groupId == 0) {
            return !TextUtils.isEmpty(url) && ruleId != -1;
        } else {
            return false;
        }
    }

    // The level never goes below 3
    public void setLevel(int i) {
        // For example, setLevel(1) stores 3 while setLevel(5) stores 5.
        if (i < 3) {
            level = 3;
        } else {
            level = i;
        }
    }

    public List<RuleGroup> groups = new ArrayList<>();

    public static class RuleGroup {
        public String title = "";
        public int groupId = -1;
        public boolean enabled = true;
        public List<RuleItem> items = new ArrayList<>();

        public static class RuleItem {
            public String name = "";
            public String value = "";
            public int itemId = -1;
            public boolean enabled = true;

            public RuleItem() {}

            public boolean isValid() {
                // An itemId left at its default -1 fails the check.
                return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && itemId != -1;
            }
        }

        public RuleGroup() {}

        public boolean isValid() {
            return !TextUtils.isEmpty(title) && groupId != -1;
        }
    }
}
