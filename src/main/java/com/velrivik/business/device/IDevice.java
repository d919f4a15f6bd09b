/*
 * Declares an empty interface; none of the device classes here implement it.
 */
package com.velrivik.business.device;

public interface IDevice {

}
