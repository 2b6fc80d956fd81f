/*
 * Sets up console and file logging for the application through one shared Logger.
 * initWithApplicationDir makes a logs folder under the project's hidden directory, deletes the
 * oldest log files there and hands a new time-stamped file name to init. init attaches a console
 * handler and a file handler that share one formatter. That formatter finds the code that called
 * RLog by walking the current thread's stack. getInstance creates the single instance lazily.
 */
package net.welvaren.jjbase.manager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.welvaren.jjbase.util.DateUtils;
import net.welvaren.jjbase.util.JJBase;

public class LogManager {
	/**
	 * These values are read when initWithApplicationDir runs, and they are not final, so changing
	 * them before that call changes the folder used and which existing files count as logs.
	 */
	public static String LOG_DIR_NAME = "logs";
	public static String LOG_FILE_EXT = "rlog";
	
	/**
	 * The formatter treats the frame just after the first frame whose class name contains this
	 * text as the caller.
	 */
	private static final String LOG_CLASS_NAME = "net.welvaren.jjbase.manager.RLog"; 
	public Logger log = Logger.getLogger(LogManager.class.getName());
	/**
	 * getLogFileName keeps this many existing log files when it prunes.
	 */
	public int logFileLimit = 30;
	
	private static LogManager instance;
	public static synchronized LogManager getInstance() {
		if (instance == null)
			instance = new LogManager();
		return instance;
	}
	
	public void initWithApplicationDir() {
		File logDir = checkAndCreateDir();
		// If the directory cannot be made, init is never called and the logger keeps its default
		// parent handlers.
		if (logDir != null && logDir.exists() && logDir.isDirectory()) {
			File logFile = new File(getLogFileName(logDir));
			init(logFile.getAbsolutePath());
		}
	}
	
	private String getLogFileName(File logDir) {
		if (logDir == null || !logDir.exists() || !logDir.isDirectory())
			return null;
		List<File> logFiles = new ArrayList<File>();
		for (String fileName : logDir.list()) {
			// Any entry whose name contains the extension text counts as a log, wherever that text
			// appears in the name.
			if (fileName.contains(LOG_FILE_EXT)) {
				File logFile = new File(logDir.getAbsolutePath() + File.separator + fileName);
				logFiles.add(logFile);
			}
			
		}
		// Oldest files first
		Collections.sort(logFiles, new Comparator<File>() {
			public int compare(File o1, File o2) {
				long o1m = o1.lastModified();
				long o2m = o2.lastModified();
				
				if (o1m < o2m)
					return -1;
				else if (o1m == o2m)
					return 0;
				else
					return 1;
			}
		});
		// Deletes the oldest files beyond the limit: with 33 files and a limit of 30, the first 3
		// in the sorted list go and 30 remain before the new file is added.
		if (logFiles.size() >= this.logFileLimit) {
			List<File> logToDelete = new ArrayList<File>();
			for (int i = 0; i < logFiles.size() - this.logFileLimit; i++) {
				File logFile = logFiles.get(i);
				logToDelete.add(logFile);
			}
			logFiles.removeAll(logToDelete);
			for (File file : logToDelete) {
				file.delete();
			}
		}
		String projectName = JJBase.getProjectName();
		String logFileName = logDir.getAbsolutePath() + File.separator + projectName + "_" + DateUtils.prettyDateForFilename(Calendar.getInstance());
		logFileName += "." + LOG_FILE_EXT;
		return logFileName;
	}
	
	private File checkAndCreateDir() {
		String projectDirPath = JJBase.getProjectHiddenDir();
		File projectDir = new File(projectDirPath);
		if (!projectDir.exists())
			projectDir.mkdirs();
		File logDir = new File(projectDir.getAbsolutePath() + File.separator + LOG_DIR_NAME);
		logDir.mkdir();
		return logDir;
	}

	public void init(String logFile) {
		try {
			System.out.println("INIT: " + logFile);
			FileHandler fileHandler = new FileHandler(logFile);
			// format runs on the thread that logs, which is why it can read that thread's stack to
			// find the caller.
			Formatter formatter = new Formatter() {

				@Override
				public String format(LogRecord record) {
					String originalMessage = record.getMessage();
					StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
					boolean afterLogClass = false;
					String classNameString = "";
					String methodName = "";
					int lineNumber = 0;
					// The caller is the first frame after the logging class
					for (StackTraceElement stackTraceElement : stackTrace) {
						methodName = stackTraceElement.getMethodName();
						lineNumber = stackTraceElement.getLineNumber();
						String className = stackTraceElement.getClassName();
						if (afterLogClass) {
							classNameString = className;
							break;
						}
						if (className.contains(LOG_CLASS_NAME))
							afterLogClass = true;
					}
					
					SimpleDateFormat timeFormat = new SimpleDateFormat(DateUtils.PRETTY_LONG_FORMAT_WITH_SECONDS);
					String logDate = timeFormat.format(new Date(record.getMillis()));
					String level = record.getLevel().getName();
					
					
					return "[" + logDate + "] " + level + " " + " " + classNameString + " " + methodName + ":" + lineNumber + " " + originalMessage + "\n";
				}
			};
			fileHandler.setFormatter(formatter);
			// Keeps records from also reaching the root logger's handlers, so each message prints
			// once in this format; each call to init adds another pair of handlers.
			log.setUseParentHandlers(false);
			ConsoleHandler consoleHandler = new ConsoleHandler();
			consoleHandler.setFormatter(formatter);
			log.addHandler(consoleHandler);
			log.addHandler(fileHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
