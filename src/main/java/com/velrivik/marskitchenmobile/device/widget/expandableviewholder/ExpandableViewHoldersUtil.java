package com.velrivik.marskitchenmobile.device.widget.expandableviewholder;

/**
 * Settings shared by the expand/collapse animations of the task list items.
 */
public class ExpandableViewHoldersUtil {
    /** Length of one expand or collapse animation, in milliseconds. */
    public static int animalDuration = 300;
}
