/*
 * Keeps the best score and time in memory and in a Preferences store. load must run before
 * setHighScore, which overwrites both values without comparing them and flushes at once.
 */
package com.selmetra.stackmemory.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings
{
	private static Preferences settings;
	
	private static String scoreKey = "Score";
	private static String timeKey = "Time";
	
	private static int score;
	private static long time;
	
	public static void load()
	{
		settings = Gdx.app.getPreferences("JakpotSMSettings");
		
		// Missing keys read as 0, so a first run reports 0 for both.
		score = settings.getInteger(scoreKey + Integer.toString(0));
		time = settings.getLong(timeKey + Integer.toString(0));
		
	}
	
	public static int getBestScore()
	{
		return score;
	}
	
	public static long getBestTime()
	{
		return time;
	}
	
	public static void setHighScore(int s, long t)
	{
		score = s;
		time = t;
		
		settings.putInteger(scoreKey + Integer.toString(0), score);
		settings.putLong(timeKey + Integer.toString(0), time);
		
		settings.flush();
	}
	
	
}
