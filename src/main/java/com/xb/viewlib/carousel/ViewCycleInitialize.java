/*
 * Inflates one carousel page per layout resource id and passes the pages to a ViewCycleViewPager,
 * with the same steps as the image version: clear, optional cycle padding with the last layout
 * first and the first layout last, fixed pager settings, then setData.
 */
package com.xb.viewlib.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewCycleInitialize
{

	private List<View> allViewsToShow = new ArrayList<View>();
	private Context context;
	private ViewCycleViewPager cycleViewPager;
	private int[] viewRes;
	private boolean showIndicator;

	public ViewCycleInitialize(Context context,
							   int[] viewRes,
							   ViewCycleViewPager cycleViewPager,
							   boolean showIndicator)
	{
		this.context = context;
		this.viewRes = viewRes;
		this.cycleViewPager = cycleViewPager;
		this.showIndicator = showIndicator;
	}

	public void initialize(boolean isCycle)
	{
		allViewsToShow.clear();

		int numberOfViewsToShow = viewRes.length;

		// An empty array returns right after clearing, leaving the pager unconfigured.
		if (numberOfViewsToShow<=0)
		{
			return;
		}

		if (isCycle)
		{
			// Each padding entry is its own inflation, so it is a distinct View from the page it
			// copies.
			allViewsToShow.add(LayoutInflater.from(context).inflate(viewRes[numberOfViewsToShow-1], null));
		}

		for (int i = 0; i< numberOfViewsToShow; i++)
		{
			allViewsToShow.add(LayoutInflater.from(context).inflate(viewRes[i], null));
		}

		if (isCycle)
		{
			allViewsToShow.add(LayoutInflater.from(context).inflate(viewRes[0], null));
		}

		cycleViewPager.setTime(3000);
		cycleViewPager.setWheel(true);
		cycleViewPager.setCycle(isCycle);
		cycleViewPager.setShowIndicator(showIndicator);
		cycleViewPager.setIndicatorCenter();
		cycleViewPager.setData(allViewsToShow, 0);

	}

	/**
	 * Returns the live list, which the next initialize call clears and refills.
	 */
	public List<View> getAllViewsToShow()
	{
		return allViewsToShow;
	}

}
