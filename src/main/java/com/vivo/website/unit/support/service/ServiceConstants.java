/*
 * Declares an empty final class with no fields or methods.
 */
package com.vivo.website.unit.support.service;

public final class ServiceConstants {
}
