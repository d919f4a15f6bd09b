/*
 * Adapts Glide to the image picker's ImageLoader so that local file paths load into image views.
 * Both display methods wrap the path as a file Uri and cache every variant on disk. Only
 * displayImage shows the default drawable while loading and after a failure.
 */
package com.velrivik.business.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.velrivik.marskitchenmobile.business.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height arguments are not passed on, so Glide sizes the request from the
        // target view.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))) //传入资源java.io.File文件对象
                .error(R.drawable.ic_default_image)//加载失败显示占位图
                .placeholder(R.drawable.ic_default_image)//设置占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))) //传入资源java.io.File文件对象
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Left empty, so a request to clear the memory cache has no effect here.
     */
    @Override
    public void clearMemoryCache() {
    }
}
