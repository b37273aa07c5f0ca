/*
 * Holds one constant, the number 2213 turned into a decimal string.
 */
package com.evmerel.account.base;

/**
 * 公共组件轻量级通知机制
 *
 * @hide
 *
 */
public final class CommandServiceCode {
    public static final String COMMAND_SERVICE_CODE = String.valueOf(2213);
}
