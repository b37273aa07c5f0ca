// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package gridrule;

/** A view that can tell the grid rule it was registered with. */
public interface GridRuleProvider {
    GridRule getGridRule();
}
