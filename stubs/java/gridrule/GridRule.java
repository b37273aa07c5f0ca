// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

import java.util.ArrayList;
import java.util.List;

import breakpoint.BreakPointChangeListener;
import gridstyle.BreakPointGrid;

/**
 * A grid rule: which grid a view follows ("window": the window's column grid; "component": its own), its break
 * points and who hears when the break point changes.
 */
public class GridRule {
    private String name, description, type, component;
    private Object target;
    private int bindId;
    private final List<BreakPointGrid> breakPointGrids = new ArrayList<>();
    private final List<BreakPointChangeListener> listeners = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Object getTarget() { return target; }
    public void setTarget(Object target) { this.target = target; }
    public String getComponent() { return component; }
    public int getBindId() { return bindId; }
    public List<BreakPointGrid> getBreakPointGrids() { return breakPointGrids; }
    public void addBreakPointListener(BreakPointChangeListener listener) { if (listener != null && !listeners.contains(listener)) listeners.add(listener); }
    public List<BreakPointChangeListener> getBreakPointListeners() { return listeners; }

    /** Builds a rule that follows the window ("window" reference) or a component. */
    public static class Builder {
        private final GridRule rule = new GridRule();

        public Builder setReference(String reference) { rule.type = reference; return this; }
        public Builder component(String component) { rule.component = component; rule.type = "component"; return this; }
        public Builder bindId(int id) { rule.bindId = id; return this; }
        public GridRule build() {
            if (rule.breakPointGrids.isEmpty()) {
                rule.breakPointGrids.add(new BreakPointGrid(new gridstyle.GridItemStyle(16, 16, 4), 0, 599, rule.type));
                rule.breakPointGrids.add(new BreakPointGrid(new gridstyle.GridItemStyle(32, 32, 8), 600, 839, rule.type));
                rule.breakPointGrids.add(new BreakPointGrid(new gridstyle.GridItemStyle(48, 48, 12), 840, Integer.MAX_VALUE, rule.type));
            }
            return rule;
        }
    }
}
