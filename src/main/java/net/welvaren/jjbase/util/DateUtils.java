package net.welvaren.jjbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.welvaren.jjbase.manager.RLog;
import net.welvaren.jjbase.model.Interval;

public final class DateUtils {
	public static final String MONDAY = "monday";
	public static final String TUESDAY = "tuesday";
	public static final String WEDNESDAY = "wednesday";
	public static final String THURSDAY = "thursday";
	public static final String FRIDAY = "friday";
	public static final String SATURDAY = "saturday";
	public static final String SUNDAY = "sunday";
	public static final List<String> WEEKDAYS = Arrays.asList(MONDAY, TUESDAY, WEDNESDAY,
			THURSDAY, FRIDAY, SATURDAY, SUNDAY);
	
	/**
	 * Each product is computed in int before widening to long. The largest, 604,800,000, still
	 * fits below Integer.MAX_VALUE, so a longer span written the same way would need a long
	 * operand.
	 */
	public static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;
	public static final long ONE_DAY = 24 * 60 * 60 * 1000;
	public static final long ONE_HOUR =  60 * 60 * 1000;
	public static final long ONE_MINUTE =  60 * 1000;
	public static final long ONE_SECOND =  1000;
	/**
	 * Equals 24 * 60.
	 */
	public static final long ONE_DAY_IN_MIN = 1440;

	public static final String PRETTY_LONG_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String PRETTY_LONG_FORMAT_WITH_SECONDS = "yyyy-MM-dd HH:mm:ss";
	public static final String PRETTY_LONG_FORMAT_WITH_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String PRETTY_FILEDATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
	public static final String PRETTY_SHORT_FORMAT = "yyyy-MM-dd";
	public static final String PRETTY_SHORT_FORMAT_WITH_HOUR = "yyyy-MM-dd HH";
	public static final String FULL_FORMAT = "EEE MMM dd HH:mm:ss yyyy";
	public static final String RTSP_FORMAT = "E, dd MMM yyyy HH:mm:ss zzz";
	
	/** timeZone ids */
	public static final String HUNGARY_TIMEZONE_ID = "Europe/Budapest";
	public static final String CROATIA_TIMEZONE_ID = "Europe/Zagreb";
	public static final String MONTENEGRO_TIMEZONE_ID = "Europe/Podgorica";
	public static final String BULGARIA_TIMEZONE_ID = "Europe/Sofia";
	public static final String ROMANIA_TIMEZONE_ID = "Europe/Bucharest";
	public static final String SLOVAKIA_TIMEZONE_ID = "Europe/Bratislava";
	public static final String SERBIA_TIMEZONE_ID = "Europe/Belgrade";
	public static final String UKRAINE_TIMEZONE_ID = "Europe/Kiev";
	public static final String RUSSIA_KALININGRAD_TIMEZONE_ID = "Europe/Kaliningrad";
	public static final String RUSSIA_MOSCOW_TIMEZONE_ID = "Europe/Moscow";
	public static final String RUSSIA_YEKATERINBURG_TIMEZONE_ID = "Asia/Yekaterinburg";
	public static final String RUSSIA_OMSK_TIMEZONE_ID = "Asia/Omsk";
	public static final String RUSSIA_KRASNOYARSK_TIMEZONE_ID = "Asia/Krasnoyarsk";
	public static final String RUSSIA_IRKUTSK_TIMEZONE_ID = "Asia/Irkutsk";
	public static final String RUSSIA_YAKUTSK_TIMEZONE_ID = "Asia/Yakutsk";
	public static final String RUSSIA_VLADIVOSTOK_TIMEZONE_ID = "Asia/Vladivostok";
	public static final String RUSSIA_MAGADAN_TIMEZONE_ID = "Asia/Magadan";
	
	private static final List<String> TIMEZONES = Arrays.asList(HUNGARY_TIMEZONE_ID, CROATIA_TIMEZONE_ID,
			MONTENEGRO_TIMEZONE_ID,BULGARIA_TIMEZONE_ID,ROMANIA_TIMEZONE_ID,SLOVAKIA_TIMEZONE_ID,SERBIA_TIMEZONE_ID,
			UKRAINE_TIMEZONE_ID,
			RUSSIA_KALININGRAD_TIMEZONE_ID,RUSSIA_MOSCOW_TIMEZONE_ID,RUSSIA_YEKATERINBURG_TIMEZONE_ID,RUSSIA_OMSK_TIMEZONE_ID,
			RUSSIA_KRASNOYARSK_TIMEZONE_ID,RUSSIA_IRKUTSK_TIMEZONE_ID,RUSSIA_YAKUTSK_TIMEZONE_ID,RUSSIA_VLADIVOSTOK_TIMEZONE_ID,
			RUSSIA_MAGADAN_TIMEZONE_ID);

	/** posix timezone strings indexed by the timediff from UTC */
	public static Map<Integer, String> posixTimeZones = new HashMap<Integer, String>();
	
	public static TimeZone systemTimeZone;
	
	static {
		// Keys are whole hours east of UTC, from -14 to 13. Following the POSIX convention, the
		// offset inside each string has the opposite sign, so key 1 maps to a "-1" string. Any
		// other offset gives null from get().
		posixTimeZones.put(-14,"<GMT+14>+14");
		posixTimeZones.put(-13,"<GMT+13>+13");
		posixTimeZones.put(-12,"<GMT+12>+12");
		posixTimeZones.put(-11,"SST11");
		posixTimeZones.put(-10,"HAST10HADT,M3.2.0,M11.1.0");
		posixTimeZones.put(-9,"AKST9AKDT,M3.2.0,M11.1.0");
		posixTimeZones.put(-8,"PST8PDT,M3.2.0,M11.1.0");
		posixTimeZones.put(-7,"MST7MDT,M3.2.0,M11.1.0");
		posixTimeZones.put(-6,"CST6CDT,M3.2.0,M11.1.0");
		posixTimeZones.put(-5,"CST5CDT,M3.2.0/0,M11.1.0/1");
		posixTimeZones.put(-4,"PYT4PYST,M10.3.0/0,M3.2.0/0");
		posixTimeZones.put(-3,"BRT3BRST,M11.1.0/0,M2.5.0/0");
		posixTimeZones.put(-2,"FNT2");
		posixTimeZones.put(-1,"AZOT1AZOST,M3.5.0/0,M10.5.0/1");
		posixTimeZones.put(0,"GMT0BST,M3.5.0/1,M10.5.0");
		posixTimeZones.put(1, "CET-1CEST,M3.5.0/2,M10.5.0/3");
		posixTimeZones.put(2, "EET-2EEST,M3.5.0/3,M10.5.0/4");
		posixTimeZones.put(3, "MSK-3MSD,M3.5.0,M10.5.0/3");
		posixTimeZones.put(4, "AZT-4AZST,M3.5.0/4,M10.5.0/5");
		posixTimeZones.put(5, "PKT-5");
		posixTimeZones.put(6, "OMST-6OMSST,M3.5.0,M10.5.0/3");
		posixTimeZones.put(7, "WIT-7");
		posixTimeZones.put(8, "CST-8");
		posixTimeZones.put(9, "JST-9");
		posixTimeZones.put(10, "EST-10EST,M10.1.0,M3.5.0/3");
		posixTimeZones.put(11, "SBT-11");
		posixTimeZones.put(12, "NZST-12NZDT,M9.5.0,M4.1.0/3");
		posixTimeZones.put(13, "TOT-13");
		
		// Sorts the fixed-size list in place, so getTimeZones() returns the ids in alphabetical
		// order rather than declaration order. Arrays.asList allows set() but not add or remove,
		// which is all the sort needs.
		Collections.sort(TIMEZONES);
		// Stays null until other code sets it; nothing in this class reads or assigns it again.
		systemTimeZone = null;
	}
	
	
	/**
	 * Returns a read-only view over the shared sorted list, so callers cannot reorder it for
	 * everyone else.
	 */
	public static List<String> getTimeZones() {
		return Collections.unmodifiableList(TIMEZONES);
	}
	
	/**
	 * Fields are read in each calendar's own time zone, so the same instant in two zones can
	 * compare unequal. Seconds and milliseconds are ignored.
	 */
	public static boolean hourMinuteEquals(Calendar one, Calendar two) {
		try {
			int oneYear = one.get(Calendar.YEAR);
			int oneMonth = one.get(Calendar.MONTH);
			int oneDay = one.get(Calendar.DATE);
			int oneHour = one.get(Calendar.HOUR_OF_DAY);
			int oneMinute = one.get(Calendar.MINUTE);

			int twoYear = two.get(Calendar.YEAR);
			int twoMonth = two.get(Calendar.MONTH);
			int twoDay = two.get(Calendar.DATE);
			int twoHour = two.get(Calendar.HOUR_OF_DAY);
			int twoMinute = two.get(Calendar.MINUTE);

			if( (oneYear == twoYear) &&
					(oneMonth == twoMonth) &&
					(oneDay == twoDay) &&
					(oneHour == twoHour) &&
					(oneMinute == twoMinute)) {

				return true;
			} else {
				return false;
			}
		} catch(ArrayIndexOutOfBoundsException e) {
			RLog.warning("This should not happen!");
			e.printStackTrace();
			return false;
		}

	}
	/**
	 * Checks time (HH:MM:SS) vector against illegal values, sets values to max/min if needed.
	 * @param time Vector: given hour, minute and second values
	 * @return Vector: size of given time vector and their values set to acceptable ranges
	 */
	public static int[] checkTime(int[] time)
	{
		// Only the first three elements (hour, minute, second) are kept and any extra are dropped.
		// An empty array gives an empty result. For example, {25, -3, 70, 9} becomes {23, 0, 59}.
		int size = time.length > 3 ? 3 : time.length;
		int[] retTime = new int[size];

		if(size > 0) {
			retTime[0] = time[0];
			if(retTime[0] > 23) {
				retTime[0] = 23;
			}
			if(retTime[0] < 0) {
				retTime[0] = 0;
			}
		}

		if(size > 1) {
			retTime[1] = time[1];
			if(retTime[1] > 59) {
				retTime[1] = 59;
			}
			if(retTime[1] < 0) {
				retTime[1] = 0;
			}
		}

		if(size > 2) {
			retTime[2] = time[2];
			if(retTime[2] > 59) {
				retTime[2] = 59;
			}
			if(retTime[2] < 0) {
				retTime[2] = 0;
			}
		}

		return retTime;
	}

	
	
	public static int calculateDiffBetweenRawOffsetWithDaySavings(TimeZone tz1, TimeZone tz2) {
		if (tz1 == null) {
			RLog.warning("First TZ is null " + tz1);
			return 0;
		}
		
		if (tz2 == null) {
			RLog.warning("Second TZ is null " + tz2);
			return 0;
		}
		
		// The result is tz1 minus tz2 in milliseconds, and DST is evaluated at the current
		// instant. Europe/Budapest in summer is 3,600,000 + 3,600,000; against UTC that gives
		// 7,200,000. A null zone also yields 0, which cannot be told apart from two equal offsets.
		int tz1Time=tz1.getRawOffset()+ (tz1.inDaylightTime(Calendar.getInstance(tz1).getTime()) ? tz1.getDSTSavings():0);
		int tz2Time=tz2.getRawOffset()+ (tz2.inDaylightTime(Calendar.getInstance(tz2).getTime()) ? tz2.getDSTSavings():0);
		
		return tz1Time - tz2Time;
	}
	
	
	public static int calculateDiffBetweenRawOffsetWithDaySavings(TimeZone tz1, Date tz1Date, TimeZone tz2, Date tz2Date) {
		if (tz1 == null) {
			RLog.warning("First TZ is null " + tz1);
			return 0;
		}
		
		if (tz2 == null) {
			RLog.warning("Second TZ is null " + tz2);
			return 0;
		}
		
		// Each zone's DST state is checked at its own date, so the two zones may be compared at
		// different instants.
		int tz1Time=tz1.getRawOffset()+ (tz1.inDaylightTime(tz1Date) ? tz1.getDSTSavings():0);
		int tz2Time=tz2.getRawOffset()+ (tz2.inDaylightTime(tz2Date) ? tz2.getDSTSavings():0);
		
		return tz1Time - tz2Time;
	}
	
	public static int calculateDiffBetweenRawOffsetWithDaySavings(TimeZone tz1, TimeZone tz2, Date tzDate) {
		
		// Uses a single instant for both zones.
		return calculateDiffBetweenRawOffsetWithDaySavings(tz1, tzDate, tz2, tzDate);
	}
	
	public static String getGmtIdentifier(TimeZone timeZone) {
		StringBuilder ret = new StringBuilder().append("GMT");
		// Uses the raw offset only, so DST never changes the result. For -12,600,000 ms, hour is
		// -3 (integer division truncates toward zero) and minute is |-210| % 60 = 30, giving
		// "GMT-03:30".
		int rawOffset = timeZone.getRawOffset();
		int hour =  rawOffset/(1000*60*60);
		int minute=  (Math.abs(rawOffset/(1000*60))% 60);
		
		ret.append(hour<0?"-":"+");
		ret.append(Math.abs(hour)<10?"0":"").append(Math.abs(hour));
		ret.append(':');
		ret.append(minute<10?"0":"").append(minute);
		
		return ret.toString();
	}
	
	/**
	 * Returns the number of days in the given month (1 = January ... 12 = December).
	 */
	public static int getDayOfMonth(int year, int month) {
		// The month here is 1-based, unlike Calendar.MONTH. A month outside 1..12 matches no case
		// and returns 31. The Gregorian leap rule gives 28 for 1900 and 29 for 2000.
		int day = 31;
		
		switch (month) {
		case 1:
			day = 31;
			break;
		case 2:
			if(((year % 4) == 0 && (year % 100) != 0) || (year % 400) == 0) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		case 3:
			day = 31;
			break;
		case 4:
			day = 30;
			break;
		case 5:
			day = 31;
			break;
		case 6:
			day = 30;
			break;
		case 7:
			day = 31;
			break;
		case 8:
			day = 31;
			break;
		case 9:
			day = 30;
			break;
		case 10:
			day = 31;
			break;
		case 11:
			day = 30;
			break;
		case 12:
			day = 31;
			break;
		}

		return day;
	}

	/**
	 * Extracts the hours, minutes, and seconds from a Calendar object.<br>
	 * The array will be of length 3, containing the following:
	 * <ul>
	 * 	<li>hours: 0 through 23</li>
	 * 	<li>minutes: 0 through 59</li>
	 * 	<li>seconds: 0 through 59</li>
	 * </ul>
	 * 
	 * @param calendar A Calendar object
	 * @return An integer array containing the hours (index 0), minutes (index 1), and seconds (index 2)
	 */
	public static int[] extractTimeFromCalendar(Calendar calendar) {
		int[] ret = new int[3];
		ret[0] = calendar.get(Calendar.HOUR_OF_DAY);
		ret[1] = calendar.get(Calendar.MINUTE);
		ret[2] = calendar.get(Calendar.SECOND);

		return ret;
	}

	/**
	 * Matching is case-insensitive. The results are Calendar constants (SUNDAY = 1 through
	 * SATURDAY = 7), not 0-based indexes, and any other string gives -1. A null argument throws
	 * NullPointerException.
	 */
	public static int parseWeekDay(String weekDay) {
		if (weekDay.equalsIgnoreCase(MONDAY)) {
			return Calendar.MONDAY;
		} else if (weekDay.equalsIgnoreCase(TUESDAY)) {
			return Calendar.TUESDAY;
		} else if (weekDay.equalsIgnoreCase(WEDNESDAY)) {
			return Calendar.WEDNESDAY;
		} else if (weekDay.equalsIgnoreCase(THURSDAY)) {
			return Calendar.THURSDAY;
		} else if (weekDay.equalsIgnoreCase(FRIDAY)) {
			return Calendar.FRIDAY;
		} else if (weekDay.equalsIgnoreCase(SATURDAY)) {
			return Calendar.SATURDAY;
		} else if (weekDay.equalsIgnoreCase(SUNDAY)) {
			return Calendar.SUNDAY;
		}

		return -1;
	}

	/**
	 * Sunday wraps round to Monday. Any unrecognised name returns null.
	 */
	public static String getNextWeekday(String weekday) {
		String currentWeekday = weekday.toLowerCase();
		
		if(currentWeekday.equals(MONDAY)) {
			return TUESDAY;
		} else if(currentWeekday.equals(TUESDAY)) {
			return WEDNESDAY;
		} else if(currentWeekday.equals(WEDNESDAY)) {
			return THURSDAY;
		} else if(currentWeekday.equals(THURSDAY)) {
			return FRIDAY;
		} else if(currentWeekday.equals(FRIDAY)) {
			return SATURDAY;
		} else if(currentWeekday.equals(SATURDAY)) {
			return SUNDAY;
		} else if(currentWeekday.equals(SUNDAY)) {
			return MONDAY;
		}

		return null;
	}
	
	/**
	 * This is the inverse of parseWeekDay. Values outside the Calendar day constants return null.
	 */
	public static String getWeekDayString(int calendarConstant) {
		switch (calendarConstant) {
		case Calendar.SUNDAY:
			return SUNDAY;
		case Calendar.MONDAY:
			return MONDAY;
		case Calendar.TUESDAY:
			return TUESDAY;
		case Calendar.WEDNESDAY:
			return WEDNESDAY;
		case Calendar.THURSDAY:
			return THURSDAY;
		case Calendar.FRIDAY:
			return FRIDAY;
		case Calendar.SATURDAY:
			return SATURDAY;
		}

		return null;
	}

	/**
	 * Checks whether two dates are on the same day, ignoring time.</p>
	 * 28 Oct 2002 11:45 and 28 Oct 2002 02:00 are on the same day.</p> 
	 * 
	 * @param cal1 First Calendar to check, not altered, not null.
	 * @param cal2 Second Calendar to check, not altered, not null.
	 * @return <code>true</code> if they represent the same day.
	 * @throws IllegalArgumentException - if calendar(s) are null
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if(cal1 == null || cal2 == null)
			throw new IllegalArgumentException("The dates must not be null");
		
		// Comparing ERA as well keeps a BC year from matching the same-numbered AD year. Each
		// calendar is read in its own zone.
		return ((cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)) && (cal1
				.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1
				.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)));
	}
	
	public static long convertToInt(String weekday, int hours, int minutes, int seconds) {
		long ret = 0;

		// Counts seconds from a weekly origin built on Calendar constants, where SUNDAY is 1.
		// Monday 10:30:15 gives 2*86400 + 36000 + 1800 + 15 = 210615. An unknown weekday adds
		// -86400, because parseWeekDay returns -1.
		ret += (parseWeekDay(weekday) * 24 * 3600);
		ret += (hours * 3600);
		ret += (minutes * 60);
		ret += seconds;

		return ret;
	}
	
	/**
	 * Returns a time String in short format<br>
	 * HH:mm<br>
	 * 18:19
	 * 
	 * @param date
	 * @return time in minute format
	 */
	public static String prettyDateShortFormat(Date date) {
		if( date == null) {
			return "";
		}
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
		// default zone is read at call time, so a later change of default applies to the next
		// call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a time String in long format<br>
	 * HH:mm:ss<br>
	 * 18:19:00
	 * 
	 * @param calendar
	 * @return time in nice readable format
	 */
	public static String prettyTimeLongFormat(Calendar calendar) {
		return prettyTimeLongFormat(calendar.getTime());
	}
	
	/**
	 * Returns a time String in long format<br>
	 * HH:mm:ss<br>
	 * 18:19:30
	 * 
	 * @param date
	 * @return time in nice readable format
	 */
	public static String prettyTimeLongFormat(Date date) {
		if( date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a time String in long format<br>
	 * HH-MM-SS<br>
	 * 20-25-30
	 * 
	 * @param calendar
	 * @return time in directory readable format
	 */
	public static String prettyTimeLongFormatForDiretory(Calendar calendar) {
		return prettyTimeLongFormatForDiretory(calendar.getTime());
	}
	
	/**
	 * Returns a time String in long format<br>
	 * HH-MM-SS<br>
	 * 14-25-30
	 * 
	 * @param date
	 * @return date in directory readable format
	 */
	public static String prettyTimeLongFormatForDiretory(Date date) {
		if( date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm-ss");
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a date String in filename readable format<br>
	 * yyyy-MM-dd-HH-mm-ss<br>
	 * 2014-01-27-18-19-30
	 * 
	 * @param date
	 * @return date in filename readable format
	 */
	public static String prettyDateToFilenameFormat(Date date) {
		if( date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_FILEDATE_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a time String in short format<br>
	 * HH:mm<br>
	 * 18:19
	 * 
	 * @param calendar
	 * @return time in minute format
	 */
	public static String prettyDateShortFormat(Calendar calendar) {
		return prettyDateShortFormat(calendar.getTime());
	}

	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm
	 * 
	 * @param date
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormat(Date date) {
		if( date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Prints only the HH:mm of both ends; the dates are not included.
	 */
	public static String prettyIntervalShortFormat(Interval interval){
		return new StringBuilder(prettyDateShortFormat(interval.getBeginCalendar()))
						.append("-")
						.append(prettyDateShortFormat(interval.getEndCalendar()))
						.toString();
	}
	
	/**
	 * Unlike the Date overload, there is no null case here; 0 formats the epoch in the default
	 * zone.
	 */
	public static String prettyDateLongFormat(long milliseconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		Date date = new Date(milliseconds);
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm (with the hours + 1, minutes = 0)
	 * 
	 * @param date
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormatWithHours(Date date) {
		// Setting HOUR_OF_DAY to 24 after 23:xx relies on leniency to roll over to the next day.
		// For example, 2014-01-27 23:40 becomes "2014-01-28 00:00". Seconds are not cleared, but
		// this format does not print them.
		if(date == null) {
			return "";
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int hours = cal.get(Calendar.HOUR_OF_DAY);
		hours++;
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, 0);

		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(cal.getTime());
	}
	
	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormatWithSeconds(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT_WITH_SECONDS);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @param calendar
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormatWithSeconds(Calendar calendar) {
		if( calendar == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT_WITH_SECONDS);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(calendar.getTime());
	}
	
	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm:ss.SSS
	 * 
	 * @param date
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormatWithMillis(Date date) {
		if (date == null) {
			return "";
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT_WITH_MILLIS);
		dateFormat.setTimeZone(TimeZone.getDefault());
		
		return dateFormat.format(date);
	}
	
	/**
	 * Returns a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm:ss.SSS
	 * 
	 * @param calendar
	 * @return date in nice readable format
	 */
	public static String prettyDateLongFormatWithMillis(Calendar calendar) {
		if( calendar == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT_WITH_MILLIS);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Returns a Date as a String in nice readable format for filenames
	 * 
	 * @param date
	 * @return date as a String in nice readable format for filenames
	 */
	public static String prettyDateForFilename(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		return prettyDateForFilename(calendar);
		
	}
	
	/**
	 * Returns a Date as a String in nice readable format for filenames, e.g.: 2036-08-20-04-30-44
	 * 
	 * @param calendar
	 * @return date as a String in nice readable format for filenames
	 */
	public static String prettyDateForFilename(Calendar calendar) {
		String ret = "";
		ret += calendar.get(Calendar.YEAR)+"-";
		// Calendar.MONTH is 0-based, hence the +1. The year is not padded, so it only matches
		// PRETTY_FILEDATE_FORMAT for four-digit years.
		ret += String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-";
		ret += String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "-";
		ret += String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "-";
		ret += String.format("%02d", calendar.get(Calendar.MINUTE)) + "-";
		ret += String.format("%02d", calendar.get(Calendar.SECOND));
		return ret;
	}
	
	/**
	 * Returns a Date as a String in nice readable format for directory name, e.g.: 2036-08-20
	 * 
	 * @param date
	 * @return date as a String in nice readable format for directory name
	 */
	public static String prettyDateForDirectoryName(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		return prettyDateForDirectoryName(calendar);
	}
	
	/**
	 * Returns a Date as a String in nice readable format for directory name, e.g.: 2036-08-20
	 * 
	 * @param calendar
	 * @return date as a String in nice readable format for directory name
	 */
	public static String prettyDateForDirectoryName(Calendar calendar) {
		String ret = "";
		ret += calendar.get(Calendar.YEAR)+"-";
		ret += String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-";
		ret += String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
		return ret;
	}
	
	/**
	 * Returns a date String in short format<br>
	 * yyyy-MM-dd<br>
	 * 2014-01-27
	 * 
	 * @param calendar
	 * @return date is short format
	 */
	public static String prettyDateShortestFormat(Calendar calendar) {
		return prettyDateShortestFormat(calendar.getTime());
	}
	/**
	 * Returns a date String in short format<br>
	 * yyyy-MM-dd<br>
	 * 2014-01-27
	 * 
	 * @param timeInMillis
	 * @return date is short format
	 */
	public static String prettyDateShortestFormat(long timeInMillis) {
		// Goes long to Calendar to Date, so formatting uses the default zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		return prettyDateShortestFormat(calendar);
	}

	public static String fullDateFormat(Date date){
		SimpleDateFormat dateFormat = new SimpleDateFormat(FULL_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}
	
	/**
	 * A non-matching string throws ParseException rather than returning null.
	 */
	public static Date parseFullDateFormat(String argDate) throws ParseException{
		SimpleDateFormat formatter = new SimpleDateFormat(FULL_FORMAT);
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.parse(argDate);
	}
	
	public static Date parseDateFormat(String argDate,String format) throws ParseException{
		// The pattern comes from the caller. An invalid pattern throws IllegalArgumentException
		// from the constructor.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.parse(argDate);
	}
	
	/**
	 * Returns a date String in short format<br>
	 * yyyy-MM-dd<br>
	 * 2014-01-27
	 * 
	 * @param date
	 * @return date is short format
	 */
	public static String prettyDateShortestFormat(Date date) {
		if( date == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_SHORT_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}

	/**
	 * Parses a date String in the following format:<br>
	 * yyyy-MM-dd HH:mm
	 * 
	 * @param dateString
	 * @return the parsed date, or null if the String is null, empty or cannot be parsed
	 */
	public static Date prettyDateLongFormatParse(String dateString) {
		// A null or empty input returns null without logging. An unparsable string also returns
		// null, after printing the stack trace. SimpleDateFormat is lenient by default, so
		// "2014-13-01 00:00" parses as 2015-01-01 rather than failing.
		if(dateString == null || dateString.isEmpty())
			return null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(PRETTY_LONG_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}
	/**
	 * RTSP time format is a bit different:<br>
	 * <code>E, dd MMM yyyy HH:mm:ss zzz</code><br>
	 * e.g. Thu, 12 Jul 2012 17:15:05 GMT
	 */
	public static String prettyDateRTSPFormat(Date date) {
		if( date == null) {
			return "";
		}
		// Day and month names come from the default locale. zzz prints the default zone's short
		// name, which gives "GMT" only when the default zone is GMT.
		SimpleDateFormat dateFormat = new SimpleDateFormat(RTSP_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
	}

	/**
	 * This method tries to determine whether the given date is valid or not by calling {@link Calendar#getTime() #getTime()}. 
	 * If this call raises an exception, then the date is not valid (eg. June 31 or Feb 30)
	 * @param calendar Calendar: the date to check
	 * @return Boolean: <code>True</code>, if the date is valid, <code>False</code> otherwise.
	 */
	public static boolean validateDate(Calendar calendar) {

		try {
			calendar.getTime();	
			return true;
		} catch(Exception e) {
			return false;
		}
	}

	public static String prettyDateLongFormat(Calendar cal) {
		return prettyDateLongFormat(cal.getTime());
	}
	
	public static String prettyDateLongFormat(Interval interval) {
		return new StringBuilder()
					.append(prettyDateLongFormat(interval.getBegin()))
					.append(" - ")
					.append(prettyDateLongFormat(interval.getEnd()))
					.toString();
	}
	
	public static String prettyDateLongFormatWithSeconds(Interval interval) {
		return new StringBuilder()
					.append(prettyDateLongFormatWithSeconds(interval.getBegin()))
					.append(" - ")
					.append(prettyDateLongFormatWithSeconds(interval.getEnd()))
					.toString();
	}

	public static String vidcutDateTimeFormat(Date d) {
		if (d == null)
			return "";
		SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.PRETTY_FILEDATE_FORMAT);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(d);
	}

	/**
	 * formats the passed time interval human read-able format:
	 * HH:MM:SS
	 */
	public static String prettyTimeFormat(long millisecs) {
		if(millisecs < 0) {
			return "";
		}
		
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		// Hours are not capped at 24, and leftover milliseconds are dropped. For example,
		// 90,061,999 ms gives "25:01:01". A negative input returns an empty string.
		while(millisecs >= ONE_HOUR) {
			millisecs -= ONE_HOUR;
			hours++;
		}
		
		while(millisecs >= ONE_MINUTE) {
			millisecs -= ONE_MINUTE;
			minutes++;
		}
		
		while(millisecs >= ONE_SECOND) {
			millisecs -= ONE_SECOND;
			seconds++;
		}

		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
	

	/**
	 * formats the passed time interval human read-able format:
	 * 1 h 10 m 30 s
	 * (zero parts are left out, "NA" if everything is zero)
	 */
	public static String prettyTimeUserFriendlyFormat(long millisecs) {
		// Any value under one second, including 0, ends up as "NA". For example, 4,230,000 ms
		// gives "1 h 10 m 30 s".
		if(millisecs < 0) {
			return "";
		}
		
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		while(millisecs >= ONE_HOUR) {
			millisecs -= ONE_HOUR;
			hours++;
		}
		
		while(millisecs >= ONE_MINUTE) {
			millisecs -= ONE_MINUTE;
			minutes++;
		}
		
		while(millisecs >= ONE_SECOND) {
			millisecs -= ONE_SECOND;
			seconds++;
		}

		String ret = "";
		boolean m = false;
		boolean h = false;
		if( hours > 0) {
			ret += hours+" h";
			h = true;
		}
		if( minutes > 0) {
			if(h) {
				ret += " "+minutes+" m";
			} else {
				ret += minutes+" m";
				
			}
			m = true;
		}
		if( seconds > 0) {
			if(m || h) {
				ret += " "+seconds+" s";
			} else {
				ret += seconds+" s";
			}
		}

		if(ret.isEmpty()) {
			ret = "NA";
		}
		
		return ret;
	}

	/**
	 * Returns TRUE if y,m,d,h,m,s values are the same in the dates
	 * @param c1 Calendar first calendar to compare
	 * @param c2 Calendar second calendar to compare
	 * @return True, if equals, False otherwise
	 */
	public static boolean isEqualsDates(Calendar c1, Calendar c2) {
		// MONTH is implied by DAY_OF_YEAR within a year. Milliseconds are ignored, and each
		// calendar is read in its own zone.
		if((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) &&
				(c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) &&
				(c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) &&
				(c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)) &&
				(c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE)) &&
				(c1.get(Calendar.SECOND) == c2.get(Calendar.SECOND)) ) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String longToHumanStringForDebug(long millies) {
		StringBuffer ret = new StringBuffer();
		
		// Hours wrap modulo 24, so 90,061,005 ms prints "01:01:01.005" and the day is lost.
		long sec = (millies / ONE_SECOND) % 60;
		long minutes = (( millies / ONE_SECOND) / 60) % 60;
		long hours = ((( millies / ONE_SECOND) / 60) / 60) % 24;
		
		long rest = millies % ONE_SECOND;
		
		String secStr = (sec < 10) ? "0"+Long.toString(sec) : Long.toString(sec);
		String minuteStr = (minutes < 10) ? "0"+Long.toString(minutes) : Long.toString(minutes);
		String hoursStr = (hours < 10) ? "0"+Long.toString(hours) : Long.toString(hours);
		String restStr = (rest < 10) ? "00"+Long.toString(rest) : ((rest < 100) ? "0"+Long.toString(rest) : Long.toString(rest));

		ret.append(hoursStr).append(':');
		ret.append(minuteStr).append(':').append(secStr);
		ret.append('.').append(restStr);
		
		return ret.toString();
	}
	
	public static int getYear(Calendar calendar) {
		return calendar.get(Calendar.YEAR);
	}
	
	public static int getYear(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}
	
	public static String getDay(Calendar calendar) {
		int ret = calendar.get(Calendar.DAY_OF_MONTH);
		if(ret < 10) {
			return "0"+ret;
		} else {
			return ""+ret;
		}
	}
	
	public static String getMonth(Calendar calendar) {
		int ret = calendar.get(Calendar.MONTH);
		// Without the increment, January would print as "00".
		ret++;		// January => 0
		if(ret < 10) {
			return "0"+ret;
		} else {
			return ""+ret;
		}
	}
	
	/**
	 * 
	 * @param millis
	 * @return 11 or 09 etc
	 */
	public static String getHour(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if(hour < 10) {
			return "0" + hour;
		}
		
		return "" + hour;
	}
	
	/**
	 * 
	 * @param millis
	 * @return 11 or 09 etc
	 */
	public static String getMinute(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int minute = calendar.get(Calendar.MINUTE);
		if(minute < 10) {
			return "0" + minute;
		}

		return "" + minute;
	}
	
	/**
	 * 
	 * @param millis
	 * @return 11 or 09 etc
	 */
	public static String getSecond(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int second = calendar.get(Calendar.SECOND);
		if(second < 10) {
			return "0" + second;
		}
		
		return "" + second;
	}
	
	public static String getTime(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		
		String hourString;
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if(hour < 10) {
			hourString = "0" + hour;
		} else {
			hourString = "" + hour;
		}
		
		String minuteString;
		int minute = calendar.get(Calendar.MINUTE);
		if(minute < 10) {
			minuteString = "0" + minute;
		} else {
			minuteString = "" + minute;
		}
		
		String secondString;
		int second = calendar.get(Calendar.SECOND);
		if(second < 10) {
			secondString = "0" + second;
		} else {
			secondString = "" + second;
		}
		
		return new StringBuilder()
						.append(hourString)
						.append(":")
						.append(minuteString)
						.append(":")
						.append(secondString)
						.toString();
	}
	

	public static long getDistanceInMillis(long distance1, long distance2) {
		// Absolute difference, so the argument order does not matter.
		if(distance1 > distance2)
			return distance1 - distance2;
		else if(distance2 > distance1)
			return distance2 - distance1;
		else
			return 0;
	}
	
	public static long getDistanceInSeconds(Date date1, Date date2) {
		long distance1 = date1.getTime();
		long distance2 = date2.getTime();
		// Whole seconds, truncated: a gap of 1999 ms gives 1.
		return getDistanceInMillis(distance1, distance2) / DateUtils.ONE_SECOND;
	}
	
	/**
	 * Rounds to the nearest multiple of roundMinute, with ties going down. With 15, minute 37
	 * gives x = 7 <= 7 and becomes 30, while 38 gives x = 8 and becomes 45. A result of 60 rolls
	 * into the next hour through Calendar leniency. roundMinute 0 throws ArithmeticException. The
	 * passed calendar itself is changed and returned, and milliseconds are left as they were.
	 */
	public static Calendar roundMinute(Calendar calendar, int roundMinute) {
		int min = calendar.get(Calendar.MINUTE);
		int x = min % roundMinute;
		if(x > roundMinute/2) {
			calendar.set(Calendar.MINUTE, min + roundMinute - x);
		} else if(x <= roundMinute/2 && x > 0) {
			calendar.set(Calendar.MINUTE, min - x);
		}
		calendar.set(Calendar.SECOND, 0);
		return calendar;
	}
	
	/**
	 * Returns a Date for specific parameters
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @param ms
	 * @return Date for specific parameters
	 */
	public static Date getDate(int year, int month, int day, int hour, int minute, int second, int ms) {
		// Unlike getDayOfMonth, month is 0-based here because it goes straight into
		// Calendar.MONTH. Every field down to milliseconds is set, so nothing is left over from
		// the current time except the default zone. Out-of-range values roll over through
		// leniency.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH, month);
		time.set(Calendar.DAY_OF_MONTH, day);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, second);
		time.set(Calendar.MILLISECOND, ms);
		
		return time.getTime();
	}

}
