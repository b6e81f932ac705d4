// Stand-in for the Scoreloop score service's manager, which can't be had here: it keeps the last
// score submitted and answers the observer at once with status 1 (the score was taken), on the
// calling thread. No server is reached.
package com.scoreloop.client.android.ui;

import com.scoreloop.client.android.core.model.Score;

public class ScoreloopManager
{
	private OnScoreSubmitObserver observer;
	private Score lastScore;
	
	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
	{
		this.observer = observer;
	}
	
	public void onGamePlayEnded(Score score, Boolean challenge)
	{
		lastScore = score;
		if( observer != null )
			observer.onScoreSubmit(1, null);
	}
	
	public Score getLastScore()
	{
		return lastScore;
	}
}
