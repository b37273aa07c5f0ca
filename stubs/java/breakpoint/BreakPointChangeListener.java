// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package breakpoint;

/** Told the break point of the window when it changes. */
public interface BreakPointChangeListener {
    void onBreakPointChange(BreakPointGrid grid);
}
