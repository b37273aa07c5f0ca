// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.vbaseres.token;

/** Symbol icon tokens of the library's components. */
public class SymbolType {
    public static final int VLISTITEM_ARROW = 1;
    public static final int VBANNERTIP_CLOSE = 2;
}
