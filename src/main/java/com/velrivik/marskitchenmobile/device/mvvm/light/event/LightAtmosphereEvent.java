package com.velrivik.marskitchenmobile.device.mvvm.light.event;

/**
 * Event carrying a light's atmosphere-light state, published through LightViewModel.
 */
public class LightAtmosphereEvent {
}
