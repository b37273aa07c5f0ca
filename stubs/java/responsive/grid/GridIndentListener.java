// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

/** Told the indent a grid layout settled on, in pixels. */
public interface GridIndentListener {
    void onGridIndentChanged(int indent);
}
