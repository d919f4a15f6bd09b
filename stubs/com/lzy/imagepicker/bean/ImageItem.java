// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem: one picked image, handed back
// by the picker (com.lzy.imagepicker.ui.ImageGridActivity) in a serializable list.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** The image file's path. */
    public String path;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
