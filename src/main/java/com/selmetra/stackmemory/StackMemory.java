/*
 * Game entry point: create loads saved settings, then loads the shared assets and screens with the
 * platform handler, and then opens the main menu.
 */
package com.selmetra.stackmemory;

import com.badlogic.gdx.Game;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.IActivityRequestHandler;
import com.selmetra.stackmemory.utils.Settings;

public class StackMemory extends Game 
{
	private IActivityRequestHandler activityHandler; 
	
	public StackMemory(IActivityRequestHandler handler)
	{
		activityHandler = handler;
	}
	
	@Override
	public void create() 
	{
		Settings.load();
		Assets.load(this, activityHandler);
		setScreen(Assets.MainMenuScreen);
	}
}
