// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): Entry, one (x, y) point of a data
// set. Written from the app's callers.
package com.github.mikephil.charting.data;

public class Entry {
    private float mX;
    private float mY;

    public Entry() {
    }

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
