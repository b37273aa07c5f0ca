// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

import android.content.res.Configuration;

import breakpoint.BreakPointChangeListener;
import responsive.grid.GridIndentDelegate;
import responsive.grid.ResponsiveLayoutListener;
import responsive.grid.ResponsiveState;

/** A view that follows a grid rule through its grid container. */
public interface GridRuleHost {
    ResponsiveLayoutListener getGridContainer();
    void bindGridRule(GridRule gridRule);
    BreakPointChangeListener getBreakPointChangeListener();

    default GridRule getGridRule() { return getGridContainer() == null ? null : getGridContainer().getGridRule(); }
    /** Filters the break point through the container (see GridRuleHelper). */
    default boolean filterBreakPoint(int filterType, Configuration config, ResponsiveState state, Object object) {
        ResponsiveLayoutListener container = getGridContainer();
        return container instanceof GridIndentDelegate && ((GridIndentDelegate) container).filterBreakPoint(filterType, config, state, object);
    }
}
