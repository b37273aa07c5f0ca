// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package breakpoint;

/** The banner's break point listener under the name the banner view gives it. */
public interface OnBreakPointChangeListener extends BreakPointChangeListener {
}
