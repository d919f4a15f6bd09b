/*
 * Configures a CLAMP-tiled, ten-part gradient bar by overriding the SegmentConfig init hooks. The
 * twenty gradientColors entries are split into consecutive pairs, and each pair becomes one
 * two-color gradient. Every pair of positions is {0, 1}, so each part blends from its first color
 * to its second across its full width. Widths, color pairs and position pairs line up by index,
 * ten of each.
 */
package com.velrivik.marskitchenmobile.device.widget.atmosphere;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class SimpleSegmentConfig extends SegmentConfig {

    /**
     * The length must be even, because pairs are formed from indices 2k and 2k+1. An odd length
     * makes initColors throw IndexOutOfBoundsException on the last entry, since no group exists
     * for it.
     */
    public static int[] gradientColors = {
            Color.parseColor("#ff0000"),
            Color.parseColor("#ff310f"),
            Color.parseColor("#ff6f00"),
            Color.parseColor("#ffb900"),
            Color.parseColor("#ffbe00"),
            Color.parseColor("#f6f500"),
            Color.parseColor("#f2f700"),
            Color.parseColor("#83ff00"),
            Color.parseColor("#9aff3c"),
            Color.parseColor("#2cff52"),
            Color.parseColor("#35ff66"),
            Color.parseColor("#00f3d5"),
            Color.parseColor("#00ecd9"),
            Color.parseColor("#0040f8"),
            Color.parseColor("#0035f9"),
            Color.parseColor("#3c00ff"),
            Color.parseColor("#4300ff"),
            Color.parseColor("#b400ff"),
            Color.parseColor("#ba00ff"),
            Color.parseColor("#cc00ff")

    };

    protected List<int[]> gradientColorGroups;

    protected List<float[]> gradientPositionGroups;

    @Override
    protected void initTileMode() {
        tileMode = Shader.TileMode.CLAMP;
    }

    @Override
    protected void initSegmentWidthProportions() {
        // The ten proportions sum to 1.0 (2 × 0.06 + 8 × 0.11), with the two end parts narrower
        // than the eight inner ones.
        mSegmentWidthProportions = new float[]{
                0.06f,
                0.11f,
                0.11f,
                0.11f,
                0.11f,
                0.11f,
                0.11f,
                0.11f,
                0.11f,
                0.06f};
    }

    @Override
    protected void initColors() {
        for (int i = 0; i < gradientColors.length / 2; i++) {
            int[] colorItem = new int[2];
            if (gradientColorGroups == null) {
                gradientColorGroups = new ArrayList<>();
            }
            gradientColorGroups.add(colorItem);
        }
        colors = new ArrayList<>();
        for (int i = 0; i < gradientColors.length; i++) {
            // Index i goes to pair i / 2 at slot i % 2, so i = 5 fills slot 1 of pair 2. The pair
            // is added to colors at its even index, before its second slot is set. This works
            // because colors holds that same array, which the next pass completes.
            gradientColorGroups.get(i / 2)[i % 2] = gradientColors[i];
            if (i % 2 == 0) {
                colors.add(gradientColorGroups.get(i / 2));
            }
        }
    }

    @Override
    protected void initPositions() {
        for (int i = 0; i < gradientColors.length / 2; i++) {
            float[] colorPositionItem = new float[2];
            if (gradientPositionGroups == null) {
                gradientPositionGroups = new ArrayList<>();
            }
            gradientPositionGroups.add(colorPositionItem);
        }
        positions = new ArrayList<>();
        for (int i = 0; i < gradientColors.length; i++) {
            // Each slot just receives its own index, so every pair ends as {0f, 1f}.
            gradientPositionGroups.get(i / 2)[i % 2] = (i % 2);
            if (i % 2 == 0) {
                positions.add(gradientPositionGroups.get(i / 2));
            }
        }
    }
}
