package com.vivo.website.core.mvp.base;

/**
 * The JSON parser base under the name its home-page subclass uses.
 */
public abstract class BaseParser<T> extends JsonParser<T> {
}
