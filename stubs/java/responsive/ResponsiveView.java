// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive;

/** A view that lays itself out by the responsive state of its window (see ResponsiveStateManager). */
public interface ResponsiveView {
}
