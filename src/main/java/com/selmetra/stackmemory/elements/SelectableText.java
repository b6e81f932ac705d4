/*
 * A text label that acts as a touch button, centred on a given point. It is drawn uppercase
 * normally and lowercase while a touch is inside its box, and it reports a press when the touch
 * lifts. Call update each frame before render so the case matches the current touch.
 */
package com.selmetra.stackmemory.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.selmetra.stackmemory.utils.Assets;
import com.selmetra.stackmemory.utils.SMUtils;

import java.util.Locale;

public class SelectableText
{	
	private Rectangle txtBnds;
	private Vector2 touchPos = new Vector2();
	private boolean selected = false;
	private boolean touched = false;
	
	private boolean multiLine;
	
	private String text;
	
	public SelectableText(int centerX, int centerY, String txt)
	{
		text = txt;
		multiLine = text.contains("\n");
		
		BitmapFont.TextBounds bnds;
		if(multiLine)
		{
			bnds = Assets.SelectableFont.getMultiLineBounds(text);
			// Only the lines after the first are scaled by the font's Y scale: the first line's
			// cap height is taken out, the rest is scaled, and the cap height is added back
			// unscaled.
			bnds.height -= Assets.SelectableFont.getCapHeight();
			bnds.height *= Assets.SelectableFont.getScaleY();
			bnds.height += Assets.SelectableFont.getCapHeight();
		}
		else
			bnds = Assets.SelectableFont.getBounds(text);
		
		txtBnds = new Rectangle(centerX - bnds.width / 2, centerY - bnds.height / 2, bnds.width, bnds.height);
	}
	
	/**
	 * Returns true only on the first frame with no touch after a touch whose last position was
	 * inside the box, so sliding out before lifting cancels the press.
	 */
	public boolean update()
	{
		boolean retVal = false;
		
		if(Gdx.input.isTouched())
		{
			touched = true;
			touchPos.x = Gdx.input.getX();
			// Input y grows downward and drawing y grows upward, so y is flipped.
			touchPos.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			
			selected = SMUtils.pointInRectangle(txtBnds, touchPos);
		}
		else if(touched)
		{
			retVal = selected;
			
			touched = false;
			selected = false;
		}
		
		return retVal;
	}
	
	public void render(SpriteBatch renderer)
	{
		String drawText;
		float drawHeight = txtBnds.y + txtBnds.height - Assets.SelectableFont.getAscent();
		
		if(multiLine)
		{
			if(selected)
				drawText = text.toLowerCase(Locale.ENGLISH);
			else
				drawText = text.toUpperCase(Locale.ENGLISH);
			
			Assets.SelectableFont.drawMultiLine(renderer, drawText, txtBnds.x, drawHeight, txtBnds.width, BitmapFont.HAlignment.CENTER);
		}
		else
		{
			if(selected)
				drawText = text.toLowerCase(Locale.ENGLISH);
			else
				drawText = text.toUpperCase(Locale.ENGLISH);
			
			Assets.SelectableFont.draw(renderer, drawText, txtBnds.x, drawHeight);
		}	
	}
}
