/*
 * Holds the game's shared resources as static fields and creates them all in load, which must run
 * once before anything reads them. Images and fonts come from internal files. Fonts are scaled so
 * text sized for a 480 by 800 screen keeps its proportion on the real one. Objects built from
 * those assets are created after them, ending with the four screens, which get the Game instance.
 */
package com.selmetra.stackmemory.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selmetra.stackmemory.GameOverScreen;
import com.selmetra.stackmemory.GenerateLevelScreen;
import com.selmetra.stackmemory.MainMenuScreen;
import com.selmetra.stackmemory.UserLevelScreen;
import com.selmetra.stackmemory.elements.Background;

public class Assets
{
	/**
	 * One batch shared by all drawing code.
	 */
	public static SpriteBatch renderer;
	
	/**
	 * Platform callbacks passed in at load.
	 */
	public static IActivityRequestHandler ActivityHandler;
	
	//Textures
	public static Texture[] Blocks = new Texture[3];
	
	public static Texture Grass;
	public static Texture GrassBase;
	
	public static Texture Cloud;
	
	public static Texture RightImg;
	public static Texture WrongImg;
		
	public static Texture PauseImg;
	
	//Fonts
	public static BitmapFont SelectableFont;
	public static BitmapFont Sans20;
	public static BitmapFont Sans32;
	public static BitmapFont Sans50;
	public static BitmapFont Sans75;
	public static BitmapFont Sans125;
	public static BitmapFont Soma130;
	
	//Game Stuff
	public static Stopwatch Stopwatch;
	public static GameData GameData;
	
	public static Background Background;
		
	//Screens
	public static MainMenuScreen MainMenuScreen;
	public static GenerateLevelScreen GenerateLevelScreen;
	public static UserLevelScreen UserLevelScreen;
	public static GameOverScreen GameOverScreen;
		
	public static void load(Game game, IActivityRequestHandler handler)
	{
		// On a 720 by 1280 screen the factors are 1.5 and 1.6, so glyphs grow by those amounts in
		// each direction.
		float txtCnvX = (float)Gdx.graphics.getWidth() / 480;
		float txtCnvY = (float)Gdx.graphics.getHeight() / 800;
		
		ActivityHandler = handler;
		
		renderer = new SpriteBatch();
		
		Blocks[0] = new Texture(Gdx.files.internal("Images/RedBlock.png"));
		Blocks[1] = new Texture(Gdx.files.internal("Images/GreenBlock.png"));
		Blocks[2] = new Texture(Gdx.files.internal("Images/YellowBlock.png"));
		
		Grass = new Texture(Gdx.files.internal("Images/Grass.png"));
		GrassBase = new Texture(Gdx.files.internal("Images/GrassBase.png"));
		
		Cloud = new Texture(Gdx.files.internal("Images/Cloud.png"));
		
		RightImg = new Texture(Gdx.files.internal("Images/RightImg.png"));
		WrongImg = new Texture(Gdx.files.internal("Images/WrongImg.png"));
		
		PauseImg = new Texture(Gdx.files.internal("Images/Pause.png"));
		
		// Passing false leaves the glyphs unflipped.
		SelectableFont = new BitmapFont(Gdx.files.internal("Fonts/SelectableFont.fnt"), false);
		SelectableFont.setScale(txtCnvX, txtCnvY);
	
		Sans20 = new BitmapFont(Gdx.files.internal("Fonts/Sans20.fnt"), false);
		Sans20.setScale(txtCnvX, txtCnvY);
		Sans32 = new BitmapFont(Gdx.files.internal("Fonts/Sans32.fnt"), false);
		Sans32.setScale(txtCnvX, txtCnvY);
		Sans50 = new BitmapFont(Gdx.files.internal("Fonts/Sans50.fnt"), false);
		Sans50.setScale(txtCnvX, txtCnvY);
		Sans75 = new BitmapFont(Gdx.files.internal("Fonts/Sans75.fnt"), false);
		Sans75.setScale(txtCnvX, txtCnvY);
		Sans125 = new BitmapFont(Gdx.files.internal("Fonts/Sans125.fnt"), false);
		Sans125.setScale(txtCnvX, txtCnvY);
		
		Soma130 = new BitmapFont(Gdx.files.internal("Fonts/Soma130.fnt"), false);
		Soma130.setScale(txtCnvX, txtCnvY);
		
		Stopwatch = new Stopwatch();
		GameData = new GameData();
				
		// Must follow the fonts and textures, because the Background constructor reads Sans20,
		// Grass, GrassBase and Cloud.
		Background = new Background();
		
		// Created last, so every field above is set when their constructors run.
		MainMenuScreen = new MainMenuScreen(game);
		GenerateLevelScreen = new GenerateLevelScreen(game);
		UserLevelScreen = new UserLevelScreen(game);
		GameOverScreen = new GameOverScreen(game);
	}
}
