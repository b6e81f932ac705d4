/*
 * Measures elapsed milliseconds over running intervals; stop and getElapsedTime fold the time
 * since lastUpdate into the total.
 */
package com.selmetra.stackmemory.utils;

public class Stopwatch
{
	private long lastUpdate;
	private long elapsedTime;
	private boolean stopped;
	
	public Stopwatch()
	{
		lastUpdate = System.currentTimeMillis();
		
		elapsedTime = 0L;
		
		stopped = true;
	}
	
	public void start()
	{
		stopped = false;
		
		lastUpdate = System.currentTimeMillis();
	}
	
	public void stop()
	{
		if(!stopped)
		{
			long curTime = System.currentTimeMillis();
			
			elapsedTime += curTime - lastUpdate;
			
			stopped = true;
		}
	}
	
	/**
	 * Does not change the running state, so a running watch restarts counting from now.
	 */
	public void reset()
	{
		elapsedTime = 0L;
		
		lastUpdate = System.currentTimeMillis();
	}
	
	public long getElapsedTime()
	{
		if(!stopped)
		{
			long curTime = System.currentTimeMillis();
			
			elapsedTime += curTime - lastUpdate;
			
			// Moving lastUpdate keeps the next call from counting this interval twice.
			lastUpdate = curTime;
		}
		
		return elapsedTime;
	}
}
