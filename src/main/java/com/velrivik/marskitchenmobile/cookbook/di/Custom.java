/*
 * A runtime-retained qualifier that tells apart bindings of the same type tagged Custom.
 */
package com.velrivik.marskitchenmobile.cookbook.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface Custom {
}
