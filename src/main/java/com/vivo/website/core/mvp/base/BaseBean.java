package com.vivo.website.core.mvp.base;

import java.io.Serializable;

/**
 * Base of the data beans.
 */
public class BaseBean implements Serializable {
}
