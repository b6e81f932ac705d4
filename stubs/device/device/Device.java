// Stand-in for the phone that the app runs on, over Robolectric: it launches the app's launcher
// activity from the manifest, plays the GL thread on a thread of its own (a 480x800 surface on
// the do-nothing GL of NoGL, then a frame about every 16 ms), sends touches and the back key into
// the game view, pauses and resumes the activity, and runs the main looper so that the activity's
// Handler messages are delivered.
package device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class Device
{
	public static final int WIDTH = 480, HEIGHT = 800;
	
	static
	{
		// The engine's natives stand in ShadowGdx2DPixmap and ShadowBufferUtils.
		GdxNativesLoader.disableNativesLoading = true;
	}
	
	public AndroidApplication activity;
	private ActivityController<? extends Activity> controller;
	private Thread glThread;
	private volatile boolean running;
	private volatile Throwable failure;
	private final AtomicInteger frames = new AtomicInteger();
	private final Object frame = new Object();
	
	/** Starts the launcher activity, as the launcher does, and lets it draw its first frames. */
	public Device launch() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		activity = (AndroidApplication)controller.get();
		AndroidGraphics graphics = (AndroidGraphics)activity.getGraphics();
		// onSurfaceCreated needs EGL, which has no stand-in; setupGL is the part of it that the
		// game needs.
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		GL10 gl = NoGL.create();
		running = true;
		glThread = new Thread(() -> {
			try
			{
				setupGL.invoke(graphics, gl);
				graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
				while( running )
				{
					synchronized( frame )
					{
						graphics.onDrawFrame(gl);
					}
					frames.incrementAndGet();
					Thread.sleep(16);
				}
			}
			catch( Throwable e )
			{
				failure = e;
			}
		}, "GLThread");
		glThread.start();
		frames(2);
		return this;
	}
	
	/** Lets the game run for ms milliseconds, delivering the main looper's messages meanwhile. */
	public void run(long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		do
		{
			idle();
			Thread.sleep(5);
		} while( System.currentTimeMillis() < end );
		idle();
	}
	
	/** Lets n whole frames pass. */
	public void frames(int n) throws Exception
	{
		int target = frames.get() + n + 1;
		long end = System.currentTimeMillis() + 10000;
		while( frames.get() < target )
		{
			idle();
			if( System.currentTimeMillis() > end )
				throw new IllegalStateException("no frame drawn");
			Thread.sleep(2);
		}
		idle();
	}
	
	private void idle()
	{
		if( failure != null )
			throw new IllegalStateException("the game failed on the GL thread", failure);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	public void press(int x, int y) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}
	
	public void release() throws Exception
	{
		// The up event goes at 0,0, unlike Android, where it comes at the finger's last point.
		touch(MotionEvent.ACTION_UP, 0, 0);
	}
	
	/** A press at screen pixel x,y (top-left origin) and its release, with frames after each. */
	public void tap(int x, int y) throws Exception
	{
		press(x, y);
		release();
	}
	
	private void touch(int action, int x, int y) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
		// Sent straight to the game view, skipping the activity's dispatchTouchEvent, which
		// Android calls first.
		gameView().dispatchTouchEvent(event);
		event.recycle();
		frames(2);
	}
	
	/**
	 * The back key, pressed and released between two frames, through the activity as the system
	 * delivers it.
	 */
	public void back() throws Exception
	{
		synchronized( frame )
		{
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		frames(2);
	}
	
	/** The user switches away from the app. */
	public void leave() throws Exception
	{
		controller.pause();
		frames(2);
	}
	
	/** The user comes back to the app. */
	public void comeBack() throws Exception
	{
		controller.resume();
		frames(2);
	}
	
	/** The activity ends and the app is launched again; the preferences stay. */
	public void restart() throws Exception
	{
		quit();
		launch();
	}
	
	public void quit() throws Exception
	{
		if( !activity.isFinishing() )
			activity.finish();
		if( !activity.isDestroyed() )
			controller.pause().stop().destroy();
		running = false;
		glThread.join();
		idle();
	}
	
	public Screen screen()
	{
		return ((Game)activity.getApplicationListener()).getScreen();
	}
	
	public MobclixMMABannerXLAdView banner() throws Exception
	{
		Field field = activity.getClass().getDeclaredField("adview");
		field.setAccessible(true);
		return (MobclixMMABannerXLAdView)field.get(activity);
	}
	
	public boolean bannerAttached() throws Exception
	{
		return banner().getParent() != null;
	}
	
	/** The preferences that the game keeps its best score in. */
	public SharedPreferences preferences()
	{
		return activity.getSharedPreferences("JakpotSMSettings", Context.MODE_PRIVATE);
	}
	
	/** The activities started since the last call. */
	public List<Intent> started()
	{
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		while( (intent = shadowOf(activity).getNextStartedActivity()) != null )
			intents.add(intent);
		return intents;
	}
	
	private View gameView()
	{
		return ((AndroidGraphics)activity.getGraphics()).getView();
	}
}
