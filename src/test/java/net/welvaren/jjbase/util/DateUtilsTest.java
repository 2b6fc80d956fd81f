/*
 * Fixes DateUtils' text formats, parsing, calendar comparisons, leap years, clamping, rounding,
 * weekday names, zone offsets and duration strings by asserting exact outputs. getDate takes a
 * zero-based month, since 0 formats as 01, while getDayOfMonth takes a one-based one. The default
 * locale is US for the whole class, so weekday and month names come out in English, and it is
 * restored afterwards.
 */
package net.welvaren.jjbase.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import net.welvaren.jjbase.model.Interval;

public class DateUtilsTest {
	/**
	 * Holds the default locale found before the tests so restoreLocale can put it back.
	 */
	private static Locale locale;

	@BeforeClass
	public static void englishNames() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static Calendar cal(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	@Test
	public void formatsOfOneDate() throws Exception {
		// Monday
		Date d = DateUtils.getDate(2014, 0, 27, 18, 19, 30, 5);
		assertEquals("2014-01-27 18:19", DateUtils.prettyDateLongFormat(d));
		assertEquals("2014-01-27 18:19:30", DateUtils.prettyDateLongFormatWithSeconds(d));
		assertEquals("2014-01-27 18:19:30.005", DateUtils.prettyDateLongFormatWithMillis(d));
		// 18:19 gives 19:00, so this format does not simply drop the minutes.
		assertEquals("2014-01-27 19:00", DateUtils.prettyDateLongFormatWithHours(d));
		assertEquals("2014-01-27", DateUtils.prettyDateShortestFormat(d));
		assertEquals("18:19", DateUtils.prettyDateShortFormat(d));
		assertEquals("18:19:30", DateUtils.prettyTimeLongFormat(d));
		assertEquals("18-19-30", DateUtils.prettyTimeLongFormatForDiretory(d));
		assertEquals("2014-01-27-18-19-30", DateUtils.prettyDateForFilename(d));
		// Same text as prettyDateForFilename for this date.
		assertEquals("2014-01-27-18-19-30", DateUtils.vidcutDateTimeFormat(d));
		assertEquals("2014-01-27", DateUtils.prettyDateForDirectoryName(d));
		// A null date formats as an empty string.
		assertEquals("", DateUtils.prettyDateLongFormat((Date) null));
		// Only the part up to the seconds is checked; the zone text after it is not asserted.
		assertTrue(DateUtils.prettyDateRTSPFormat(d).startsWith("Mon, 27 Jan 2014 18:19:30 "));
		assertEquals("Mon Jan 27 18:19:30 2014", DateUtils.fullDateFormat(d));
		// A round trip through the full format loses the 5 milliseconds.
		assertEquals(DateUtils.getDate(2014, 0, 27, 18, 19, 30, 0), DateUtils.parseFullDateFormat(DateUtils.fullDateFormat(d)));
		// Fields missing from the pattern come back as midnight.
		assertEquals(DateUtils.getDate(2014, 0, 27, 0, 0, 0, 0), DateUtils.parseDateFormat("27.01.2014", "dd.MM.yyyy"));
		Interval interval = new Interval(d, DateUtils.getDate(2014, 0, 27, 20, 0, 0, 0));
		assertEquals("18:19-20:00", interval.prettyIntervalShortFormat());
	}

	@Test
	public void prettyDateLongFormatParseGivesNullForEmptyOrBadInput() {
		assertEquals(DateUtils.getDate(2014, 0, 27, 18, 19, 0, 0), DateUtils.prettyDateLongFormatParse("2014-01-27 18:19"));
		// Empty text, null and text in another pattern all give null.
		assertNull(DateUtils.prettyDateLongFormatParse(""));
		assertNull(DateUtils.prettyDateLongFormatParse(null));
		assertNull(DateUtils.prettyDateLongFormatParse("27/01/2014"));
	}

	@Test
	public void calendarHelpers() {
		Calendar morning = cal(DateUtils.getDate(2014, 0, 27, 2, 0, 0, 0));
		Calendar noon = cal(DateUtils.getDate(2014, 0, 27, 12, 5, 9, 0));
		Calendar noonLater = cal(DateUtils.getDate(2014, 0, 27, 12, 5, 40, 0));
		assertTrue(DateUtils.isSameDay(morning, noon));
		// The same day and month in another year is not the same day.
		assertFalse(DateUtils.isSameDay(morning, cal(DateUtils.getDate(2015, 0, 27, 2, 0, 0, 0))));
		assertTrue(DateUtils.hourMinuteEquals(noon, noonLater));
		// hourMinuteEquals ignores seconds; isEqualsDates compares down to the second but ignores
		// milliseconds, so 999 ms still matches.
		assertFalse(DateUtils.isEqualsDates(noon, noonLater));
		assertTrue(DateUtils.isEqualsDates(noon, cal(DateUtils.getDate(2014, 0, 27, 12, 5, 9, 999))));
		assertArrayEquals(new int[] {12, 5, 9}, DateUtils.extractTimeFromCalendar(noon));
		// Passing the later time first gives 31000, the 31 seconds from 12:05:09 to 12:05:40.
		assertEquals(31000, DateUtils.getDistanceInMillis(noonLater.getTimeInMillis(), noon.getTimeInMillis()));
		// 1999 milliseconds truncates to 1 second.
		assertEquals(1, DateUtils.getDistanceInSeconds(new Date(0), new Date(1999)));
		long millis = noon.getTimeInMillis();
		assertEquals(2014, DateUtils.getYear(millis));
		// Day, month and time parts come back as zero-padded strings, with the month one-based.
		assertEquals("27", DateUtils.getDay(noon));
		assertEquals("01", DateUtils.getMonth(noon));
		assertEquals("12", DateUtils.getHour(millis));
		assertEquals("05", DateUtils.getMinute(millis));
		assertEquals("09", DateUtils.getSecond(millis));
		assertEquals("02:00:00", DateUtils.getTime(morning.getTimeInMillis()));

		assertTrue(DateUtils.validateDate(noon));
		Calendar february30 = Calendar.getInstance();
		// Non-lenient, so day 30 is not rolled over into March and validateDate can reject it.
		february30.setLenient(false);
		february30.set(2014, Calendar.FEBRUARY, 30);
		assertFalse(DateUtils.validateDate(february30));
	}

	@Test
	public void getDayOfMonthFollowsTheLeapRules() {
		// 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is.
		assertEquals(28, DateUtils.getDayOfMonth(1900, 2));
		assertEquals(29, DateUtils.getDayOfMonth(2000, 2));
		assertEquals(29, DateUtils.getDayOfMonth(2024, 2));
		assertEquals(28, DateUtils.getDayOfMonth(2023, 2));
		assertEquals(30, DateUtils.getDayOfMonth(2023, 4));
		// Month 13 is out of range yet gives 31.
		assertEquals(31, DateUtils.getDayOfMonth(2023, 13));
	}

	@Test
	public void checkTimeClampsToRange() {
		// Hours clamp to 0..23, minutes and seconds to 0..59, and elements past the third are
		// dropped; an empty array stays empty.
		assertArrayEquals(new int[] {23, 0, 59}, DateUtils.checkTime(new int[] {25, -3, 70, 9}));
		assertArrayEquals(new int[] {0, 59, 0}, DateUtils.checkTime(new int[] {-1, 60, -5}));
		assertArrayEquals(new int[0], DateUtils.checkTime(new int[0]));
	}

	@Test
	public void roundMinuteGoesToTheNearestMultiple() {
		// Seconds are ignored: 37 minutes is 7 past 30 and rounds down, 38 is 7 short of 45 and
		// rounds up; the result has zero seconds.
		assertEquals(DateUtils.getDate(2014, 0, 27, 10, 30, 0, 0), DateUtils.roundMinute(cal(DateUtils.getDate(2014, 0, 27, 10, 37, 45, 0)), 15).getTime());
		assertEquals(DateUtils.getDate(2014, 0, 27, 10, 45, 0, 0), DateUtils.roundMinute(cal(DateUtils.getDate(2014, 0, 27, 10, 38, 0, 0)), 15).getTime());
	}

	@Test
	public void weekdaysRoundTrip() {
		for (String day : DateUtils.WEEKDAYS) {
			// Parsing accepts upper-case names.
			assertEquals(day, DateUtils.getWeekDayString(DateUtils.parseWeekDay(day.toUpperCase())));
		}
		// An unknown name gives -1 or null, and the day after Sunday wraps round to MONDAY.
		assertEquals(-1, DateUtils.parseWeekDay("someday"));
		assertNull(DateUtils.getWeekDayString(0));
		assertEquals(DateUtils.MONDAY, DateUtils.getNextWeekday("Sunday"));
		assertNull(DateUtils.getNextWeekday("someday"));
		assertEquals(210615, DateUtils.convertToInt("monday", 10, 30, 15));
	}

	@Test
	public void timeZones() {
		List<String> zones = DateUtils.getTimeZones();
		// Checks the list's size and both of its ends; posixTimeZones holds POSIX rule strings.
		assertEquals(17, zones.size());
		assertEquals("Asia/Irkutsk", zones.get(0));
		assertEquals("Europe/Zagreb", zones.get(16));
		assertEquals("CET-1CEST,M3.5.0/2,M10.5.0/3", DateUtils.posixTimeZones.get(1));

		// Half-hour offsets and the sign both carry into the GMT identifier.
		assertEquals("GMT-03:30", DateUtils.getGmtIdentifier(TimeZone.getTimeZone("America/St_Johns")));
		assertEquals("GMT+05:30", DateUtils.getGmtIdentifier(TimeZone.getTimeZone("Asia/Kolkata")));

		TimeZone budapest = TimeZone.getTimeZone(DateUtils.HUNGARY_TIMEZONE_ID);
		TimeZone utc = TimeZone.getTimeZone("UTC");
		Date summer = DateUtils.getDate(2020, 6, 1, 12, 0, 0, 0);
		Date winter = DateUtils.getDate(2020, 0, 15, 12, 0, 0, 0);
		// HUNGARY_TIMEZONE_ID is expected two hours ahead of UTC in summer and one hour ahead in
		// winter, given in milliseconds.
		assertEquals(7200000, DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(budapest, utc, summer));
		assertEquals(3600000, DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(budapest, utc, winter));
		// The four-argument form compares one zone at two instants: winter minus summer is minus
		// one hour.
		assertEquals(-3600000, DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(budapest, winter, budapest, summer));
		// The two-argument form uses the current time.
		assertEquals(DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(budapest, utc, new Date()),
				DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(budapest, utc));
		// A null zone gives 0.
		assertEquals(0, DateUtils.calculateDiffBetweenRawOffsetWithDaySavings(null, utc));
	}

	@Test
	public void durations() {
		// 90061999 ms is 25 h 1 m 1 s 999 ms: hours do not wrap at 24 and milliseconds are
		// dropped; a negative value gives an empty string.
		assertEquals("25:01:01", DateUtils.prettyTimeFormat(90061999));
		assertEquals("", DateUtils.prettyTimeFormat(-1));
		assertEquals("1 h 10 m 30 s", DateUtils.prettyTimeUserFriendlyFormat(4230000));
		// Zero parts are left out, like the zero minutes here, and anything under a second gives
		// NA.
		assertEquals("1 h 30 s", DateUtils.prettyTimeUserFriendlyFormat(3630000));
		assertEquals("2 m 5 s", DateUtils.prettyTimeUserFriendlyFormat(125000));
		assertEquals("NA", DateUtils.prettyTimeUserFriendlyFormat(999));
		// Unlike prettyTimeFormat, hours wrap here, so 25 hours print as 01, and milliseconds are
		// kept.
		assertEquals("01:01:01.005", DateUtils.longToHumanStringForDebug(90061005));
	}
}
