/*
 * Builds the image views for a carousel from a list of image descriptions and hands them to a
 * CycleViewPager. initialize creates one view per entry, from its image path or its resource id,
 * and in cycle mode pads the list with a copy of the last image at the front and the first at the
 * end. It then applies fixed pager settings and passes the views and the original descriptions to
 * the pager.
 */
package com.xb.viewlib.carousel;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CycleInitialize
{

	private List<ImageView> allImagesToShow = new ArrayList<ImageView>();
	/**
	 * The constructor replaces this list, so the empty initial list is never used by an instance.
	 */
	private List<ImageInformation> informationAboutShowImage = new ArrayList<ImageInformation>();
	private Context context;
	private CycleViewPager cycleViewPager;
	private boolean showIndicator = true;

	public CycleInitialize(Context context,
						   List<ImageInformation> informationAboutShowImage,
						   CycleViewPager cycleViewPager,
						   boolean showIndicator)
	{
		this.context = context;
		this.informationAboutShowImage = informationAboutShowImage;
		this.cycleViewPager = cycleViewPager;
		this.showIndicator = showIndicator;
	}

	public void initialize(boolean isLoadImageUrl, boolean isCycle)
	{
		String imageObject;
		// Cleared first so repeated calls rebuild the list instead of appending; with no
		// descriptions the method returns here and leaves the pager untouched.
		allImagesToShow.clear();

		int numberOfImagesToShow = informationAboutShowImage.size();

		if (numberOfImagesToShow<=0)
		{
			return;
		}

		if (isLoadImageUrl)
		{
			// Example: entries A, B, C give views C, A, B, C, A, five in all, while the
			// descriptions passed to setData stay three.
			if (isCycle)
			{
				imageObject = informationAboutShowImage.get(numberOfImagesToShow-1).getImagePath();
				allImagesToShow.add(ImageViewFactory.getImageView(context, imageObject));
			}

			for (int i = 0; i< numberOfImagesToShow; i++)
			{
				imageObject = informationAboutShowImage.get(i).getImagePath();
				allImagesToShow.add(ImageViewFactory.getImageView(context, imageObject));
			}

			if (isCycle)
			{
				imageObject = informationAboutShowImage.get(0).getImagePath();
				allImagesToShow.add(ImageViewFactory.getImageView(context, imageObject));
			}
		}

		else
		{
			if (isCycle)
			{
				allImagesToShow.add(ImageViewFactory.getImageView(context, informationAboutShowImage.get(numberOfImagesToShow-1).getResId()));
			}

			for (int i = 0; i< numberOfImagesToShow; i++)
			{
				allImagesToShow.add(ImageViewFactory.getImageView(context, informationAboutShowImage.get(i).getResId()));
			}

			if (isCycle)
			{
				allImagesToShow.add(ImageViewFactory.getImageView(context, informationAboutShowImage.get(0).getResId()));
			}
		}

		cycleViewPager.setTime(3000);
		cycleViewPager.setWheel(true);
		cycleViewPager.setCycle(isCycle);
		cycleViewPager.setShowIndicator(showIndicator);
		cycleViewPager.setIndicatorCenter();
		cycleViewPager.setData(allImagesToShow, informationAboutShowImage, 0);
	}
}
