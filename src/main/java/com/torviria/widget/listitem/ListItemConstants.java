/*
 * A final class with no members, so it provides no constants.
 */
package com.torviria.widget.listitem;

public final class ListItemConstants {
}
