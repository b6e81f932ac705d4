// Stand-in for the engine's native image decoder, which libGDX 0.9.9 ships for no machine here:
// load decodes the PNG with javax.imageio into a direct buffer; the other natives that the game
// reaches keep nothing. Any other native of the class fails loudly.
package device;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

@Implements(value = Gdx2DPixmap.class, callNativeMethodsByDefault = true)
public class ShadowGdx2DPixmap
{
	/**
	 * Ignores requestedFormat, unlike libGDX's native load, which converts the pixels to a
	 * requested format.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) throws IOException
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		if( image == null )
			return null;
		boolean alpha = image.getColorModel().hasAlpha();
		int bytesPerPixel = alpha ? 4 : 3;
		ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * bytesPerPixel);
		for( int y = 0; y < image.getHeight(); y++ )
			for( int x = 0; x < image.getWidth(); x++ )
			{
				int argb = image.getRGB(x, y);
				pixels.put((byte)(argb >> 16)).put((byte)(argb >> 8)).put((byte)argb);
				if( alpha )
					pixels.put((byte)(argb >>> 24));
			}
		pixels.flip();
		nativeData[0] = 0;
		nativeData[1] = image.getWidth();
		nativeData[2] = image.getHeight();
		nativeData[3] = alpha ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : Gdx2DPixmap.GDX2D_FORMAT_RGB888;
		return pixels;
	}
	
	@Implementation
	protected static void free(long basePtr)
	{
	}
	
	@Implementation
	protected static void setBlend(int blend)
	{
	}
	
	@Implementation
	protected static void setScale(int scale)
	{
	}
}
