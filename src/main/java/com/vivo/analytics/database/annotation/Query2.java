/*
 * Runtime-retained method annotation with four strings, table name, value, where clause and id
 * column name, each empty by default.
 */
package com.vivo.analytics.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Query2 {
    String tableName() default "";

    String value() default "";

    String whereClause() default "";

    String idColumnName() default "";
}
