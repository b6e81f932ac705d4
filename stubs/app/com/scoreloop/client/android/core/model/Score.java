// Stand-in for the Scoreloop score service's score, which can't be had here: keeps its values.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score
{
	private Double result;
	private Double minorResult;
	private Map<String, Object> context;
	
	public Score(Double result, Map<String, Object> context)
	{
		this.result = result;
		this.context = context;
	}
	
	public void setMinorResult(Double minorResult)
	{
		this.minorResult = minorResult;
	}
	
	public Double getResult()
	{
		return result;
	}
	
	public Double getMinorResult()
	{
		return minorResult;
	}
}
