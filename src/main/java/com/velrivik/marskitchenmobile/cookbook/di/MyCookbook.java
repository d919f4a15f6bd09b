/*
 * A runtime-retained qualifier; CookBookScopedModule uses it to tag the second view model factory
 * map.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface MyCookbook {
}
