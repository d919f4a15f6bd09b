/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.velrivik.business.global.error;

public class RemoteWariningEvent {
}
