/*
 * Draws the fixed scene behind play: a ground strip along the bottom, a grass sprite on it and
 * five clouds at set fractions of the screen. The constructor reads Assets textures and the Sans20
 * font, so Assets must load those first.
 */
package com.selmetra.stackmemory.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selmetra.stackmemory.utils.Assets;

public class Background
{
	private Sprite Grass;
	private Sprite GrassBase;
	
	private Sprite[] clouds = new Sprite[5];
	
	public float startHeight;
	
	public Background()
	{
		// The strip height is this sample text's height plus 10, so a 20-pixel bound gives a strip
		// 30 high with the grass starting at y 30.
		BitmapFont.TextBounds bnds = Assets.Sans20.getBounds("Blocks remaining: 999");
		
		Grass = new Sprite(Assets.Grass);
		Grass.setPosition(0, bnds.height + 10);
		
		GrassBase = new Sprite(Assets.GrassBase);
		GrassBase.setSize(Gdx.graphics.getWidth(), bnds.height + 10);
		GrassBase.setPosition(0, 0);
		
		// Top edge of the grass, where play starts.
		startHeight = bnds.height + 10 + Grass.getHeight();
		
		clouds[0] = new Sprite(Assets.Cloud);
		clouds[0].setSize(Gdx.graphics.getWidth() / 5f, Gdx.graphics.getWidth() / 10f);
		// Copies keep the first cloud's size.
		clouds[1] = new Sprite(clouds[0]);
		clouds[2] = new Sprite(clouds[0]);
		clouds[3] = new Sprite(clouds[0]);
		clouds[4] = new Sprite(clouds[0]);
		
		clouds[0].setPosition(Gdx.graphics.getWidth() / 7f, Gdx.graphics.getHeight() / 4f);
		clouds[1].setPosition(14f * Gdx.graphics.getWidth() / 20f, 7f * Gdx.graphics.getHeight() / 20f);
		clouds[2].setPosition(Gdx.graphics.getWidth() / 2f - clouds[2].getWidth() / 2f, Gdx.graphics.getHeight() * 12/20f);
		clouds[3].setPosition(Gdx.graphics.getWidth() / 20f, 15f * Gdx.graphics.getHeight() / 20f);
		clouds[4].setPosition(9f * Gdx.graphics.getWidth() / 20f, 17f * Gdx.graphics.getHeight() / 20f);
	}
	
	public void render(SpriteBatch renderer)
	{
		GrassBase.draw(renderer);
		Grass.draw(renderer);
		
		for(int i = 0; i < clouds.length; i++)
		{
			clouds[i].draw(renderer);
		}
			
	}
}
