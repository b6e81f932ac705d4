// Stand-in for the phone's OpenGL ES: a GL10 (and GL11) that draws nothing and answers every call
// with Java's default value (0, false, null), so the engine takes its plain GL10 path.
package device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NoGL
{
	public static GL10 create()
	{
		return (GL10)Proxy.newProxyInstance(NoGL.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
			(proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if( type == boolean.class )
					return false;
				if( type == float.class )
					return 0f;
				if( type == long.class )
					return 0L;
				if( type.isPrimitive() && type != void.class )
					return 0;
				return null;
			});
	}
}
