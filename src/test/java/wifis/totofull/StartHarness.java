package wifis.totofull;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program and feeds it a script: mvn -q test -Dtest=StartHarness -Dscript=FILE -Dshots=DIR
 * (not part of a plain mvn test: its name does not end in Test).
 */
public class StartHarness extends GameTestBase {
	@Override
	@Before
	public void freshInstall() {
		if (!Boolean.getBoolean("keepData"))
			super.freshInstall();
	}

	@Test
	public void run() throws Exception {
		game.start().run(new File(System.getProperty("script", "src/test/resources/scripts/menu.txt")),
				new File(System.getProperty("shots", "target/shots")));
	}
}
