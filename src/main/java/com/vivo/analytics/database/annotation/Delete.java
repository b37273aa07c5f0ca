/*
 * Runtime-retained method annotation holding a table name and a where-clause string, both empty by
 * default, for lookup through reflection.
 */
package com.vivo.analytics.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Delete {
    String tableName() default "";

    String whereClause() default "";
}
