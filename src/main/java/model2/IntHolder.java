/*
 * Stores one int given at construction, with no accessor declared.
 */
package model2;

public class IntHolder {
    private int value;

    public IntHolder(int i) {
        value = i;
    }
}
