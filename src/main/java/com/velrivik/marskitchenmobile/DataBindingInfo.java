/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrivik.marskitchenmobile;

public class DataBindingInfo {
}
