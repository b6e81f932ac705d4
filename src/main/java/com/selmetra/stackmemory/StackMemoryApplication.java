/*
 * Initializes the Scoreloop manager singleton when the application process starts, and destroys it
 * in onTerminate after the superclass has run.
 */
package com.selmetra.stackmemory;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class StackMemoryApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	
		ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		// Do not forget to destroy the ScoreloopManagerSingleton when terminating
		ScoreloopManagerSingleton.destroy();
	}
}
