/*
 * Sets up file logging under the application directory, lists which parts of a four-hour span two
 * existing recordings leave uncovered, and sorts numbered file names by their numbers, logging at
 * the start and the end. The logging setup comes first so the later RLog calls already have their
 * target.
 */
package net.welvaren.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.welvaren.jjbase.manager.LogManager;
import net.welvaren.jjbase.manager.RLog;
import net.welvaren.jjbase.model.Interval;
import net.welvaren.jjbase.util.DateUtils;
import net.welvaren.jjbase.util.StringUtils;

/**
 * What an application does with jjbase: logs to ~/.example/logs, finds the missing pieces of a
 * day's recording and sorts numbered file names.
 */
public class Example {

	public static void main(String[] args) {
		LogManager.getInstance().initWithApplicationDir();
		RLog.info("Example started");

		// 08:00-12:00 is wanted, 09:00-10:00 and 11:30-13:00 are already there
		Interval when = new Interval(DateUtils.getDate(2026, 11, 17, 8, 0, 0, 0), DateUtils.getDate(2026, 11, 17, 12, 0, 0, 0));
		List<Interval> existing = new ArrayList<Interval>(Arrays.asList(
				new Interval(DateUtils.getDate(2026, 11, 17, 9, 0, 0, 0), DateUtils.getDate(2026, 11, 17, 10, 0, 0, 0)),
				new Interval(DateUtils.getDate(2026, 11, 17, 11, 30, 0, 0), DateUtils.getDate(2026, 11, 17, 13, 0, 0, 0))));
		// With threshold 0 every gap is kept; going by the bounds IntervalTest expects, each gap
		// stops one millisecond before a covered piece and starts one after it, here from 08:00 to
		// just before 09:00 and from just after 10:00 to just before 11:30.
		List<Interval> missing = Interval.getMissingIntervals(when, existing, 0);
		Collections.sort(missing);
		System.out.println("Missing intervals:");
		for (Interval interval : missing) {
			System.out.println("  " + DateUtils.prettyDateLongFormatWithSeconds(interval));
		}

		List<String> files = new ArrayList<String>(Arrays.asList("record10.mp4", "record2.mp4", "record1.mp4", "record21.mp4"));
		// Digit runs compare by value, giving record1, record2, record10, record21 rather than
		// plain string order.
		Collections.sort(files, (lhs, rhs) -> StringUtils.naturalOrderOfStrings(lhs, rhs, null));
		System.out.println("Sorted files: " + files);
		RLog.warning("Example finished with " + missing.size() + " missing intervals");
	}
}
