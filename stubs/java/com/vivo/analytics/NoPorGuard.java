// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class or member the SDK keeps by name. */
@Retention(RetentionPolicy.CLASS)
public @interface NoPorGuard {
}
