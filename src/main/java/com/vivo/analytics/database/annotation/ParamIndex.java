/*
 * Runtime-retained parameter annotation holding an int index; -1 is used when no value is given.
 */
package com.vivo.analytics.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER })
public @interface ParamIndex {
    int value() default -1;
}
