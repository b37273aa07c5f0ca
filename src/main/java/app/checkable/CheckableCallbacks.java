/*
 * Groups an empty marker interface, CheckableCallback, inside a holder class.
 */
package app.checkable;

public class CheckableCallbacks {

    public interface CheckableCallback {
    }
}
