/*
 * Declares an empty class with no fields or methods, so it adds no behaviour.
 */
package com.velrivik.marskitchenmobile.cookbook.net.inteceptor;

public class LoggingIntercepter  {
}
