/*
 * Android host activity: it puts the game view and a banner ad view in one layout and carries out
 * the game's platform requests. The game calls showAds, submitScore, showScores and rateApp from
 * its own thread. Each of these only posts a message, and handler then runs handleAdFunction,
 * submitGlobalScore, showScoreList or rateIt. When the score service reports a result through
 * onScoreSubmit, the activity opens a result screen and clears the game-over screen's waiting
 * flag.
 */
package com.selmetra.stackmemory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.IActivityRequestHandler;
import com.selmetra.stackmemory.utils.SMUtils;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class StackMemoryActivity extends AndroidApplication implements IActivityRequestHandler, OnScoreSubmitObserver
{
	private RelativeLayout.LayoutParams adParams;
	private RelativeLayout layout;
	private MobclixMMABannerXLAdView adview;
	/**
	 * Message codes for handleMessage's switch; each one must be distinct.
	 */
	private final int SHOW_ADS = 1234;
	private final int SUBMIT_SCORE = 1235;
	private final int SHOW_SCORES = 1236;
	private final int RATE_APP = 1237;
	protected Handler handler;
	
	public StackMemoryActivity() 
	{
		// Create the Handler object (on the main thread by default)
		handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch(msg.what) 
				{
				case SHOW_ADS:
					handleAdFunction(msg.arg1);
					break;
				case SUBMIT_SCORE:
					submitGlobalScore();
					break;
				case SHOW_SCORES:
					showScoreList();
					break;
				case RATE_APP:
					rateIt();
					break;
				}
			}
		};
	}

	public void handleAdFunction(int func) 
	{
		// func is the AdStatus ordinal passed in arg1 by showAds. SHOW resumes the ad view and
		// attaches it, HIDE pauses it and detaches it, and PAUSE and RESUME only toggle it.
		if( func == SMUtils.AdStatus.SHOW.ordinal() )
		{
			adview.resume();
			layout.addView(adview, adParams);
		}
		else if( func == SMUtils.AdStatus.HIDE.ordinal() )
		{
			adview.pause();
			layout.removeView(adview);
		}
		else if( func == SMUtils.AdStatus.PAUSE.ordinal() )
			adview.pause();
		else if( func == SMUtils.AdStatus.RESUME.ordinal() )
			adview.resume();
	}
	
	public void showScoreList()
	{
		Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
		intent.putExtra("leaderboard", 0);
		startActivity(intent);
	}
	
	public void submitGlobalScore()
	{
		// The main result is the same score as the game-over screen; the minor result is the time
		// in seconds, so 83456 ms becomes 83.456.
		Score myComplexScore = new Score(new Double(Assets.GameData.getNumBlocks() - 1), null);
		myComplexScore.setMinorResult(new Double(Assets.GameData.gameTime.getElapsedTime() / 1000.0));
		
		ScoreloopManagerSingleton.get().onGamePlayEnded(myComplexScore, false);
	}
	
	public void rateIt()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse( "market://details?id=com.selmetra.stackmemory"));
		startActivity(intent);
	}
	
	 @Override
     public void onCreate (Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
		 
		 layout = new RelativeLayout(this);		 
		 // Window features must be requested before setContentView, which is called later in this
		 // method.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		 
		 // The game receives this activity as its IActivityRequestHandler.
		 View gameView = initializeForView(new StackMemory(this), false);
		 layout.addView(gameView);
		 
		 adview = new MobclixMMABannerXLAdView(this);
		 // The ad view starts paused and stays out of the layout until a SHOW request arrives.
		 adview.pause();
		 adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		                             RelativeLayout.LayoutParams.WRAP_CONTENT);
		 adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 
		 setContentView(layout);
		 
		 // Registers this activity so that onScoreSubmit receives submission results.
		 ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
	 }
	 
	@Override
	public void showAds(SMUtils.AdStatus status) 
	{	
		Message msg = handler.obtainMessage();
		msg.what = SHOW_ADS;
		// The enum travels as its ordinal, because Message carries plain int arguments.
		msg.arg1 = status.ordinal();
		handler.sendMessage(msg);
	}
	 
	@Override
	public void submitScore() 
	{
		Message msg = handler.obtainMessage();
		msg.what = SUBMIT_SCORE;
		handler.sendMessage(msg);
	}
	 
	@Override
	public void showScores() 
	{
		Message msg = handler.obtainMessage();
		msg.what = SHOW_SCORES;
		handler.sendMessage(msg);
	}

	@Override
	public void rateApp() 
	{
		Message msg = handler.obtainMessage();
		msg.what = RATE_APP;
		handler.sendMessage(msg);
	}

	@Override
	public void onScoreSubmit(int status, Exception error) 
	{
		// Status 1 and status 2 each open the leaderboard with a different extra; any other status
		// opens the result overlay.
		if( status == 1 )
		{
			Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
			intent.putExtra("leaderboard", 0);
			startActivity(intent);			
		}
		else if( status == 2 )
		{
			Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
			intent.putExtra("leaderboard", 3);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this, ShowResultOverlayActivity.class);
			startActivity(intent);
		}
		
		// Re-enables the game-over screen's input; without this call that screen would stay on the
		// waiting message.
		Assets.GameOverScreen.clearSubmitInProg();
	}
}
