/*
 * Runtime-retained type annotation naming one Mapper subclass in value, which has no default and
 * so must always be given.
 */
package com.vivo.analytics.database.annotation;

import com.vivo.analytics.database.Mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Module database binding.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ModuleBinding {

    Class<? extends Mapper> value();
}
