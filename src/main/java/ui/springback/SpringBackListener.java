/*
 * One-method callback; implementers supply continueToSpringBack, taking no arguments and returning
 * nothing.
 */
package ui.springback;

public interface SpringBackListener {
    void continueToSpringBack();
}
