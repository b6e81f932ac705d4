/*
 * Title menu: the constructor lays out a two-line title and three buttons once. Each render polls
 * the buttons first, then draws the background, title and buttons.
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

public class MainMenuScreen extends ScreenBase 
{
	private final String title;
	private float titleWidth;
	private Vector2 titlePos;
	private SelectableText play, highScores, rate;
	
	public MainMenuScreen(Game game)
	{
		super(game);
		title = "STACK\nMEMORY";
		titlePos = new Vector2();
		// Buttons are centered horizontally at 1/2, 15/40 and 10/40 of the screen height, going
		// down the screen.
		play = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(Gdx.graphics.getHeight() / 2.0f), "Play Game");
		highScores = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(15.0f * Gdx.graphics.getHeight() / 40.0f), "High Scores");
		rate = new SelectableText((int)(Gdx.graphics.getWidth() / 2.0f), (int)(10.0f * Gdx.graphics.getHeight() / 40.0f), "Rate");
		
		// Scale the multi-line height by the font's Y scale, keeping one cap height unscaled
		BitmapFont.TextBounds bnds = Assets.Soma130.getMultiLineBounds(title);
		bnds.height -= Assets.Soma130.getCapHeight();
		bnds.height *= Assets.Soma130.getScaleY();
		bnds.height += Assets.Soma130.getCapHeight();
		titlePos.x = Gdx.graphics.getWidth() / 2.0f - bnds.width / 2.0f;
		titlePos.y = (3.0f * Gdx.graphics.getHeight()) / 4.0f + bnds.height / 2.0f;
		titleWidth = bnds.width;
	}
	
	@Override
	public void render(float delta) 
	{
		update();
		
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.graphics.getGL10().glClearColor(35.0f / 255.0f, 208.0f / 255.0f, 210.0f / 255.0f, 1.0f);
		Assets.renderer.begin();
		Assets.Background.render(Assets.renderer);
		Assets.Soma130.drawMultiLine(Assets.renderer, title, titlePos.x, titlePos.y, titleWidth, BitmapFont.HAlignment.CENTER);
		play.render(Assets.renderer);
		highScores.render(Assets.renderer);
		rate.render(Assets.renderer);
		Assets.renderer.end();
	}
	
	private void update()
	{
		if( play.update() )
		{
			// Game data is reset and ads are shown before the level screen opens. The ads stay
			// visible until the game-over Main Menu button or a back key hides them.
			Assets.GameData.resetData();
			Assets.ActivityHandler.showAds(SMUtils.AdStatus.SHOW);
			game.setScreen(Assets.GenerateLevelScreen);
		}
		
		if( highScores.update() )
			Assets.ActivityHandler.showScores();
		
		if( rate.update() )
			Assets.ActivityHandler.rateApp();
	}
}
