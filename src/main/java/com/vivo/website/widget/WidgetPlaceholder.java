/*
 * Empty final class with only a public no-argument constructor and no state.
 */
package com.vivo.website.widget;

public final class WidgetPlaceholder {

    public WidgetPlaceholder() {
    }

}
