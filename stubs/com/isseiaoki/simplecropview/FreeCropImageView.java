// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.FreeCropImageView: an image view
// with a crop mode; the image picker stand-in (com.lzy.imagepicker) reads the mode.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FreeCropImageView extends ImageView {

    /** The crop frame's aspect: FREE keeps none, the others fix it. */
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public FreeCropImageView(Context context) {
        super(context);
    }

    public FreeCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
