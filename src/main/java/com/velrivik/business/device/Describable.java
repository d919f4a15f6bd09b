/*
 * Interface for objects that return a text description of themselves.
 */
package com.velrivik.business.device;

public interface Describable {
    String describe();

    String describe(String prefix);
}
