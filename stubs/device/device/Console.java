// The start command's front end on the Device stand-in: launches the app, then reads commands
// from standard input, one a line, until quit or the end of input, and prints the app's state
// after starting and after each command. Run by ./start
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.selmetra.stackmemory.utils.Assets;

@RunWith(RobolectricTestRunner.class)
public class Console
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Console.class);
		for( Failure failure : result.getFailures() )
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
	
	@Test
	public void run() throws Exception
	{
		Device device = new Device().launch();
		print(device);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while( (line = in.readLine()) != null && !line.trim().equals("quit") )
		{
			String[] words = line.trim().split("\\s+");
			try
			{
				switch( words[0] )
				{
				case "tap": device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
				case "press": device.press(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
				case "release": device.release(); break;
				case "wait": device.run(Long.parseLong(words[1])); break;
				case "back": device.back(); break;
				case "leave": device.leave(); break;
				case "return": device.comeBack(); break;
				case "restart": device.restart(); break;
				default: throw new IllegalArgumentException("unknown command");
				}
				print(device);
			}
			catch( IllegalArgumentException | ArrayIndexOutOfBoundsException e )
			{
				System.out.println("error: cannot read '" + line + "' (" + e.getMessage() + "); commands: tap X Y, press X Y, release, wait MS, back, leave, return, restart, quit");
			}
		}
		device.quit();
	}
	
	private static void print(Device device) throws Exception
	{
		StringBuilder started = new StringBuilder();
		for( Intent intent : device.started() )
		{
			started.append(started.length() == 0 ? "" : ",");
			started.append(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
			if( intent.getData() != null )
				started.append(" ").append(intent.getData());
			if( intent.getExtras() != null )
				for( String key : intent.getExtras().keySet() )
					started.append(" ").append(key).append("=").append(intent.getExtras().get(key));
		}
		System.out.println("screen=" + device.screen().getClass().getSimpleName()
			+ " blocks=" + Assets.GameData.getNumBlocks()
			+ " layout=" + Arrays.toString(Assets.GameData.getLayout())
			+ " mistakes=" + Assets.GameData.numMistakes
			+ " best=" + device.preferences().getInt("Score0", 0) + "/" + device.preferences().getLong("Time0", 0)
			+ " banner=" + (device.bannerAttached() ? "attached" : "detached") + "/" + (device.banner().isPaused() ? "paused" : "running")
			+ " started=" + started);
	}
}
