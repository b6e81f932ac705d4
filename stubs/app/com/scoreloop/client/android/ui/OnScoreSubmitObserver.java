// Stand-in for the Scoreloop score service's submit callback, which can't be had here.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver
{
	void onScoreSubmit(int status, Exception error);
}
