/*
 * A plain holder pairing an error type code with a point.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error.bean;

import android.graphics.Point;

public class ErrorStartPoint {
    public int errorType;
    public Point point;

    public ErrorStartPoint(int errorType, Point point) {
        this.errorType = errorType;
        this.point = point;
    }
}
