// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A subject of the responsive state: ResponsiveStateManager binds it once (onBindResponsive, onStateUpdated) and
 * tells it each configuration change (onResponsiveLayout, updateResponsiveState). Each subject takes the calls it
 * needs; the others do nothing.
 */
public interface GridIndentDelegate {
    default Activity getResponsiveSubject() { return null; }
    default Context getResponsiveContext() { Activity a = getResponsiveSubject(); return a; }
    default ResponsiveState getResponsiveState() { return null; }
    default void onBindResponsive(ResponsiveState state) {
    }
    default void onStateUpdated(ResponsiveState state) {
    }
    default void onResponsiveLayout(Configuration config, ResponsiveState state, boolean isSpecial) {
    }
    default void updateResponsiveState(Configuration config, ResponsiveState state, boolean allowCrossScreenTypeStateTransfer) {
    }
    /** True to skip the state of this break point. */
    default boolean filterBreakPoint(int filterType, Configuration config, ResponsiveState state, Object object) { return false; }
    default boolean filterBreakPoint(int[] filterTypes, Configuration config, ResponsiveState state, Object object) { return false; }
}
