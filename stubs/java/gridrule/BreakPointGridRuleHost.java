// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

/** A view that follows a grid rule and hears its break points (the banner's name for a GridRuleHost). */
public interface BreakPointGridRuleHost extends GridRuleHost {
    @Override
    breakpoint.OnBreakPointChangeListener getBreakPointChangeListener();

    @Override
    default void bindGridRule(GridRule rule) {
        if (getGridContainer() != null && rule != null) {
            rule.addBreakPointListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(rule);
        }
    }
    default void initGridRule(GridRule rule) { bindGridRule(rule); }
}
