package com.selmetra.stackmemory.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SMUtils
{
	// Sent as its ordinal through the activity's Handler, so the order must not change.
	public enum AdStatus
	{
		SHOW, HIDE, PAUSE, RESUME
	}
	
	/**
	 * Edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle rect, Vector2 point)
	{
		// Worked example: the rectangle at 10,20 sized 30x40 holds 40,60, but not 41,30.
		return point.x >= rect.x && point.x <= rect.x + rect.width
			&& point.y >= rect.y && point.y <= rect.y + rect.height;
	}
}
