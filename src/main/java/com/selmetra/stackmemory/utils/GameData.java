/*
 * Tracks level progress and builds each level's random layout, which is a block count per column
 * plus a colour value per block, from the current block and column counts.
 */
package com.selmetra.stackmemory.utils;

import com.badlogic.gdx.math.MathUtils;

public class GameData
{	
	private int numBlocks;
	private int numColumns;
	private int difficulty;

	private int[] levelLayout;
	private int[] colors;
	
	public Stopwatch gameTime = new Stopwatch();
	public int numMistakes;
	
	public GameData()
	{
		resetData();
		
		createLayout();
	}
	
	public void resetData()
	{
		numBlocks = 1;
		
		numColumns = 3;
		
		difficulty = 0;
		
		numMistakes = 0;
		
		gameTime.reset();
		gameTime.stop();
				
		createLayout();
	}
	
	private void createLayout()
	{
		// Per-column cap: 3 columns give ceil(4.56) = 5 and 4 columns give 7. The loop below ends
		// only while numBlocks fits under numColumns times this cap.
		int maxBlocks = MathUtils.ceil((numColumns + numColumns) * 0.76f) - (numColumns - 3) / 3;
		levelLayout = new int[numColumns];
		colors = new int[numBlocks];
				
		for(int i = 0; i < numColumns; i++)
			levelLayout[i] = 0;
		
		for(int i = 0; i < numBlocks; i++)
		{		
			int position;
			do
			{
				position = MathUtils.random(numColumns - 1);
			} while(levelLayout[position] >= maxBlocks);
			
			levelLayout[position]++;
			
			// random(difficulty) is inclusive, so a difficulty of 0 gives colour 0 every time.
			colors[i] = MathUtils.random(difficulty);
		}
	}
	
	public void setLevelComplete()
	{
		numBlocks++;
		// With 3 columns, reaching 10 blocks adds a fourth column.
		if(numBlocks > (numColumns * numColumns))
			numColumns++;
		
		createLayout();
	}
	
	public void retryLevel()
	{		
		createLayout();
	}
	
	public int[] getLayout()
	{
		return levelLayout;
	}
	
	public int getColor(int index)
	{
		return colors[index];
	}
	
	public int getNumBlocks()
	{
		return numBlocks;
	}
}
