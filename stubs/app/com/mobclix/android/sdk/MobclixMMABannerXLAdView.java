// Stand-in for the Mobclix ad SDK's banner view, which can't be had here: a solid placeholder of
// banner size that shows where the ad sits and keeps whether it is paused. It loads no ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MobclixMMABannerXLAdView extends View
{
	private boolean paused;
	
	public MobclixMMABannerXLAdView(Context context)
	{
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int)(320 * density));
		setMinimumHeight((int)(50 * density));
		setBackgroundColor(Color.rgb(255, 140, 0));
	}
	
	public void pause()
	{
		paused = true;
	}
	
	public void resume()
	{
		paused = false;
	}
	
	public boolean isPaused()
	{
		return paused;
	}
}
