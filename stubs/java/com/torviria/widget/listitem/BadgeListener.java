// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.listitem;

/** Listens to a list row's badge (no member is called in this tree). */
public interface BadgeListener {
}
