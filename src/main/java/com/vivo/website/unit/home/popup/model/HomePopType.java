/*
 * Pairs each home popup kind with its string code, "1" for TYPE_NORMAL_POP and "2" for
 * TYPE_NEW_USER, read through getTypeValue.
 */
package com.vivo.website.unit.home.popup.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomePopType {
    TYPE_NORMAL_POP("1"),
    TYPE_NEW_USER("2"),
    ;
    /**
     * Built once from values(), so getEntries returns the same Kotlin EnumEntries list on every
     * call.
     */
    private static final EnumEntries<HomePopType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String typeValue;

    HomePopType(String typeValue) {
        this.typeValue = typeValue;
    }

    public static EnumEntries<HomePopType> getEntries() {
        return $ENTRIES;
    }

    public final String getTypeValue() {
        return typeValue;
    }
}
