/*
 * Checks that LogManager leaves records with the root logger's handlers while no log file could be
 * opened. It then checks that initWithApplicationDir sends records only to a new file under the
 * home directory, after deleting the oldest existing logs there. A capturing handler on the root
 * logger counts what still reaches the parent side. user.home points at a temporary folder during
 * the test.
 */
package net.welvaren.jjbase.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void initWithApplicationDirRotatesAndLogsTheCaller() throws Exception {
		final List<LogRecord> parentRecords = new ArrayList<LogRecord>();
		Handler parentHandler = new Handler() {
			public void publish(LogRecord record) { parentRecords.add(record); }
			public void flush() {}
			public void close() {}
		};
		// Attached to the root logger, so any record passed up to parent handlers lands in
		// parentRecords.
		Logger.getLogger("").addHandler(parentHandler);
		String home = System.getProperty("user.home");
		try {
			// A file that can't be opened leaves the console (parent) handlers in use
			LogManager.getInstance().init(new File(tmp.getRoot(), "missing/x.rlog").getPath());
			RLog.severe("before init");
			assertEquals(1, parentRecords.size());

			// The caller is in jjbase, so the project is unknown
			System.setProperty("user.home", tmp.getRoot().getPath());
			File logDir = new File(tmp.getRoot(), ".UnknownProject/logs");
			assertTrue(logDir.mkdirs());
			// Thirty-two old logs, each one second newer than the last, so old0 and old1 are the
			// two oldest.
			for (int i = 0; i < 32; i++) {
				File old = new File(logDir, "old" + i + ".rlog");
				assertTrue(old.createNewFile());
				old.setLastModified(1000000000000L + i * 1000L);
			}
			LogManager.getInstance().initWithApplicationDir();
			RLog.info("first record");
			RLog.warning("second record");
			// Still one: after initWithApplicationDir the two new records no longer reach the
			// parent handlers.
			assertEquals(1, parentRecords.size());

			assertFalse(new File(logDir, "old0.rlog").exists());
			assertFalse(new File(logDir, "old1.rlog").exists());
			assertTrue(new File(logDir, "old2.rlog").exists());
			// The new file is named after the project, followed by a four-digit year and five
			// two-digit fields joined by hyphens.
			File[] created = logDir.listFiles((dir, name) -> name.matches("UnknownProject_\\d{4}(-\\d\\d){5}\\.rlog"));
			assertEquals(1, created.length);
			String log = new String(Files.readAllBytes(created[0].toPath()), StandardCharsets.UTF_8);
			String caller = LogManagerTest.class.getName() + " initWithApplicationDirRotatesAndLogsTheCaller:";
			// Each line holds the bracketed time, the level followed by two spaces, the calling
			// class, method and line number, then the message.
			assertTrue(log, log.matches("(?s)\\[[-0-9 :]+\\] INFO  " + caller + "\\d+ first record\n"
					+ "\\[[-0-9 :]+\\] WARNING  " + caller + "\\d+ second record\n"));
		} finally {
			// Restored in finally so a failed assertion does not leave later tests with the
			// temporary home or the extra handler.
			System.setProperty("user.home", home);
			Logger.getLogger("").removeHandler(parentHandler);
		}
	}
}
