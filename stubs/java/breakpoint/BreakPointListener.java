// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package breakpoint;

/** A view that follows the break point of its window. */
public interface BreakPointListener {
    void onBreakPointChange(BreakPointGrid grid);
}
