/*
 * Shows the level's blocks one at a time, then counts down and switches to the user level screen.
 * show builds or recycles one sprite per block from the shared game data and restarts the shared
 * stopwatch. Each render draws the blocks revealed so far, then advances the reveal and the
 * countdown by stopwatch time. Tapping the pause icon, or the app being paused, stops the
 * stopwatch and switches render to a pause overlay until the next tap is released.
 */
package com.selmetra.stackmemory;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.SMUtils;
import com.selmetra.stackmemory.utils.ScreenBase;

import java.util.ArrayList;

public class GenerateLevelScreen extends ScreenBase
{
	private Rectangle				pauseBnds;
	private ArrayList<Sprite> 		spriteList;
	/**
	 * Holds sprites from earlier shows so they can be reused rather than allocated again.
	 */
	private ArrayList<Sprite>		spritePool;
	private Sprite 					pauseIcon;
	private Vector2					pausedTxtPos1, pausedTxtPos2, touchPos;
	private String					pauseText1, pauseText2;
	/**
	 * The number of leading entries of spriteList that draw shows; it grows by one every 200 ms.
	 */
	private int 					numBlocksToDisplay;
	private boolean 				paused;
	/**
	 * Shared by update and updatePause to detect a release: it is set while a finger is down and
	 * acted on in the first frame with no touch.
	 */
	private boolean					touched;
	
	public GenerateLevelScreen(Game game)
	{
		super(game);
		spriteList = new ArrayList<Sprite>();
		spritePool = new ArrayList<Sprite>();
		numBlocksToDisplay = 0;
		paused = false;
		touched = false;
		pauseText1 = "PAUSED";
		pauseText2 = "Tap screen to resume playing";
		pausedTxtPos1 = new Vector2();
		pausedTxtPos2 = new Vector2();
		touchPos = new Vector2();
		
		// The icon is 75 px on a 480 px wide screen and scales with width, so a 720 px screen
		// gives 112.5 px.
		float pauseImgSize = 75.0f * (Gdx.graphics.getWidth() / 480.0f);
		pauseIcon = new Sprite(Assets.PauseImg);
		pauseIcon.setSize(pauseImgSize, pauseImgSize);
		pauseIcon.setPosition(Gdx.graphics.getWidth() - pauseImgSize - 10, 
							  Gdx.graphics.getHeight() - pauseImgSize - 70);		
		// Matches the icon's rectangle so that the hit test in update lines up with what is drawn.
		pauseBnds = new Rectangle(Gdx.graphics.getWidth() - pauseImgSize - 10,
								  Gdx.graphics.getHeight() - pauseImgSize - 70,
								  pauseImgSize, pauseImgSize);
		
		BitmapFont.TextBounds bnds = Assets.Sans75.getBounds(pauseText1);
		pausedTxtPos1.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		pausedTxtPos1.y = Gdx.graphics.getHeight() * 2.0f / 3.0f + bnds.height / 2.0f;
		bnds = Assets.Sans32.getBounds(pauseText2);
		pausedTxtPos2.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		pausedTxtPos2.y = Gdx.graphics.getHeight() / 2.0f + bnds.height / 2.0f;
	}
	
	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.graphics.getGL10().glClearColor(35.0f / 255.0f, 208.0f / 255.0f, 210.0f / 255.0f, 1.0f);
		Assets.renderer.begin();
		
		if( !paused )
		{
			// draw runs first so that the countdown and pause icon drawn in update appear over the
			// blocks.
			draw();
			update();
		}
		else
			updatePause();
		
		Assets.renderer.end();
	}
	
	public void draw()
	{
		Assets.Background.render(Assets.renderer);
		for( int k = 0; k < numBlocksToDisplay; k++)
		{
			spriteList.get(k).draw(Assets.renderer);
		}
	}
	
	public void updatePause()
	{
		Assets.Background.render(Assets.renderer);
		Assets.Sans75.draw(Assets.renderer, pauseText1, pausedTxtPos1.x, pausedTxtPos1.y);
		Assets.Sans32.draw(Assets.renderer, pauseText2, pausedTxtPos2.x, pausedTxtPos2.y);
		
		if( Gdx.input.isTouched() )
			touched = true;
		else if( touched )
		{
			// Restarts the stopwatch stopped on pause, so the reveal and countdown carry on.
			Assets.Stopwatch.start();
			paused = false;
			touched = false;
		}
	}
	
	private void update()
	{		
		if( numBlocksToDisplay < spriteList.size() )
		{
			// The stopwatch is reset after each reveal, so five blocks take about 1000 ms. After
			// the last reveal, the same stopwatch times the countdown.
			if( Assets.Stopwatch.getElapsedTime() >= 200 )
			{
				Assets.Stopwatch.reset();
				numBlocksToDisplay++;	
			}
		}
		else 
		{
			if( Assets.Stopwatch.getElapsedTime() >= 3000 )
				game.setScreen(Assets.UserLevelScreen);
			else if( Assets.Stopwatch.getElapsedTime() >= 250 )
			{
				long time = Assets.Stopwatch.getElapsedTime();
				// At 250 ms this is ceil(2.75) = 3, at 1500 ms it is ceil(1.5) = 2, and at 2500 ms
				// it is ceil(0.5) = 1.
				int secs = MathUtils.ceil(3.0f - (time / 1000.0f));
				String text = Integer.toString(secs);
				BitmapFont.TextBounds bnds = Assets.Sans125.getBounds(text);
				Assets.Sans125.draw(Assets.renderer, text, Gdx.graphics.getWidth() / 2 - bnds.width / 2.0f,
								(3.0f * Gdx.graphics.getHeight()) / 4.0f + bnds.height / 2.0f);
			}
		}
		
		if( Gdx.input.isTouched() )
		{
			touched = true;
			touchPos.x = Gdx.input.getX();
			// Input y counts from the top, so it is flipped to the bottom-up coordinates used by
			// pauseBnds.
			touchPos.y = Gdx.graphics.getHeight() - Gdx.input.getY();
		}
		else if( touched )
		{
			touched = false;
			// Only a release inside the icon pauses; a release elsewhere is ignored.
			if( SMUtils.pointInRectangle(pauseBnds, touchPos) )
			{
				Assets.Stopwatch.stop();
				paused = true;
			}
		}
			
		pauseIcon.draw(Assets.renderer);
	}

	@Override
	public void show() 
	{		
		int[] layout = Assets.GameData.getLayout();
		// Leaves one empty block width on each side. For example, a 480 px screen with four
		// columns gives 80 px blocks at x = 80, 160, 240 and 320.
		float width = Gdx.graphics.getWidth() / (layout.length + 2.0f);
		
		paused = false;
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		// Every old sprite returns to the pool before the new layout is built.
		for( int i = 0; i < spriteList.size(); i++ )
			spritePool.add(spriteList.get(i));
		spriteList.clear();
		numBlocksToDisplay = 0;
		Assets.Stopwatch.reset();
		Assets.Stopwatch.start();
		
		// k runs over all blocks column by column, matching the order in which GameData.getColor
		// is indexed.
		int k = 0;
		for( int i = 0; i < layout.length; i++ )
		{
			for( int j = 0; j < layout[i]; j++ )
			{
				Sprite newSprite;
				if( spritePool.size() > 0 )
				{
					newSprite = spritePool.remove(0);
					newSprite.setTexture(Assets.Blocks[Assets.GameData.getColor(k)]);
				}
				else
					newSprite = new Sprite(Assets.Blocks[Assets.GameData.getColor(k)]);
				newSprite.setSize(width, width);
				// Column i starts at (i + 1) * width, and row j stacks upward from the
				// background's startHeight.
				newSprite.setPosition((i + 1.0f) * width, j * width + Assets.Background.startHeight);
				spriteList.add(newSprite);
				
				k++;
			}
		}
	}
	
	@Override
	public void hide() 
	{
		paused = false;
		Gdx.input.setCatchBackKey(false);
	}
	
	@Override 
	public void pause()
	{
		// Setting paused makes the app return to the pause overlay instead of a running countdown.
		Assets.Stopwatch.stop();
		paused = true;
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
