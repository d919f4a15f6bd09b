/*
 * Handler subclass that only keeps the given Context and adds no message handling.
 */
package com.xb.viewlib.carousel;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler
{
	Context context;
	public CycleViewPagerHandler(Context context)
	{
		super();
		this.context = context;
	}

}
