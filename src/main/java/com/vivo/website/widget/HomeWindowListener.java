/*
 * Receives show and hide notices, each tagged with a HomeWindowController.WindowType.
 */
package com.vivo.website.widget;

public interface HomeWindowListener {
    void onWindowShow(HomeWindowController.WindowType windowType);

    void onWindowHide(HomeWindowController.WindowType windowType);
}
