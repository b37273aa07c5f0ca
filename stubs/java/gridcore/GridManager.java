// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridcore;

import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

import gridrule.GridRule;

/** Keeps the grid rule of each registered view: every view follows the window's column grid. */
public final class GridManager {
    private static final GridManager INSTANCE = new GridManager();
    private final WeakHashMap<View, GridRule> rules = new WeakHashMap<>();

    public static GridManager getInstance() {
        return INSTANCE;
    }

    public void register(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view != null && !rules.containsKey(view)) {
            rules.put(view, new GridRule.Builder().setReference("window").build());
        }
    }

    public GridRule getGridRule(View view) {
        return rules.get(view);
    }
}
