/*
 * Game screen where the player drops blocks into columns to rebuild the column heights held in
 * levelLayout. Each frame, render clears the screen, draws the placed blocks, the remaining count
 * and the timer, then calls update, which reads touch input, moves a translucent preview block
 * while a finger is down and places a block on release. update returns a status that render uses
 * to stop the timers and set won or lost. Later frames then show timed result phases measured by
 * the shared Assets.Stopwatch before switching screens. show must run before render, because it
 * builds levelLayout, userLayout and size.
 */
package com.selmetra.stackmemory;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.SMUtils;
import com.selmetra.stackmemory.utils.ScreenBase;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserLevelScreen extends ScreenBase{
	
	/**
	 * Placed blocks, drawn every frame; hide moves them into spritePool so later rounds reuse them
	 * instead of allocating.
	 */
	private ArrayList<Sprite> spriteList = new ArrayList<Sprite>();
	private ArrayList<Sprite> spritePool = new ArrayList<Sprite>();
	private boolean drawUserLayout = true;
	private boolean won = false;
	private boolean lost = false;
	private String blockRemainTxt = "Blocks remaining: ";
	private String timeTxt = "Time: ";
	private String solutionTxt = "Solution";
	private String pauseText1 = "PAUSED";
	private String pauseText2 = "Tap screen to resume playing";
	private Vector2 brTxtPos = new Vector2();
	private Vector2 timeTxtPos = new Vector2();
	private Vector2 solTxtPos = new Vector2();
	private Vector2 touchPos = new Vector2();
	private Vector2 pausedTxtPos1 = new Vector2();
	private Vector2 pausedTxtPos2 = new Vector2();
	private Sprite[] wrong = new Sprite[3];
	private int numBlocksLeft;
	private DecimalFormat form2 = new DecimalFormat("00");
	private boolean touched = false;
	private boolean paused = false;
	/**
	 * levelLayout holds the target block count per column; userLayout counts the blocks placed per
	 * column, with the same length.
	 */
	private int[] levelLayout;
	private int[] userLayout;
	private Sprite previewBlock = new Sprite(Assets.Blocks[0]);
	private int position;
	/**
	 * Block side in pixels; the width is split into the columns plus one margin column on each
	 * side.
	 */
	private float size;
	private Sprite pauseIcon;
	private Rectangle pauseBnds;
	private Sprite right;
	
	public UserLevelScreen(Game game) {
		super(game);
		
		previewBlock.setColor(1,1,1,0.5f);
		
		right = new Sprite(Assets.RightImg);
		right.setSize(Gdx.graphics.getWidth()/2.0f, Gdx.graphics.getWidth()/2.0f);
		right.setPosition(Gdx.graphics.getWidth()/4.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/4.0f);
		
		wrong[0] = new Sprite(Assets.WrongImg);
		wrong[0].setSize(Gdx.graphics.getWidth()/3.0f, Gdx.graphics.getWidth()/3.0f);
		wrong[1] = new Sprite(wrong[0]);
		wrong[2] = new Sprite(wrong[0]);
		
        // Scales a 75-pixel icon from a 480-pixel-wide reference; a 720-pixel-wide screen gives
        // 112.5.
        float iconSize = 75*(Gdx.graphics.getWidth()/480f);
        
        pauseIcon = new Sprite(Assets.PauseImg);
        pauseIcon.setSize(iconSize, iconSize);
        pauseIcon.setPosition(Gdx.graphics.getWidth() - iconSize - 10, Gdx.graphics.getHeight() - iconSize - 70);
        
        // Matches the icon exactly, so touches on the icon pause the game instead of placing a
        // block.
        pauseBnds = new Rectangle(Gdx.graphics.getWidth() - iconSize - 10, Gdx.graphics.getHeight() - iconSize - 70, iconSize, iconSize);
        
		// Measured with three digits so the right-aligned count fits up to 999.
		BitmapFont.TextBounds bnds = Assets.Sans20.getBounds(blockRemainTxt + "999");
		brTxtPos.x = Gdx.graphics.getWidth() - bnds.width - 5;
		brTxtPos.y = bnds.height + 5;
		
		bnds = Assets.Sans20.getBounds(timeTxt + "00:00:00.000");
		timeTxtPos.x = 5;
		timeTxtPos.y = bnds.height + 5;
		
		bnds = Assets.Sans75.getBounds(solutionTxt);
		solTxtPos.x = Gdx.graphics.getWidth()/2.0f - bnds.width/2.0f;
		solTxtPos.y = Gdx.graphics.getHeight() * (3.0f/4.0f) + bnds.height/2.0f;
		
		bnds = Assets.Sans75.getBounds(pauseText1);
		pausedTxtPos1.x = Gdx.graphics.getWidth()/2.0f - bnds.width/2.0f;
		pausedTxtPos1.y = Gdx.graphics.getHeight() * (2.0f/3.0f) + bnds.height/2.0f;
		
		bnds = Assets.Sans32.getBounds(pauseText2);
		pausedTxtPos2.x = Gdx.graphics.getWidth()/2.0f - bnds.width/2.0f;
		pausedTxtPos2.y = Gdx.graphics.getHeight()/2.0f + bnds.height/2.0f;
	}

	@Override
	public void render(float delta) 
	{
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The color set here is used by the clear on the next frame.
		Gdx.graphics.getGL10().glClearColor(35.0f / 255.0f, 208.0f / 255.0f, 210.0f / 255.0f, 1.0f);
		Assets.renderer.begin();
		if(!paused)
		{
			if(drawUserLayout)
			{
				Assets.Background.render(Assets.renderer);
				if(touched && !SMUtils.pointInRectangle(pauseBnds, touchPos))
					previewBlock.draw(Assets.renderer);
				for(int i = 0; i < spriteList.size(); i++)
				{
					spriteList.get(i).draw(Assets.renderer);
				}
				
				//Update number of blocks remaining
				Assets.Sans20.draw(Assets.renderer, blockRemainTxt + Integer.toString(numBlocksLeft), brTxtPos.x, brTxtPos.y);
				updateTime();
			}
			
			// Runs even after drawUserLayout is cleared, so the result phases keep animating.
			int gameStatus = update();
			if(gameStatus == 1)
			{
				// Restarting the stopwatch at zero times the win and loss phases from this moment;
				// won or lost then routes the next update calls to updateWon or updateLost, which
				// return 0, so this branch runs once.
				Assets.GameData.gameTime.stop();
				Assets.Stopwatch.reset();
				Assets.Stopwatch.start();
				Assets.GameData.numMistakes++;
				updateWrongImgs();
				lost = true;
			}
			else if(gameStatus == 2)
			{
				Assets.GameData.gameTime.stop();
				Assets.Stopwatch.reset();
				Assets.Stopwatch.start();
				won = true;
			}
		}
		else
		{
			updatePaused();
		}
		Assets.renderer.end();
	}
	
	//returns 0 for not won or lost, 1 if lost, 2 if won
	private int update()
	{
		// Stays 0 unless a block is placed this frame.
		int status = 0;
		if(won)
		{
			updateWon();
		}
		else if(lost)
		{
			updateLost();
		}
		else
		{
			if(Gdx.input.isTouched()) 
			{
				touched = true;
				touchPos.x = Gdx.input.getX();
				// Touch Y is measured from the top, so it is flipped to match the bottom-left
				// origin of the sprites.
				touchPos.y = Gdx.graphics.getHeight() - Gdx.input.getY();
				if(!SMUtils.pointInRectangle(pauseBnds, touchPos))
				{
					// Columns are numbered from 1, with column 0 as the left margin; with size 60,
					// x=130 gives position 2, which uses userLayout[1] and puts the preview at
					// x=120.
					position = (int) (Gdx.input.getX() / size);
					if(position <= 1)
					{
						position = 1;
						int numBlocks = userLayout[0];
						// Stacks the preview on top of the blocks already in the column, above the
						// background's startHeight.
						previewBlock.setPosition(size, (numBlocks * size) + Assets.Background.startHeight);
					}
					else if(position >= userLayout.length)
					{
						position = userLayout.length;
						int numBlocks = userLayout[userLayout.length-1];
						// width - 2*size equals userLayout.length*size, because width is
						// (length+2)*size.
						previewBlock.setPosition((Gdx.graphics.getWidth() - (size * 2)), (numBlocks * size) + Assets.Background.startHeight);
					}
					else 
					{
						int numBlocks = userLayout[position - 1];
						previewBlock.setPosition((position * size), (numBlocks * size) + Assets.Background.startHeight);
					}
				}
				pauseIcon.draw(Assets.renderer);
			}
			else 
			{
				// A block is placed on release, at the last preview position.
				if(touched)
				{
					touched = false;
					if(!SMUtils.pointInRectangle(pauseBnds, touchPos))
					{
						Sprite sprite;
						if(spritePool.size() > 0) 
							sprite = spritePool.remove(0);
						else 
							sprite = new Sprite(Assets.Blocks[0]);
						sprite.setSize(size, size);
						sprite.setPosition(previewBlock.getX(), previewBlock.getY());
						spriteList.add(sprite);
						
						//check if game over/won
						userLayout[position - 1]++;
						numBlocksLeft--;
						
						// A column over its target means lost and stops the loop; any column under
						// its target drops the status to 0, and no later column can restore 2.
						// Target {2,1}: user {2,1} gives 2, {1,1} gives 0, {2,2} gives 1.
						status = 2;
						for(int i = 0; i < userLayout.length; i++)
						{
							if(userLayout[i] > levelLayout[i])
							{
								status = 1;
								break;
							}
							else if (userLayout[i] == levelLayout[i] && status == 2)
							{
								status = 2;
							}
							else
							{
								status = 0;
							}
						}
					}	
					else 
					{
						// Releasing over the pause icon stops both timers and shows the pause
						// overlay.
						Assets.GameData.gameTime.stop();
						Assets.Stopwatch.stop();
						paused = true;
					}
					pauseIcon.draw(Assets.renderer);
				}
				else 
				{
					pauseIcon.draw(Assets.renderer);
				}
			}
		}
		return status;
	}
	
	private void updateWon()
	{
		// Shows the tick image for 1.5 seconds, then marks the level complete.
		if(Assets.Stopwatch.getElapsedTime() > 1500) 
		{
			Assets.GameData.setLevelComplete();
			game.setScreen(Assets.GenerateLevelScreen);
		}
		else 
		{
			right.draw(Assets.renderer);
		}
	}
	
	private void updateLost()
	{
		// For the first 1.5 seconds the mistake markers show, until 3 seconds the solution shows,
		// then the game ends on the third mistake or the level is retried.
		if(Assets.Stopwatch.getElapsedTime() > 3000) 
		{
			Assets.Background.render(Assets.renderer);
			if(Assets.GameData.numMistakes == 3)
			{
				game.setScreen(Assets.GameOverScreen);
			}
			else
			{
				Assets.GameData.retryLevel();
				game.setScreen(Assets.GenerateLevelScreen);
			}
		}
		else if(Assets.Stopwatch.getElapsedTime() > 1500)
		{
			// Stops render from drawing the placed blocks, counter and timer while the solution
			// shows.
			drawUserLayout = false;
			Assets.GenerateLevelScreen.draw();
			Assets.Sans75.draw(Assets.renderer, solutionTxt, solTxtPos.x, solTxtPos.y);
		}
		else 
		{
			for(int i = 0; i < Assets.GameData.numMistakes; i++)
			{
				wrong[i].draw(Assets.renderer);
			}
		}
	}
	
	private void updatePaused()
	{
		Assets.Background.render(Assets.renderer);
		Assets.Sans75.draw(Assets.renderer, pauseText1, pausedTxtPos1.x, pausedTxtPos1.y);
		Assets.Sans32.draw(Assets.renderer, pauseText2, pausedTxtPos2.x, pausedTxtPos2.y);
		// Resumes on the release of a tap, so the press must be seen first.
		if(Gdx.input.isTouched())
		{
			touched = true;
		}
		else if(touched)
		{
			Assets.Stopwatch.start();
			// The stopwatch always restarts so that result phases continue; game time restarts
			// only while the round is undecided, since it was stopped at the result.
			if(!won && !lost)
				Assets.GameData.gameTime.start();
			paused = false;
			touched = false;
		}
	}
	
	@Override
	public void show() 
	{
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		won = false;
		lost = false;
		paused = false;
		drawUserLayout = true;
		levelLayout = Assets.GameData.getLayout();
		// For example, a width of 480 with 6 columns gives 480/8 = 60.
		size = Gdx.graphics.getWidth() / (levelLayout.length + 2.0f);
		userLayout = new int[levelLayout.length];
		for(int i = 0; i < userLayout.length; i++)
		{
			userLayout[i] = 0;
		}
		
		previewBlock.setSize(size, size);
		numBlocksLeft = Assets.GameData.getNumBlocks();
		Assets.GameData.gameTime.start();
	}
	
	@Override
	public void hide() {
		// Pooled sprites are resized and repositioned when reused, so their old state does not
		// matter.
		for(int i = 0; i < spriteList.size(); i++) spritePool.add(spriteList.get(i));
		spriteList.clear();
		paused = false;
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() 
	{
		// When the app is paused, both timers stop and the pause overlay is set; resume does not
		// clear it, so the player must tap.
		Assets.GameData.gameTime.stop();
		Assets.Stopwatch.stop();
		paused = true;
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.PAUSE);
	}
	
	@Override
	public void resume() {
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.RESUME);
	}
	
	public void updateTime()
	{
		long curTime = Assets.GameData.gameTime.getElapsedTime();
		// 83450 ms gives hundredths 45, secs 23 and mins 1, shown as "1:23.45"; minutes are not
		// padded.
		int hundredths = (int) ((curTime / 10) % 100);
		int secs = (int) ((curTime / 1000) % 60);
		int mins = (int) (curTime / 60000);
		String displayTime = timeTxt + Integer.toString(mins) + ":" + form2.format(secs) + "." + form2.format(hundredths);
		Assets.Sans20.draw(Assets.renderer, displayTime, timeTxtPos.x, timeTxtPos.y);
	}

	public void updateWrongImgs()
	{
		// Each marker is a width/3 square; one is centered, two sit side by side around the
		// middle, and three fill the row, all vertically centered.
		if(Assets.GameData.numMistakes == 1)
		{
			wrong[0].setPosition(Gdx.graphics.getWidth()/2.0f - Gdx.graphics.getWidth()/6.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
		}
		else if(Assets.GameData.numMistakes == 2)
		{
			wrong[0].setPosition(Gdx.graphics.getWidth()/2.0f - Gdx.graphics.getWidth()/3.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
			wrong[1].setPosition(Gdx.graphics.getWidth()/2.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
		}
		else
		{
			wrong[0].setPosition(0, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
			wrong[1].setPosition(Gdx.graphics.getWidth()/3.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
			wrong[2].setPosition(Gdx.graphics.getWidth() * 2.0f/3.0f, Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getWidth()/6.0f);
		}
	}
	
	@Override
	public void hitBackButton()
	{
		// Back hides ads and returns to the main menu.
		Assets.ActivityHandler.showAds(SMUtils.AdStatus.HIDE);
		game.setScreen(Assets.MainMenuScreen);
	}
}
