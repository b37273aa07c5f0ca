package com.vivo.website.core.mvp.base;

/**
 * Marker for the model side of an MVP pair.
 */
public interface BaseModel {
}
