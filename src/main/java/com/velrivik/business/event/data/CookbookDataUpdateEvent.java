/*
 * Adds nothing to DeviceDataUpdateEvent; subscribers tell cookbook updates apart by class.
 */
package com.velrivik.business.event.data;

public class CookbookDataUpdateEvent extends DeviceDataUpdateEvent{
}
