// Stand-in for ImagePicker's com.lzy.imagepicker.loader.ImageLoader: how the picker shows an image
// file; the app hands its own (Glide) loader to ImagePicker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;


public interface ImageLoader {

    /** Shows the file as a grid thumbnail. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows the file full size. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
