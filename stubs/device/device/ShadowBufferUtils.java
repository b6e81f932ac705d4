// Stand-in for the engine's native buffer helpers, which libGDX 0.9.9 ships for no machine here:
// the two that the game reaches, in plain Java. Any other native of the class fails loudly.
package device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(value = BufferUtils.class, callNativeMethodsByDefault = true)
public class ShadowBufferUtils
{
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes)
	{
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}
	
	// Copies numFloats floats from src, starting at offset, to the start of dst.
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset)
	{
		FloatBuffer floats = dst instanceof ByteBuffer ? ((ByteBuffer)dst).duplicate().order(ByteOrder.nativeOrder()).clear().asFloatBuffer()
			: ((FloatBuffer)dst).duplicate().clear();
		floats.put(src, offset, numFloats);
	}
}
