/*
 * Shows the end-of-game results and the buttons that follow them. show reads the score and time
 * from the shared game data, compares them with the saved best, and places every text line. For
 * the first 1500 ms of the shared stopwatch, render draws only a "Game Over" title; after that it
 * draws the results and buttons and polls them through update. Pressing Submit hands off to the
 * activity handler, which blocks input and swaps the results for a waiting message until
 * clearSubmitInProg is called from the score-submit callback.
 */
package com.selmetra.stackmemory;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.selmetra.stackmemory.elements.SelectableText;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.SMUtils;
import com.selmetra.stackmemory.utils.ScreenBase;
import com.selmetra.stackmemory.utils.Settings;

import java.text.DecimalFormat;

public class GameOverScreen extends ScreenBase 
{
	private String				gameOverTxt, bestTxt, bestScoreTxt, timeTxt, scoreTxt;
	/**
	 * Drawn centered as a two-line message in place of the results while a submission is running.
	 */
	private String				scoreSubmitText = "Submitting score\nPlease wait...";
	private Vector2				gameOverTxtPos, scoreTxtPos, timeTxtPos, bestTxtPos, bestScorePos, scoreSubmitPos;
	/**
	 * Pads seconds and hundredths to two digits, so 5 becomes "05".
	 */
	private DecimalFormat		form2;
	private boolean				submitInProg;
	private float				scoreSubmitWidth;
	/**
	 * Set in show to the block count minus one.
	 */
	private int					score;
	private SelectableText		submit, play, menu;
	
	public GameOverScreen(Game game)
	{
		super(game);
		form2 = new DecimalFormat("00");
		submitInProg = false;
		gameOverTxt = "Game Over";
		scoreTxt = "";
		timeTxt = "";
		gameOverTxtPos = new Vector2();
		scoreTxtPos = new Vector2();
		timeTxtPos = new Vector2();
		bestTxtPos = new Vector2();
		bestScorePos = new Vector2();
		scoreSubmitPos = new Vector2();
		BitmapFont.TextBounds bnds = Assets.Sans75.getBounds(gameOverTxt);
		// BitmapFont.draw treats y as the top edge of the text, so adding half the height centers
		// the title vertically on the screen.
		gameOverTxtPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		gameOverTxtPos.y = Gdx.graphics.getHeight() / 2.0f + bnds.height / 2.0f;
		// Scale the multi-line height by the font's Y scale, keeping one cap height unscaled
		bnds = Assets.Sans50.getMultiLineBounds(scoreSubmitText);
		bnds.height -= Assets.Sans50.getCapHeight();
		bnds.height *= Assets.Sans50.getScaleY();
		bnds.height += Assets.Sans50.getCapHeight();
		scoreSubmitPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		scoreSubmitPos.y = Gdx.graphics.getHeight() / 2.0f + bnds.height / 2.0f;
		// Kept as the wrap width so that the centered drawMultiLine call in render lines up with
		// this measured block.
		scoreSubmitWidth = bnds.width;
		// The buttons are centered horizontally at 19/40, 13/40 and 7/40 of the screen height; on
		// an 800 px tall screen that is y = 380, 260 and 140.
		submit = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(19.0f * Gdx.graphics.getHeight() / 40.0f), "Submit Score");
		play = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(13.0f * Gdx.graphics.getHeight() / 40.0f), "Play Again");
		menu = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(7.0f * Gdx.graphics.getHeight() / 40.0f), "Main Menu");
	}
	
	@Override
	public void render(float delta) 
	{
		// Input is ignored while a submission is in progress; clearSubmitInProg re-enables it once
		// the score-submit callback arrives. The buttons react only once they are shown, after the
		// first 1500 ms.
		if( !submitInProg && Assets.Stopwatch.getElapsedTime() >= 1500 )
			update();
		
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.graphics.getGL10().glClearColor(35.0f / 255.0f, 208.0f / 255.0f, 210.0f / 255.0f, 1.0f);
		Assets.renderer.begin();
		Assets.Background.render(Assets.renderer);
		if( !submitInProg )
		{
			if( Assets.Stopwatch.getElapsedTime() < 1500 )
				Assets.Sans75.draw(Assets.renderer, gameOverTxt, gameOverTxtPos.x, gameOverTxtPos.y);
			else
			{
				Assets.Sans75.draw(Assets.renderer, scoreTxt, scoreTxtPos.x, scoreTxtPos.y);
				Assets.Sans50.draw(Assets.renderer, timeTxt, timeTxtPos.x, timeTxtPos.y);
				Assets.Sans32.draw(Assets.renderer, bestTxt, bestTxtPos.x, bestTxtPos.y);
				// Empty after a new best, so only the banner line is drawn in that case.
				if( !bestScoreTxt.equalsIgnoreCase("") )  
					Assets.Sans32.draw(Assets.renderer, bestScoreTxt, bestScorePos.x, bestScorePos.y);
				submit.render(Assets.renderer);
				play.render(Assets.renderer);
				menu.render(Assets.renderer);
			}
		}
		else
			Assets.Sans50.drawMultiLine(Assets.renderer, scoreSubmitText, scoreSubmitPos.x, scoreSubmitPos.y, 
										scoreSubmitWidth, BitmapFont.HAlignment.CENTER);
		Assets.renderer.end();
	}
	
	private void update()
	{
		// Each button is polled in the same frame. Submit does not leave the screen; it sets the
		// flag so that render stops polling and shows the waiting text.
		if( submit.update() )
		{
			submitInProg = true;
			Assets.ActivityHandler.submitScore();
		}
		
		if( play.update() )
		{
			// Game data is reset before the level screen opens, so the next round starts fresh.
			Assets.GameData.resetData();
			game.setScreen(Assets.GenerateLevelScreen);
		}
		
		if( menu.update() )
		{
			Assets.ActivityHandler.showAds(SMUtils.AdStatus.HIDE);
			game.setScreen(Assets.MainMenuScreen);
		}
	}
	
	@Override
	public void show() 
	{
		long time;
		int bestScore;
		long bestTime;
		
		bestScore = Settings.getBestScore();
		bestTime = Settings.getBestTime();
		// Treated as milliseconds, which getTimeString and the best-time comparison both assume.
		time = Assets.GameData.gameTime.getElapsedTime();
		// The activity submits the same value, block count minus one, to the score service.
		score = Assets.GameData.getNumBlocks() - 1;
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		// Restarting here starts the 1500 ms title phase that render checks.
		Assets.Stopwatch.reset();
		Assets.Stopwatch.start();
		
		timeTxt = getTimeString(time);
		scoreTxt = "Score: " + Integer.toString(score);
		BitmapFont.TextBounds bnds = Assets.Sans75.getBounds(scoreTxt);
		scoreTxtPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		// The score sits above the three-quarter line and the time sits just below it.
		scoreTxtPos.y = (3.0f * Gdx.graphics.getHeight()) / 4.0f + bnds.height;
		
		bnds = Assets.Sans50.getBounds(timeTxt);
		timeTxtPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		timeTxtPos.y = (3.0f * Gdx.graphics.getHeight()) / 4.0f - bnds.height / 4.0f;
		
		// A higher score wins, and on a tied score the lower time wins. For example, if the best
		// is 12 at 40000 ms, finishing with 12 in 38000 ms is saved as a new best, while 12 in
		// 40000 ms is not.
		if( score > bestScore || (score == bestScore && time < bestTime) )
		{
			bestScoreTxt = "";
			bestTxt = "New Personal Best!!";
			Settings.setHighScore(score, time);
			bnds = Assets.Sans32.getBounds(bestTxt);
			bestTxtPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
			bestTxtPos.y = (24.0f * Gdx.graphics.getHeight()) / 40.0f + bnds.height / 2.0f;
		}
		else
		{
			bestScoreTxt = "Score: " + Integer.toString(bestScore) + " " + getTimeString(bestTime);
			bestTxt = "Personal Best";
			bnds = Assets.Sans32.getBounds(bestTxt);
			bestTxtPos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
			bestTxtPos.y = (25.0f * Gdx.graphics.getHeight()) / 40.0f + bnds.height / 2.0f;
			bnds = Assets.Sans32.getBounds(bestScoreTxt);
			bestScorePos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
			bestScorePos.y = (23.0f * Gdx.graphics.getHeight()) / 40.0f + bnds.height / 2.0f;
		}
	}
	
	@Override
	public void hide() 
	{
		Gdx.input.setCatchBackKey(false);
	}

	private String getTimeString(long time)
	{
		int hundredths, secs, mins;
		
		// For 83456 ms: hundredths = 8345 % 100 = 45, secs = 83 % 60 = 23 and mins = 1, giving
		// "Time: 1:23.45".
		hundredths = (int)((time / 10) % 100);
		secs = (int)((time / 1000) % 60);
		mins = (int)(time / 60000);
		return "Time: " + Integer.toString(mins) + ":" + form2.format(secs) + "." + form2.format(hundredths);
	}
	
	/**
	 * Called from the activity's score-submit callback so that the buttons respond again.
	 */
	public void clearSubmitInProg()
	{
		submitInProg = false;
	}
	
	@Override 
	public void pause()
	{
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.PAUSE);
	}
	
	@Override
	public void resume()
	{
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.RESUME);
	}
	
	@Override
	public void hitBackButton()
	{
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.HIDE);
		game.setScreen(Assets.MainMenuScreen);
	}
}
