/*
 * Holds a span of time between two Dates, where a null end marks a span that is still open. The
 * constructors put the earlier value first unless told to keep the given order. Most predicates
 * compare strictly, and when an end they need is null they log a warning through RLog and return
 * false. whereIsConnected classifies how two spans overlap. getMissingIntervals uses it to cut
 * existing spans out of a window, and createContinuoslyIntervals joins spans whose gap is below
 * MAX_GAP.
 */
package net.welvaren.jjbase.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welvaren.jjbase.manager.RLog;
import net.welvaren.jjbase.util.DateUtils;

public class Interval implements Comparable<Interval>, Cloneable{
	
	/**
	 * Result of whereIsConnected, telling where this interval meets the other; each value carries
	 * an integer code read through getCode.
	 */
	public enum ConnectionType {
		THIS_END_INSIDE_OTHER(0),
		THIS_ISINSIDE_OTHER(2),
		OTHER_ISINSIDE_THIS(3),
		THIS_BEGIN_INSIDE_OTHER(4),
		EQUAL(5),
		NO_CONNECTION(-1);
		
		private int code;
		ConnectionType(int code) {
			this.code = code;
		}
		public int getCode() {return this.code;}
	};
	
	/**
	 * Ten minutes, 600000 ms; createContinuoslyIntervals bridges gaps shorter than this.
	 */
	public static final Long MAX_GAP = TimeUnit.MINUTES.toMillis(10);

	private Date begin;
	private Date end;
	
	/**
	 * An open interval keeps begin as given. Otherwise the Dates are stored without copying,
	 * earlier first, so begin must not be null when end is set.
	 */
	public Interval(Date begin, Date end) {
		if (end == null) {
			this.begin = begin;
			this.end = null;
		} else
			if (begin.before(end)) {
				this.begin = begin;
				this.end = end;
			} else {
				this.end = begin;
				this.begin = end;
			}
	}
	
	public Interval(Long begin, Long end) {
		this(begin, end, false);
	}
	
	/**
	 * With forceOrder false, (5000L, 1000L) becomes 1000 to 5000; with true it stays 5000 to 1000
	 * and getLength returns -4000.
	 */
	public Interval(Long begin, Long end, boolean forceOrder) {
		if (end == null) {
			this.begin = new Date(begin);
			this.end = null;
		} else if (!forceOrder && begin >= end) {
				this.end = new Date(begin);
				this.begin = new Date(end);
			} else {
				this.begin = new Date(begin);
				this.end   = new Date(end);
			}
	}

	public Interval(Calendar begin, Calendar end) {
		if (begin.before(end)) {
			this.begin = begin.getTime();
			this.end = end.getTime();
		} else {
			this.end = begin.getTime();
			this.begin = end.getTime();
		}
	}
	
	/**
	 * With checkOrder false the calendars' times are kept in the given order, so begin may lie
	 * after end.
	 */
	public Interval(Calendar begin, Calendar end, boolean checkOrder) {
		if (checkOrder)
			if (begin.before(end)) {
				this.begin = begin.getTime();
				this.end = end.getTime();
			} else {
				this.end = begin.getTime();
				this.begin = end.getTime();
			}
		else {
			this.begin = begin.getTime();
			this.end = end.getTime();
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((begin == null) ? 0 : begin.hashCode());
		result = prime * result + ((end == null) ? 0 : end.hashCode());
		return result;
	}

	public String prettyIntervalShortFormat() {
		return DateUtils.prettyIntervalShortFormat(this);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof Interval)) return false;
		Interval other = (Interval) obj;
		if (begin == null) {
			if (other.begin != null) return false;
		} else if (!begin.equals(other.begin))
			return false;
		if (end == null) {
			if (other.end != null) return false;
		} else if (!end.equals(other.end))
			return false;
		return true;
	}
	
	/**
	 * Compares begin and end by date, hour and minute; seconds and milliseconds are ignored.
	 */
	public boolean equlasHourMinute(Interval other) {
		// Both sides go through getBeginCalendar and getEndCalendar, so an open end compares as
		// the current time.
		Calendar begin = getBeginCalendar();
		Calendar end = getEndCalendar();
		Calendar otherBegin = other.getBeginCalendar();
		Calendar otherEnd = other.getEndCalendar();
		
		if (DateUtils.hourMinuteEquals(begin, otherBegin) && DateUtils.hourMinuteEquals(end, otherEnd))
			return true;
		return false;
	}

	@Override
	public Interval clone() {
		// New Calendars give the copy its own Date objects. The Calendar constructor puts them in
		// order, and getEnd must not be null here.
		Calendar begin = Calendar.getInstance();
		begin.setTime(getBegin());
		Calendar end = Calendar.getInstance();
		end.setTime(getEnd());
		return new Interval(begin, end);
	}

	public long getLength() {
		// -1 marks a missing bound; with a reversed order kept by forceOrder, the length can also
		// be negative.
		if (begin == null || end == null)
			return -1;
		return end.getTime() - begin.getTime();
	}

	/**
	 * Returns true, if this interval is before the parameter interval and they do not overlap.
	 * @param other
	 * @return
	 */
	public boolean isBefore(Interval other) {
		// Spans that only touch are not before each other: if this ends exactly when other begins,
		// the result is false.
		if (end != null) {
			if (this.begin.before(other.begin) && this.end.before(other.begin)) 
				return true;
			else 
				return false;
		} else {
			RLog.warning("Can't determine due null endtime: " + this);
			return false;
		}
	}
	
	public boolean isBefore(Date t) {
		if (end != null)
			return end.before(t);
		else
			return false;
	}

	/**
	 * Returns true when <code>this</code> begins before <b>other</b>
	 * @param other
	 * @return
	 */
	public boolean isBeginsBefore(Interval other) {
		return this.begin.before(other.begin);
	}


	/**
	 * Returns true when this interval is after the other (and they do not overlap)
	 * @param other
	 */
	public boolean isAfter(Interval other) {
		// Check endtimes
		if (this.end != null && other.end != null) {
			// They are not overlaps, because they are after
			if (this.begin.after(other.end) && this.end.after(other.end)) 
				return true;
			else 
				return false;
		}
		RLog.warning("Can't determine isAfter, because one or both of the endtimes are null: " + this + ", " + other);
		return false;
		
	}
	
	public boolean isAfter(Date t) {
		return begin.after(t);
	}
	
	/**
	 * Is <code>this</code> ends after <b>other</b>
	 * @param other
	 * @return
	 */
	public boolean isEndsAfter(Interval other) {
		if (end != null && other.end != null)
			return end.after(other.end);				
		RLog.warning("Can't determine, cause null endtimes: " + this + ", " + other);
		return false;

	}
	

	public boolean isInside (Interval other) {
		// Both bounds are compared strictly, so sharing a begin or an end gives false;
		// isInsideNotStrict accepts equal bounds.
		if (end != null && other.end != null) {
			if (begin.after(other.begin) && end.before(other.end))
				return true;
			else
				return false;
		} else {
			RLog.warning("Can't determine, cause null endtimes: " + this + ", " + other);
			return false;
		}
	}
	
	public boolean isInsideNotStrict (Interval other) {
		if (end != null && other.end != null) {
			if ((begin.after(other.begin) || begin.equals(other.begin)) && (end.before(other.end) || end.equals(other.end))) {
				return true;
			} else
				return false;
		} else {
			RLog.warning("Can't determine, cause null endtimes: " + this + ", " + other);
			return false;
		}
	}

	public boolean isContaining(Date t) {
		if (end == null) {
			RLog.warning("Can't determine, cause null endtimes: " + this);
			return false;
		}
		if (begin.before(t) && end.after(t))
			return true;
		else
			return false;
	}
	
	public boolean isContainingNotStrict(Date t) {
		if (end == null) {
			RLog.warning("Can't determine, cause null endtimes: " + this);
			return false;
		}
		if ((begin.before(t) || begin.equals(t)) && (end.after(t) || end.equals(t))) {
			return true;
		} else
			return false;
	}

	public boolean isContented(Interval other) {
		// Open ends count as unbounded and touching counts as overlap: [10,20] with [20,30] gives
		// true, [10,19] with [20,30] gives false. No warning is logged.
		boolean result = true;
		if (((getEnd() != null) && (getEnd().getTime() < other.getBegin().getTime())) || (other.getEnd() != null && (getBegin().getTime() > other.getEnd().getTime())))
				result = false;
		return result;
	}
	
	public boolean isConnected(Interval other) {
		// Only strict comparisons are used, so two intervals that share a begin or an end, equal
		// ones included, give false.
		if (end != null && other.end != null)
			if ((begin.before(other.begin) && end.after(other.begin) && end.before(other.end)) 
					||
				isInside(other)
					||
				other.isInside(this)
					||
				(begin.after(other.begin) && begin.before(other.end) && end.after(other.end)))
				return true;
			else
				return false;
		else {
			RLog.warning("Can't determine, cause null endtimes: " + this + ", " + other);
			return false;
		}
	}

	public ConnectionType whereIsConnected(Interval other) {
		if (end != null && (other != null && other.end != null)) {
			// -1 none
			// 0 this-end,
			// 2 this inside
			// 3 other inside
			// 4 this.begin
			if (this.equals(other))
				return ConnectionType.EQUAL;
			
			// The tests run in this order: equality, then a strict end overlap, then the
			// non-strict containment checks. So [0,10] against [0,20] is THIS_ISINSIDE_OTHER, and
			// [0,20] against [0,10] is OTHER_ISINSIDE_THIS. Spans that only touch, such as [0,10]
			// and [10,20], end as NO_CONNECTION.
			if (begin.before(other.begin) && end.after(other.begin) && end.before(other.end))
				return ConnectionType.THIS_END_INSIDE_OTHER;
			else if (isInsideNotStrict(other)) {
				return ConnectionType.THIS_ISINSIDE_OTHER;
			} else if (other.isInsideNotStrict(this)) {
				return ConnectionType.OTHER_ISINSIDE_THIS;
			} else if (begin.after(other.begin) && begin.before(other.end) && end.after(other.end))
				return ConnectionType.THIS_BEGIN_INSIDE_OTHER;
			else
				return ConnectionType.NO_CONNECTION;
		} else {
			RLog.warning("Can't determine, cause null endtimes: " + this + " Or " + other);
			return ConnectionType.NO_CONNECTION;
		}
	}

	public static List<Calendar> getFullDaysFromInterval(Interval interval) {
		// A span shorter than one day gives an empty list. Otherwise the list has one calendar per
		// full day after begin, keeping begin's time of day: Mon 08:00 to Thu 10:00 gives Tue
		// 08:00 and Wed 08:00, since only 2 hours remain after Thu 08:00.
		List<Calendar> days = new ArrayList<Calendar>();
		Long dayLength = TimeUnit.DAYS.toMillis(1);
		if ((interval.getEndCalendar().getTimeInMillis() - interval.getBeginCalendar().getTimeInMillis()) < dayLength) {
			return days;
		}
		
		// getBeginCalendar returns a fresh Calendar, so adding days to it leaves this interval
		// unchanged.
		Calendar fullDay = interval.getBeginCalendar();
		Calendar end = interval.getEndCalendar();
		fullDay.add(Calendar.DAY_OF_YEAR, 1);
		while (fullDay.before(end)) {
			if ((end.getTimeInMillis() - fullDay.getTimeInMillis()) >= dayLength) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(fullDay.getTimeInMillis());
				days.add(c);
				fullDay.add(Calendar.DAY_OF_YEAR, 1);
			} else {
				break;
			}
		}
			
		return days;
	}

	/**
	 * Return value is (d - end) or (begin - d)<br>
	 * and 0 when d is inside of the interval 
	 * @param d the date to compare with end and begin
	 * @return time in milisec between (d - end) or (begin - d) or <code>0</code> when d is inside the interval
	 */
	public long getTimeBetween(Date d) {
		// For 100 to 200: d=250 gives 50, d=40 gives 60, and d=150 or d=200 gives 0.
		if (this.isContainingNotStrict(d))
			return 0;
		else if (this.isBefore(d)) {
			return d.getTime() - end.getTime();
		} else
			return begin.getTime() - d.getTime();
	}

	/**
	 * Sorts existingIntervals in place; when itself is left as it is.
	 */
	public static List<Interval> getMissingIntervals(Interval when, List<Interval> existingIntervals, long intervalThresholdInMSec) {
		// The working copy shares when's Dates, but setBegin and setEnd only assign new Date
		// objects, so when itself is not changed.
		List<Interval> ret = new ArrayList<Interval>(Arrays.asList(new Interval(when.getBegin(), when.getEnd())));
		
		Collections.sort(existingIntervals);
		// Foreach the existing intervals to remove this from 'ret' interval list
		for (Interval already : existingIntervals) {
			// temp is interval list 
			List<Interval> temp = new ArrayList<Interval>(ret);
			Collections.sort(temp);
			for (Interval interval : temp) {
				ConnectionType type = interval.whereIsConnected(already);
				RLog.info("New interval: " + interval + " already: " + already + " ConnectionType: " + type);
				switch (type) {
				case EQUAL :
					ret.remove(interval);
					break;
				case NO_CONNECTION :
				{
					if (!ret.contains(interval))
						ret.add(interval);
					break;
				}
				case OTHER_ISINSIDE_THIS : 
				{
					// The split stops one millisecond short of already on each side. When 0 to 100
					// with existing 20 to 30 and 50 to 60 gives 0 to 19 and 31 to 100, then 0 to
					// 19, 31 to 49 and 61 to 100.
					Interval intervalBefore = new Interval(interval.getBeginCalendar().getTimeInMillis(), already.getBeginCalendar().getTimeInMillis() - 1);
					Interval intervalAfter = new Interval(already.getEndCalendar().getTimeInMillis() +1, interval.getEndCalendar().getTimeInMillis());
					
					ret.remove(interval);
					ret.add(intervalBefore);
					ret.add(intervalAfter);
					break;
				}
				case THIS_BEGIN_INSIDE_OTHER :
				{
					Long newBegin = already.getEndCalendar().getTimeInMillis() + 1;
					interval.setBegin(new Date(newBegin));
					break;
				}
				case THIS_END_INSIDE_OTHER :
				{
					// The new end is one ms before already begins, so 999 for a begin of 1000. If
					// already begins at or below 1 ms, its begin is used unchanged.
					Long newEnd = 1 < already.getBeginCalendar().getTimeInMillis() ? already.getBeginCalendar().getTimeInMillis() -  1 : already.getBeginCalendar().getTimeInMillis();
					interval.setEnd(new Date(newEnd));
					break;
				}
				case THIS_ISINSIDE_OTHER :
					ret.remove(interval);
					break;
				}
			}
		}
		
		// Filter the missing intervals if it is not longer (milisec) than param intervalThresholdInMSec
		List<Interval> temp = new ArrayList<Interval>(ret);
		for (Interval interval : temp) {
			// Drops pieces no longer than the threshold, along with open pieces (length -1). With
			// a 1000 ms threshold, a 1000 ms piece goes and a 1001 ms piece stays.
			if (interval.getLength() <= intervalThresholdInMSec || interval.getLength() == -1) {
				ret.remove(interval);
			}
		}
		
		return ret;
	}

	public Date getBegin() {
		return begin;
	}
	
	public long getBeginTime() {
		return this.begin.getTime();
	}
	
	/**
	 * Combine the given list of intervals to continously interval.<p>
	 * Intervals following each other with a gap shorter than MAX_GAP are merged into one
	 * @param intervals
	 * @return the list of the combined intervals
	 */
	public static List<Interval> createContinuoslyIntervals(List<Interval> intervals) {
		// Results
		List<Interval> intervalList = new ArrayList<Interval>();
		Interval currentInterval = null;
		// Check number of recordFileDatas 
		if (intervals.size() == 0) {
			RLog.info("Passed intervals list is empty");
			return intervalList;
		} else {
			 // The first entry is copied, and later merges only give that copy new end Dates, so
			 // the caller's intervals are not changed.
			 currentInterval = new Interval(intervals.get(0).getBegin(), intervals.get(0).getEnd());
			 intervalList.add(currentInterval);
		}
		
		if(intervals.size() == 1) {
			RLog.info("There is only one recordFileData in list, returnin");
			return intervalList;
		}
		
		// Each entry is compared only with the current merged span, so the list is expected to be
		// sorted by begin, and every end must be set.
		for(int i=1; i<intervals.size(); i++){
			Interval nextInterval = intervals.get(i);
			// Merges when the next span begins less than MAX_GAP after the current end: for an end
			// at 1000, a begin of 600999 merges and 601000 starts a new span.
			if((currentInterval.getEnd().getTime() + MAX_GAP) > nextInterval.getBegin().getTime()){
				if (nextInterval.getEnd().after(currentInterval.getEnd()))
					currentInterval.setEnd(new Date(nextInterval.getEnd().getTime()));
			}
			else{
				currentInterval = new Interval(nextInterval.getBegin().getTime(), nextInterval.getEnd().getTime());
				intervalList.add(currentInterval);
			}
		}
		return intervalList;
	}

	public Calendar getBeginCalendar() {
		// Each call returns a new Calendar, so callers may change it without affecting this
		// interval.
		Calendar result = Calendar.getInstance();
		result.setTime(this.begin);
		return result;
	}

	public void setBegin(Date begin) {
		this.begin = begin;
	}
	
	public void setBeginCalendar(Calendar calendar) {
		this.begin = calendar.getTime();
	}

	public Date getEnd() {
		return end;
	}
	
	public long getEndTime() {
		return this.end.getTime();
	}

	public void setEnd(Date end) {
		this.end = end;
	}
	
	public void setEndCalendar(Calendar calendar) {
		this.end = calendar.getTime();
	}
	
	public Calendar getEndCalendar() {
		Calendar result = Calendar.getInstance();
		// For an open end, the new Calendar keeps the current time, after a warning is logged.
		if (this.end != null)
		result.setTime(this.end);
		else
			RLog.warning("Endtime is null for interval: " + this);
		return result;
	}

	@Override
	public String toString() {
		return begin + " - " + end + " [ " + (begin != null ? begin.getTime() : "begin Nulll") + " , " +  (end != null ? end.getTime() : "end time is null") + " ] ";
	}

	public String toStringForGUI() {
		return begin + " - " + end;
	}

	@Override
	public int compareTo(Interval o) {
		// A null argument, or an open one when this is closed, sorts after this; otherwise open
		// ends sort last, then by begin, then by end.
		if (o == null || (o.getEnd() == null && end != null))
			return -1;
		// Two open intervals sort by begin.
		if (end == null && o.getEnd() == null)
			return begin.compareTo(o.getBegin());
		// Can't decide, which is greater, because this one is not stopped.
		if (end == null)
			return 1;
		// A0 == B0
		if (begin.equals(o.getBegin()))
			if (this.getEnd().equals(o.getEnd()))
				return 0;
			else
				if (this.end.before(o.getEnd()))
					return -1;
				else
					return 1;
		// A1 == B1
		else if (end.equals(o.getEnd()))
			if (begin.before(o.getBegin()))
				return -1;
			else
				return 1;
		// A0 < B0
		else if (begin.before(o.getBegin()))
			return -1;
		
		// Reached when both begins and both ends differ and this begins later, so closed intervals
		// sort by begin, then by end; [5,8] against [0,10] gives 1.
		return 1;
	}

	/**
	 * Increase the interval by millisec on both sides<br>
	 * The end is increased, the begin is decreased
	 * @param millisec
	 */
	public void increaseInterval(long millisec) {
		// An open interval only moves its begin. 100 to 200 widened by 10 becomes 90 to 210, and a
		// negative value narrows the span.
		if (end != null) {
			end = new Date(end.getTime() + millisec);
		}
		begin = new Date(begin.getTime() - millisec);
	}
	
}
