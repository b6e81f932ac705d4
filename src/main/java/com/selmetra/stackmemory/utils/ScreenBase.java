package com.selmetra.stackmemory.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * Base of every screen: keeps the game for switching screens and is the screen's input processor,
 * turning the back key into hitBackButton.
 */
public abstract class ScreenBase extends InputAdapter implements Screen
{
	protected Game game;
	
	public ScreenBase(Game game)
	{
		this.game = game;
	}
	
	/**
	 * Empty by default, yet keyDown still reports the back key as handled, so a screen that
	 * doesn't override this swallows it.
	 */
	public void hitBackButton()
	{
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		if( keycode == Keys.BACK )
		{
			hitBackButton();
			return true;
		}
		return false;
	}
	
	@Override
	public void resize(int width, int height) {}
	@Override
	public void show() {}
	@Override
	public void hide() {}
	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void dispose() {}
}
