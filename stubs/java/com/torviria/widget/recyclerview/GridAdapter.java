// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.recyclerview;

import gridrule.GridRule;

/** An adapter whose items follow grid rules of their own. */
public interface GridAdapter {
    GridRule getGridRule(int position);
}
