/*
 * Runtime-retained method annotation carrying a SQL string in createSQL, empty by default, so
 * reflection can read it while running.
 */
package com.vivo.analytics.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CreateSql {
    String createSQL() default "";
}
