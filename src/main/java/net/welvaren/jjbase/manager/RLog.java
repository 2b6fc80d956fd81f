/*
 * Static helpers that pass messages at info, warning or severe level to LogManager's shared
 * logger.
 */
package net.welvaren.jjbase.manager;

public class RLog {
	
	public static void info() {
		LogManager.getInstance().log.info("");
	}
	
	public static void info(String info) {
		LogManager.getInstance().log.info(info);
	}
	
	public static void warning(String warning) {
		LogManager.getInstance().log.warning(warning);
	}
	
	public static void severe(String severe) {
		LogManager.getInstance().log.severe(severe);
	}
}
