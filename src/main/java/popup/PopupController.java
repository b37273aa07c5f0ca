/*
 * Controls a popup: show it, dismiss it, or ask whether it is showing.
 */
package popup;

public interface PopupController {
    void dismiss();

    void show();

    boolean isShowing();
}
