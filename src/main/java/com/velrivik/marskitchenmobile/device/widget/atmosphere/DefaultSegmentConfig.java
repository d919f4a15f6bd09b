/*
 * Supplies a default segment layout: 24 rainbow colours cut into 12 two-colour gradients, each
 * spread over positions 0 and 1, with width proportions of 0.05 for the two end segments and 0.09
 * for each of the ten inner ones, summing to 1. The init hooks run from SegmentConfig's
 * constructor before this class's field initializers; the two group lists have no initializers, so
 * what the hooks store in them is kept.
 */
package com.velrivik.marskitchenmobile.device.widget.atmosphere;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class DefaultSegmentConfig extends SegmentConfig {
    // rainbow gradient color group
    public static int[] gradientColors = new int[]
            {
                    Color.parseColor("#ff0000"),
                    Color.parseColor("#ff1f00"),
                    Color.parseColor("#ff310f"),
                    Color.parseColor("#ff6900"),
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
                    Color.parseColor("#f10f7c"),
                    Color.parseColor("#f20067"),
                    Color.parseColor("#ff0000")
            };

    @Override
    protected void initTileMode() {
        // CLAMP repeats the edge colours beyond a gradient's endpoints, which here only matters at
        // a segment's pixel edges.
        tileMode = Shader.TileMode.CLAMP;
    }

    @Override
    protected void initSegmentWidthProportions() {
        // Twelve entries, one per colour pair, so index i sizes the segment whose colours are
        // colors.get(i).
        mSegmentWidthProportions = new float[]
                {0.05f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.05f};
    }

    @Override
    protected void initColors() {
        // convert DefaultSegmentConfig.gradientColors to combinations in pairs
        int group = 2;
        // Integer division sizes the pair list, which assumes an even colour count; 24 colours
        // give 12 empty pairs.
        for (int i = 0; i < gradientColors.length / group; i++) {
            int[] colorArray = new int[group];
            if (null == gradientColorGroups) {
                gradientColorGroups = new ArrayList<>();
            }
            gradientColorGroups.add(colorArray);
        }

        colors = new ArrayList<>();
        // Colour i goes into pair i / 2 at slot i % 2, e.g. the sixth colour (i 5) fills pair 2,
        // slot 1; each pair is added to colors when its first slot is filled, keeping bar order.
        for (int i = 0; i < gradientColors.length; i++) {
            int gradientGroupSize = i / group;
            int gradientIndexInGroup = i % group;
            gradientColorGroups.get(gradientGroupSize)[gradientIndexInGroup] = gradientColors[i];
            if (gradientIndexInGroup == 0) {
                colors.add(gradientColorGroups.get(gradientGroupSize));
            }
        }
    }

    @Override
    protected void initPositions() {
        // each pair of colors gets positions {0, 1}
        int group = 2;
        for (int i = 0; i < gradientColors.length / group; i++) {
            float[] temp = new float[group];
            if (null == gradientPositionGroups) {
                gradientPositionGroups = new ArrayList<>();
            }
            gradientPositionGroups.add(temp);
        }

        positions = new ArrayList<>();
        for (int i = 0; i < gradientColors.length; i++) {
            int gradientGroupSize = i / group;
            int gradientIndexInGroup = i % group;
            // The slot index doubles as the gradient position, so every pair becomes {0, 1},
            // spreading its two colours across the whole segment.
            gradientPositionGroups.get(gradientGroupSize)[gradientIndexInGroup] = gradientIndexInGroup;
            if (gradientIndexInGroup == 0) {
                positions.add(gradientPositionGroups.get(gradientGroupSize));
            }
        }
    }

    /**
     * The default segmentation corresponds to the color
     */
    protected List<int[]> gradientColorGroups;

    /**
     * The default position corresponds to the color
     */
    protected List<float[]> gradientPositionGroups;
}
