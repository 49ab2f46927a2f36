package wifis.totofull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program and feeds it a script: mvn -q test -Dtest=StartHarness -Dscript=FILE -Dshots=DIR
 * (not part of a plain mvn test: its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = BitmapSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
	@Test
	public void run() throws Exception {
		if (!Boolean.getBoolean("keepData"))
			GameHarness.clearData();
		GameHarness harness = new GameHarness().start();
		harness.run(new File(System.getProperty("script", "src/test/resources/scripts/menu.txt")),
				new File(System.getProperty("shots", "target/shots")));
	}
}
