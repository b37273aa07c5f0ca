// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointGrid;
import breakpoint.BreakPointListener;
import responsive.grid.GridIndentDelegate;
import responsive.grid.IndentConfig;
import responsive.grid.ResponsiveState;

/**
 * Keeps a view's grid rule and tells the rule's listeners (and the view, when it listens) the break point of
 * the window whenever the state is filtered: on binding, on a new configuration, or when a caller asks (-1: the
 * current state, -2: the delegate's last state).
 */
public class GridRuleHelper {
    private final GridIndentDelegate delegate;
    private final View view;
    private final Context context;
    private GridRule gridRule;
    private int lastBreakPoint = -1;

    public GridRuleHelper(GridIndentDelegate delegate, View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.delegate = delegate;
        this.view = view;
        this.context = context;
    }

    public void bindGridRule(GridRule rule) {
        this.gridRule = rule;
        lastBreakPoint = -1;
    }
    public GridRule getGridRule() { return gridRule; }

    public boolean filterBreakPoint(int filterType, Configuration config, ResponsiveState state, Object object) {
        return filterBreakPointWithEnforce(filterType, config, state, object, false);
    }
    public boolean filterBreakPoints(int[] filterTypes, Configuration config, ResponsiveState state, Object object, boolean enforce) {
        boolean any = false;
        for (int type : filterTypes) any |= filterBreakPointWithEnforce(type, config, state, object, enforce);
        return any;
    }

    /** Dispatches the break point when it changed (or always, when enforced); true when it was dispatched. */
    public boolean filterBreakPointWithEnforce(int filterType, Configuration config, ResponsiveState state, Object object, boolean enforce) {
        if (state == null) state = delegate.getResponsiveState();
        if (state == null) {
            Configuration c = config != null ? config : context.getResources().getConfiguration();
            state = ResponsiveState.of(c, context.getResources().getDisplayMetrics().density, false);
        }
        IndentConfig indent = state.getIndentConfig();
        if (indent == null || gridRule == null) return false;
        int breakPoint = indent.getBreakPoint();
        if (!enforce && breakPoint == lastBreakPoint) return false;
        lastBreakPoint = breakPoint;
        BreakPointGrid grid = new BreakPointGrid(indent);
        for (BreakPointChangeListener l : gridRule.getBreakPointListeners()) l.onBreakPointChange(grid);
        if (view instanceof BreakPointListener && !gridRule.getBreakPointListeners().contains(view)) ((BreakPointListener) view).onBreakPointChange(grid);
        return true;
    }
}
