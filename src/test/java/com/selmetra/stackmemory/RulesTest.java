/*
 * Checks the rules that the play-through tests lean on: GameData's layouts, Stopwatch,
 * SMUtils.pointInRectangle, the best-score rule applied when GameOverScreen is shown, and how
 * StackMemoryActivity answers a score submission. The first three use plain objects. The last two
 * launch the app through Device, act on the static Assets state and the preferences it loads, and
 * quit it at the end.
 */
package com.selmetra.stackmemory;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.GameData;
import com.selmetra.stackmemory.utils.SMUtils;
import com.selmetra.stackmemory.utils.Settings;
import com.selmetra.stackmemory.utils.Stopwatch;

import device.Device;

/**
 * The rules and branches that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void columnsHoldAtMostFiveBlocksAndOneIsAddedPastColumnsSquared()
	{
		GameData data = new GameData();
		// Levels are completed until there are 9 blocks. Nine blocks fit three columns of at most
		// 5, while 10, past 3 squared, needs a fourth column.
		while( data.getNumBlocks() < 9 )
			data.setLevelComplete();
		for( int level = 0; level < 200; level++ )
		{
			// The layout is made again 200 times to cover the layouts that retryLevel can give for
			// 9 blocks.
			data.retryLevel();
			int blocks = 0;
			for( int column : data.getLayout() )
			{
				assertTrue(column <= 5);
				blocks += column;
			}
			assertEquals(9, blocks);
		}
		assertEquals(3, data.getLayout().length);
		data.setLevelComplete();
		assertEquals(4, data.getLayout().length);
	}
	
	@Test
	public void stopwatchCountsAcrossStopAndStartAndNotWhileStopped() throws Exception
	{
		Stopwatch watch = new Stopwatch();
		watch.start();
		Thread.sleep(50);
		watch.stop();
		long first = watch.getElapsedTime();
		assertTrue(first >= 50);
		Thread.sleep(50);
		assertEquals(first, watch.getElapsedTime());
		watch.start();
		Thread.sleep(50);
		assertTrue(watch.getElapsedTime() >= first + 50);
	}
	
	@Test
	public void pointInRectangleCountsTheEdges()
	{
		Rectangle rect = new Rectangle(10, 20, 30, 40);
		assertTrue(SMUtils.pointInRectangle(rect, new Vector2(25, 30)));
		// The rectangle spans x 10 to 40 and y 20 to 60, so its far corner counts as inside.
		assertTrue(SMUtils.pointInRectangle(rect, new Vector2(40, 60)));
		assertFalse(SMUtils.pointInRectangle(rect, new Vector2(41, 30)));
		assertFalse(SMUtils.pointInRectangle(rect, new Vector2(25, 19)));
	}
	
	@Test
	public void bestIsReplacedByAHigherScoreOrTheSameScoreInLessTime() throws Exception
	{
		Device device = new Device().launch();
		SharedPreferences saved = device.preferences();
		// GameData now scores 1 in 0 ms. Each setHighScore puts a best, then showing the game over
		// screen decides: 1 beats 0, 0 ms beats 5000 ms at the same score, and a best of 2 is
		// kept. Later, some 20 ms loses to 0 ms.
		Assets.GameData.setLevelComplete();
		
		// Score 1 in no time
		Settings.setHighScore(0, 0);
		showGameOver(device);
		assertEquals(1, saved.getInt("Score0", -1));
		Settings.setHighScore(1, 5000);
		showGameOver(device);
		assertEquals(0, saved.getLong("Time0", -1));
		Settings.setHighScore(2, 5000);
		showGameOver(device);
		assertEquals(2, saved.getInt("Score0", -1));
		
		// Score 1 in some time
		Assets.GameData.gameTime.start();
		Thread.sleep(20);
		Assets.GameData.gameTime.stop();
		Settings.setHighScore(1, 0);
		showGameOver(device);
		assertEquals(0, saved.getLong("Time0", -1));
		device.quit();
	}
	
	@Test
	public void scoreSubmitAnswerOpensTheLeaderboardOrTheResultOverlay() throws Exception
	{
		Device device = new Device().launch();
		StackMemoryActivity activity = (StackMemoryActivity)device.activity;
		// Status 1 opens leaderboard 0, status 2 opens leaderboard 3, and an error opens the
		// result overlay.
		activity.onScoreSubmit(1, null);
		JobsTest.assertLeaderboard(0, device.started());
		activity.onScoreSubmit(2, null);
		JobsTest.assertLeaderboard(3, device.started());
		activity.onScoreSubmit(0, new Exception("no network"));
		assertEquals(ShowResultOverlayActivity.class.getName(), device.started().get(0).getComponent().getClassName());
		device.quit();
	}
	
	static void showGameOver(Device device) throws Exception
	{
		// The screen change is posted so it runs on the GL thread alongside the frames, and two
		// whole frames let it take effect.
		device.activity.postRunnable(() -> ((Game)device.activity.getApplicationListener()).setScreen(Assets.GameOverScreen));
		device.frames(2);
	}
}
