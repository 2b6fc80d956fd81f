package net.welvaren.jjbase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.Scanner;

/**
 * Project scope utility methods
 */
public class JJBase {

	/**
	 * @return the project specific hidden user dir e.g. /home/user/.project
	 */
	public static String getProjectHiddenDir() {
		String projectName = getProjectName();
		// The name is looked up again on every call and no trailing separator is added, e.g.
		// "/home/user" and "foo" give "/home/user/.foo".
		return System.getProperty("user.home") + File.separator + "." + projectName;
	}

	/**
	 * create a scanner with UTF-8 encoding
	 * @param file - is the default input file name
	 * @return the scanner with UTF-8 encoding
	 * @throws FileNotFoundException when the file is not found
	 */
	public static Scanner createUTF8Scanner(File file) throws FileNotFoundException {
		// Closing the scanner also closes this stream.
		return new Scanner(new FileInputStream(file), "UTF-8");
	}

	/**
	 * @return the project name (third package part of the first calling project class), or "UnknownProject"
	 */
	public static String getProjectName() {
		// The first frames are java.lang.Thread and this class itself. Those frames and the JDB
		// and RWT packages are passed over, so the name comes from the first other net.welvaren
		// frame, e.g. "net.welvaren.foo.Main" gives "foo".
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		
		String projectName = "UnknownProject";
		for (StackTraceElement stackTraceElement : stackTrace) {
			String className = stackTraceElement.getClassName();
			
			// skip the classes within JJBase, JDB and RWT
			if ( className.contains( "net.welvaren.jjbase") || className.contains( "net.welvaren.jdb") || className.contains( "net.welvaren.rwt")) continue;
			
			// search just for the first className which starts with "net.welvaren."
			if ( className.startsWith("net.welvaren.") ) {
				String[] values = className.split("\\.");
				if ( values.length > 2 ) {
					projectName = values[2];
					break;
				}
			}
		}
		
		// Every call writes the name to standard output, including each call made through
		// getProjectHiddenDir.
		System.out.println(projectName);
		return projectName;
	}

	/**
	 * @return base path (with separators), e.g. "/home/user/data/jdb/" or "/home/user/rwt/"
	 */
	public static String getBinDirPath() {
		// This is the decoded path of the code source: a directory for class folders or the jar
		// file itself, so a space stays a space.
		return URI.create(JJBase.class.getProtectionDomain().getCodeSource().getLocation().toString()).getPath();
	}

	/**
	 * @param clazz - class which should be located
	 * @return base path (with separators), e.g. "/home/user/data/jdb/" or "/home/user/rwt/"
	 */
	public static String getBinDirPath(Class<?> clazz) {
		return URI.create(clazz.getProtectionDomain().getCodeSource().getLocation().toString()).getPath();
	}
}
