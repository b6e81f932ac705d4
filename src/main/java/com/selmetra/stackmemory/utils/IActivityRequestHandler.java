/*
 * Callbacks from game code into the host platform for ads, scores and rating.
 */
package com.selmetra.stackmemory.utils;

public interface IActivityRequestHandler
{
	public void showAds(SMUtils.AdStatus status);
	
	public void showScores();
	public void submitScore();
	
	public void rateApp();
	
}
