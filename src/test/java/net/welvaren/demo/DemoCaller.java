package net.welvaren.demo;

import net.welvaren.jjbase.util.JJBase;

/**
 * Test helper: an application class outside jjbase, whose package names the project "demo".
 */
public class DemoCaller {
	public static String hiddenDir() {
		return JJBase.getProjectHiddenDir();
	}
}
