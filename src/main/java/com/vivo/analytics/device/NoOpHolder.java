/*
 * Empty final class with no fields or methods.
 */
package com.vivo.analytics.device;

public final class NoOpHolder {
}
