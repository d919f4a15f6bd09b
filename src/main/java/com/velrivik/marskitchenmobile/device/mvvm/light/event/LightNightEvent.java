package com.velrivik.marskitchenmobile.device.mvvm.light.event;

/**
 * Event carrying a light's night-light state, published through LightViewModel.
 */
public class LightNightEvent {
}
