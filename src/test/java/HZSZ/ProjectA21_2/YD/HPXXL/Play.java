package HZSZ.ProjectA21_2.YD.HPXXL;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start command: plays the game under Robolectric from a script of input (a file, or - for
 * standard input) and writes the pictures it asks for into a folder. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	public static void main(String[] args) {
		System.setProperty("play.script", args[0]);
		System.setProperty("play.out", args.length > 1 ? args[1] : "shots");
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script");
		if (script == null) {
			return;
		}
		try (BufferedReader in = new BufferedReader(script.equals("-")
				? new InputStreamReader(System.in) : new FileReader(script))) {
			Host.launch().run(in, new File(System.getProperty("play.out")));
		}
	}
}
