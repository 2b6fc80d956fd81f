/*
 * Checks that JJBase derives the project name and hidden directory from the calling application's
 * package and opens UTF-8 scanners. It also checks that JJBase finds the class-path root of a
 * class, including a class loaded from a folder whose name has a space. user.home is redirected to
 * a temporary folder and restored in finally.
 */
package net.welvaren.jjbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.welvaren.demo.DemoCaller;

public class JJBaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void projectNameAndHiddenDirComeFromTheCallingApplication() {
		String home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		try {
			// Called through DemoCaller, whose package names the project demo, so the result is
			// the redirected home plus .demo.
			assertEquals(tmp.getRoot().getPath() + File.separator + ".demo", DemoCaller.hiddenDir());
			// jjbase's own classes are passed over, and nothing else here is a net.welvaren class
			assertEquals("UnknownProject", JJBase.getProjectName());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void createUTF8ScannerReadsNonAsciiText() throws Exception {
		File file = tmp.newFile("text.txt");
		// Letters that take more than one byte in UTF-8, plus a line break to check line
		// splitting.
		Files.write(file.toPath(), "árvíztűrő tükörfúrógép\nß".getBytes(StandardCharsets.UTF_8));
		try (Scanner scanner = JJBase.createUTF8Scanner(file)) {
			assertEquals("árvíztűrő tükörfúrógép", scanner.nextLine());
			assertEquals("ß", scanner.nextLine());
			assertFalse(scanner.hasNextLine());
		}
	}

	@Test
	public void binDirPathHoldsTheClasses() throws Exception {
		assertTrue(new File(JJBase.getBinDirPath(), "net/welvaren/jjbase/util/JJBase.class").exists());
		assertTrue(new File(JJBase.getBinDirPath(JJBaseTest.class), "net/welvaren/jjbase/util/JJBaseTest.class").exists());
		// A file URL encodes the space, so this checks that the path is turned back into the real
		// folder name.
		File dir = tmp.newFolder("with space");
		File spaced = new File(dir, "net/welvaren/demo/DemoCaller.class");
		spaced.getParentFile().mkdirs();
		Files.copy(DemoCaller.class.getResourceAsStream("DemoCaller.class"), spaced.toPath());
		// A null parent makes this loader define the class itself, so its location is the spaced
		// folder and not the test classes.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, null)) {
			assertTrue(new File(JJBase.getBinDirPath(loader.loadClass(DemoCaller.class.getName())), "net/welvaren/demo/DemoCaller.class").exists());
		}
	}
}
