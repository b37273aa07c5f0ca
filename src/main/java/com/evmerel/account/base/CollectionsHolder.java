/*
 * A Serializable class whose constructor creates two maps and a list without storing them, so its
 * instances carry no fields.
 */
package com.evmerel.account.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionsHolder implements Serializable {
    public CollectionsHolder() {
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
    }
}
