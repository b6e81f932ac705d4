// Stand-in for the Scoreloop score service, which can't be had here: init/get/destroy hold one
// manager for the process.
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton
{
	private static ScoreloopManager manager;
	
	public static void init(Context context, String secret)
	{
		manager = new ScoreloopManager();
	}
	
	public static void destroy()
	{
		manager = null;
	}
	
	public static ScoreloopManager get()
	{
		if( manager == null )
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		return manager;
	}
}
