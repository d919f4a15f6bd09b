/*
 * Marker interface for device online control; it declares no methods.
 */
package com.velrivik.business.remote.interf;

public interface IRemoteDeviceOnlineController {
}
