/*
 * Holds the per-segment data a colour bar is built from: index i of colors, positions and width
 * proportions describe the same segment, and one tile mode applies to every gradient. The
 * constructor fills all four by calling the abstract hooks, so a subclass computes everything
 * during construction and callers read it through the getters.
 */
package com.velrivik.marskitchenmobile.device.widget.atmosphere;

import android.graphics.Shader;

import java.util.List;

public abstract class SegmentConfig {
    protected float[] mSegmentWidthProportions;
    protected List<int[]> colors;
    protected List<float[]> positions;
    protected Shader.TileMode tileMode;

    /**
     * The hooks run in this order before any subclass constructor body or field initializer, so
     * they cannot rely on subclass state set either way.
     */
    public SegmentConfig() {
        initColors();
        initPositions();
        initSegmentWidthProportions();
        initTileMode();
    }

    public List<int[]> getColors() {
        return colors;
    }

    /**
     * Setters replace the stored reference; a bar that has already read its values in init keeps
     * what it read.
     */
    public void setColors(List<int[]> colors) {
        this.colors = colors;
    }

    public List<float[]> getPositions() {
        return positions;
    }

    public void setPositions(List<float[]> positions) {
        this.positions = positions;
    }

    public float[] getSegmentWidthProportions() {
        return mSegmentWidthProportions;
    }

    public void setSegmentWidthProportions(float[] segmentWidthProportions) {
        this.mSegmentWidthProportions = segmentWidthProportions;
    }

    public Shader.TileMode getTileMode() {
        return tileMode;
    }

    public void setTileMode(Shader.TileMode tileMode) {
        this.tileMode = tileMode;
    }


    protected abstract void initColors();

    protected abstract void initPositions();

    protected abstract void initSegmentWidthProportions();

    protected abstract void initTileMode();
}
