/*
 * Each test gets a freshly launched app from launch() and ends it in quit(). It drives the app as
 * a user would: taps at screen pixels, the back key, leaving and returning, and time let pass with
 * run or waitFor. Checks read the current screen, the static game state in Assets, Settings, the
 * saved preferences, the banner and the activities started. rebuild and mistake expect a
 * UserLevelScreen to be showing, while endGame waits for one itself.
 */
package com.selmetra.stackmemory;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.Settings;

import device.Device;

/**
 * One test a job of the game, played through the app as Android starts it on the Device stand-in
 * (480x800). Buttons are tapped at their centres.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	/**
	 * Button centres are tapped at x 240, the middle of the 480-pixel width, so only their y is
	 * kept.
	 */
	static final int PLAY_GAME_Y = 400, HIGH_SCORES_Y = 500, RATE_Y = 600;
	static final int SUBMIT_Y = 420, PLAY_AGAIN_Y = 540, MAIN_MENU_Y = 660;
	static final int PAUSE_X = 432, PAUSE_Y = 107;
	
	Device device;
	
	@Before
	public void launch() throws Exception
	{
		device = new Device().launch();
	}
	
	@After
	public void quit() throws Exception
	{
		device.quit();
	}
	
	@Test
	public void launchShowsTheMainMenu() throws Exception
	{
		// The device from @Before is quit so that a best of 4 blocks in 1234 ms can be saved
		// before the next launch loads it into Settings.
		device.quit();
		device.preferences().edit().putInt("Score0", 4).putLong("Time0", 1234).commit();
		device.launch();
		
		assertTrue(RuntimeEnvironment.getApplication() instanceof StackMemoryApplication);
		assertNotNull(ScoreloopManagerSingleton.get());
		assertTrue(device.activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The content's RelativeLayout must hold the engine's GL view first. On the menu the
		// banner exists but is detached and paused.
		RelativeLayout layout = (RelativeLayout)((ViewGroup)device.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics)device.activity.getGraphics()).getView(), layout.getChildAt(0));
		assertFalse(device.bannerAttached());
		assertTrue(device.banner().isPaused());
		assertEquals(4, Settings.getBestScore());
		assertEquals(1234, Settings.getBestTime());
		assertNotNull(Assets.PauseImg);
		assertNotNull(Assets.Soma130);
		assertTrue(device.screen() instanceof MainMenuScreen);
	}
	
	@Test
	public void playGameStartsLevelOneWithTheBanner() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		
		assertTrue(device.screen() instanceof GenerateLevelScreen);
		assertEquals(1, Assets.GameData.getNumBlocks());
		assertEquals(3, Assets.GameData.getLayout().length);
		assertTrue(device.bannerAttached());
		assertFalse(device.banner().isPaused());
	}
	
	@Test
	public void levelIsShownThenCountedDownAndThePauseIconHoldsIt() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		// The pause icon holds Assets.Stopwatch during the reveal, and a tap mid-screen then lets
		// the reveal go on.
		device.tap(PAUSE_X, PAUSE_Y);
		long shown = Assets.Stopwatch.getElapsedTime();
		device.run(300);
		assertEquals(shown, Assets.Stopwatch.getElapsedTime());
		
		device.tap(240, 400);
		device.run(2500);
		assertTrue(device.screen() instanceof GenerateLevelScreen);
		waitFor(UserLevelScreen.class, 2000);
	}
	
	@Test
	public void rebuiltStackAdvancesAndTheThirdMistakeEndsTheGame() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		waitFor(UserLevelScreen.class, 5000);
		device.tap(PAUSE_X, PAUSE_Y);
		long played = Assets.GameData.gameTime.getElapsedTime();
		device.run(200);
		assertEquals(played, Assets.GameData.gameTime.getElapsedTime());
		device.tap(240, 400);
		
		// Rebuilding level one's stack passes it, so the next reveal has two blocks.
		rebuild();
		waitFor(GenerateLevelScreen.class, 2500);
		assertEquals(2, Assets.GameData.getNumBlocks());
		// Each wrong drop adds one to numMistakes. The first two replay a level of the same two
		// blocks, and the third leads to GameOverScreen instead.
		for( int mistakes = 1; mistakes <= 3; mistakes++ )
		{
			waitFor(UserLevelScreen.class, 5000);
			mistake();
			assertEquals(mistakes, Assets.GameData.numMistakes);
			if( mistakes < 3 )
			{
				waitFor(GenerateLevelScreen.class, 4000);
				assertEquals(2, Assets.GameData.getNumBlocks());
			}
		}
		waitFor(GameOverScreen.class, 4000);
	}
	
	@Test
	public void gameOverSavesANewBestThatOutlivesTheApp() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		waitFor(UserLevelScreen.class, 5000);
		// Passing level one and then ending the game scores 1, so Score0 becomes 1 and Time0
		// becomes the game clock's elapsed ms.
		rebuild();
		waitFor(GenerateLevelScreen.class, 2500);
		endGame();
		
		long time = device.preferences().getLong("Time0", 0);
		assertEquals(1, device.preferences().getInt("Score0", 0));
		assertEquals(Assets.GameData.gameTime.getElapsedTime(), time);
		device.restart();
		assertEquals(1, Settings.getBestScore());
		assertEquals(time, Settings.getBestTime());
	}
	
	@Test
	public void submitSendsTheScoreAndOpensTheLeaderboard() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		// Ending on level one scores 0. Submit sends that score with the game time in seconds as
		// the minor result, so 3500 ms gives 3.5.
		endGame();
		device.tap(240, SUBMIT_Y);
		
		Score score = ScoreloopManagerSingleton.get().getLastScore();
		assertEquals(0.0, score.getResult(), 0);
		assertEquals(Assets.GameData.gameTime.getElapsedTime() / 1000.0, score.getMinorResult(), 0);
		// ScoreloopManager answers the submit at once with status 1, which opens leaderboard 0.
		assertLeaderboard(0, device.started());
		device.tap(240, MAIN_MENU_Y);
		assertTrue(device.screen() instanceof MainMenuScreen);
	}
	
	@Test
	public void playAgainStartsOverAndMainMenuHidesTheBanner() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		endGame();
		device.tap(240, PLAY_AGAIN_Y);
		assertTrue(device.screen() instanceof GenerateLevelScreen);
		assertEquals(1, Assets.GameData.getNumBlocks());
		assertEquals(0, Assets.GameData.numMistakes);
		
		endGame();
		device.tap(240, MAIN_MENU_Y);
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertFalse(device.bannerAttached());
	}
	
	@Test
	public void highScoresOpensTheLeaderboard() throws Exception
	{
		device.tap(240, HIGH_SCORES_Y);
		assertLeaderboard(0, device.started());
	}
	
	@Test
	public void rateOpensTheStorePage() throws Exception
	{
		device.tap(240, RATE_Y);
		Intent intent = device.started().get(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.selmetra.stackmemory", intent.getDataString());
	}
	
	@Test
	public void backKeyReturnsToTheMenuAndLeavesFromIt() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		// Back returns to the menu from the reveal, from play and from game over. Only a back
		// pressed on the menu itself finishes the activity.
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertFalse(device.bannerAttached());
		
		device.tap(240, PLAY_GAME_Y);
		waitFor(UserLevelScreen.class, 5000);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen);
		
		device.tap(240, PLAY_GAME_Y);
		endGame();
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertFalse(device.bannerAttached());
		assertFalse(device.activity.isFinishing());
		
		device.back();
		assertTrue(device.activity.isFinishing());
	}
	
	@Test
	public void leavingAndReturningHoldsPlayUntilATap() throws Exception
	{
		device.tap(240, PLAY_GAME_Y);
		// Coming back resumes the banner, but the reveal's stopwatch, and later the game clock,
		// stay held until a tap.
		device.leave();
		assertTrue(device.banner().isPaused());
		long shown = Assets.Stopwatch.getElapsedTime();
		device.comeBack();
		assertFalse(device.banner().isPaused());
		device.run(200);
		assertEquals(shown, Assets.Stopwatch.getElapsedTime());
		device.tap(240, 400);
		device.run(100);
		assertTrue(Assets.Stopwatch.getElapsedTime() > shown);
		
		waitFor(UserLevelScreen.class, 5000);
		device.leave();
		long played = Assets.GameData.gameTime.getElapsedTime();
		device.comeBack();
		device.run(200);
		assertEquals(played, Assets.GameData.gameTime.getElapsedTime());
		device.tap(240, 400);
		device.run(100);
		assertTrue(Assets.GameData.gameTime.getElapsedTime() > played);
	}
	
	void waitFor(Class<? extends Screen> screen, long ms) throws Exception
	{
		// Polls every 20 ms until the screen matches or ms of wall-clock time have passed. The
		// final check wants the exact class, so a timeout fails the test.
		long end = System.currentTimeMillis() + ms;
		while( !screen.isInstance(device.screen()) && System.currentTimeMillis() < end )
			device.run(20);
		assertEquals(screen, device.screen().getClass());
	}
	
	/** Drops the level's blocks; the first and last columns are tapped in the margins beside them. */
	void rebuild() throws Exception
	{
		// The counts are copied so the loop keeps them as they were shown. For three columns,
		// column 0 is tapped at x 5, column 1 at columnX(1, 3) = 240 and column 2 at 475.
		int[] layout = Assets.GameData.getLayout().clone();
		for( int column = 0; column < layout.length; column++ )
			for( int block = 0; block < layout[column]; block++ )
				device.tap(column == 0 ? 5 : column == layout.length - 1 ? 475 : columnX(column, layout.length), 600);
	}
	
	/** Drops a block in an empty column of the level. */
	void mistake() throws Exception
	{
		int[] layout = Assets.GameData.getLayout();
		int column = 0;
		// Takes the first empty column. The tests' levels of one or two blocks over three columns
		// always leave one; with no empty column the index would run past the layout.
		while( layout[column] > 0 )
			column++;
		device.tap(columnX(column, layout.length), 600);
	}
	
	/** From the reveal of a level, the last mistake: the game is over, and its buttons shown. */
	void endGame() throws Exception
	{
		waitFor(UserLevelScreen.class, 5000);
		// Setting two mistakes directly makes the next wrong drop the third one, which ends the
		// game at once.
		Assets.GameData.numMistakes = 2;
		mistake();
		waitFor(GameOverScreen.class, 4000);
		device.run(1500);
	}
	
	static int columnX(int column, int columns)
	{
		// The width is split into columns + 2 slots, one spare on each side, and column c sits at
		// slot c + 1.5. Three columns give 96-pixel slots and x values of 144, 240 and 336.
		return (int)((column + 1.5f) * Device.WIDTH / (columns + 2));
	}
	
	static void assertLeaderboard(int leaderboard, List<Intent> started)
	{
		// started() drains its list, so exactly one activity must have started since the last
		// call. A missing extra reads as -1 and fails.
		assertEquals(1, started.size());
		assertEquals(LeaderboardsScreenActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals(leaderboard, started.get(0).getIntExtra("leaderboard", -1));
	}
}
