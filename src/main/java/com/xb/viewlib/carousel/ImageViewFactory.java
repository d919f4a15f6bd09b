/*
 * Creates carousel image views by inflating one layout and filling it from a URL or path, a
 * resource id, or a bitmap.
 */
package com.xb.viewlib.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xb.viewlib.R;

public class ImageViewFactory
{
	public static ImageView getImageView(Context context,String url)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with no parent and then cast to ImageView, so the layout's root must be an
		// ImageView or the cast throws.
		View rowView = mInflater.inflate(R.layout.carousel_image_view_for_create, null);

		// load image using glide
		Glide.with(context)
				.load(url)
				.apply(new RequestOptions()
						.placeholder(R.drawable.holder_view_picture)		//It is used for scenarios where the view is first rendered before there is an image.
						.error(R.drawable.holder_view_picture))				//picture when load failed.
				.into((ImageView)rowView);
		return (ImageView)rowView;
	}

	public static ImageView getImageView(Context context, int resId)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		View rowView = mInflater.inflate(R.layout.carousel_image_view_for_create, null);

		// Unlike the URL overload, no placeholder or error image is set here.
		Glide.with(context).load(resId).into((ImageView)rowView);
		return (ImageView)rowView;
	}

	public static ImageView getImageView(Context context, Bitmap bitmap)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		ImageView rowView = (ImageView)mInflater.inflate(R.layout.carousel_image_view_for_create, null);

		// The bitmap is set directly, without Glide.
		rowView.setImageBitmap(bitmap);
		return rowView;
	}
}
