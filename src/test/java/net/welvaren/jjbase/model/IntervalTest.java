/*
 * Pins down Interval's semantics with small millisecond values: how constructors order bounds,
 * which relations are strict, how connections are classified, and how sorting treats open
 * intervals with a null end. It also covers the static helpers for gaps, merging and whole days.
 * Most cases put a value exactly on a boundary, so moving it by one millisecond flips the expected
 * result.
 */
package net.welvaren.jjbase.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import net.welvaren.jjbase.model.Interval.ConnectionType;
import net.welvaren.jjbase.util.DateUtils;

public class IntervalTest {
	private static Interval iv(long begin, long end) {
		return new Interval(begin, end);
	}

	private static Calendar cal(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c;
	}

	@Test
	public void constructorsOrderBeginAndEndUnlessTold() {
		// The plain constructors swap reversed bounds; the long form with true and the Calendar
		// form with false both keep 200 as the begin.
		assertEquals(100, iv(200, 100).getBeginTime());
		assertEquals(200, new Interval(200L, 100L, true).getBeginTime());
		assertEquals(new Date(100), new Interval(new Date(200), new Date(100)).getBegin());
		assertEquals(new Date(100), new Interval(cal(200), cal(100)).getBegin());
		assertEquals(new Date(200), new Interval(cal(200), cal(100), false).getBegin());
		// A null end is kept as is, giving an open interval.
		assertEquals(null, new Interval(100L, null).getEnd());
	}

	@Test
	public void relationsAreStrictOrNotAsNamed() {
		Interval a = iv(100, 200);
		// isBefore is strict: an end of 200 against a begin of 201 counts, against 200 it does
		// not, and an open interval is never before anything.
		assertTrue(a.isBefore(iv(201, 300)));
		assertFalse(a.isBefore(iv(200, 300)));
		assertFalse(new Interval(100L, null).isBefore(a));
		assertTrue(iv(201, 300).isAfter(a));
		assertFalse(iv(200, 300).isAfter(a));
		// isInside and isContaining exclude shared endpoints, while the NotStrict forms include
		// them.
		assertTrue(iv(120, 180).isInside(a));
		assertFalse(iv(100, 180).isInside(a));
		assertTrue(iv(100, 200).isInsideNotStrict(a));
		assertFalse(iv(100, 201).isInsideNotStrict(a));
		assertFalse(a.isContaining(new Date(100)));
		assertTrue(a.isContaining(new Date(150)));
		assertTrue(a.isContainingNotStrict(new Date(200)));
		assertFalse(a.isContainingNotStrict(new Date(201)));
		// isContented accepts merely touching intervals, as 0-100 with 100-200, but not a
		// one-millisecond gap, and it also accepts an open interval that reaches over.
		assertTrue(iv(0, 100).isContented(a));
		assertFalse(iv(0, 99).isContented(a));
		assertTrue(new Interval(0L, null).isContented(a));
		// isConnected means partial overlap only: identical intervals and intervals that merely
		// touch are not connected.
		assertTrue(iv(50, 150).isConnected(a));
		assertTrue(iv(150, 250).isConnected(a));
		assertFalse(a.isConnected(a));
		assertFalse(iv(200, 300).isConnected(a));
	}

	@Test
	public void whereIsConnectedNamesEachType() {
		Interval a = iv(100, 200);
		assertEquals(ConnectionType.EQUAL, iv(100, 200).whereIsConnected(a));
		assertEquals(ConnectionType.THIS_END_INSIDE_OTHER, iv(50, 150).whereIsConnected(a));
		assertEquals(ConnectionType.THIS_ISINSIDE_OTHER, iv(100, 150).whereIsConnected(a));
		assertEquals(ConnectionType.OTHER_ISINSIDE_THIS, a.whereIsConnected(iv(120, 200)));
		assertEquals(ConnectionType.THIS_BEGIN_INSIDE_OTHER, iv(150, 250).whereIsConnected(a));
		assertEquals(ConnectionType.NO_CONNECTION, iv(200, 300).whereIsConnected(a));
		// An open other interval yields NO_CONNECTION even though it begins inside.
		assertEquals(ConnectionType.NO_CONNECTION, a.whereIsConnected(new Interval(150L, null)));
	}

	@Test
	public void sortingPutsOpenIntervalsLast() {
		Interval open = new Interval(50L, null);
		List<Interval> list = new ArrayList<Interval>(Arrays.asList(open, iv(100, 300), iv(100, 200), iv(50, 400), iv(0, 300)));
		Collections.sort(list);
		// Ordered by begin, then by end, with the open interval after every closed one despite its
		// begin of 50; two open intervals still compare by begin.
		assertEquals(Arrays.asList(iv(0, 300), iv(50, 400), iv(100, 200), iv(100, 300), open), list);
		assertEquals(1, open.compareTo(new Interval(20L, null)));
	}

	@Test
	public void cloneLengthAndIncrease() {
		Interval a = iv(1000, 2000);
		Interval copy = a.clone();
		assertEquals(a, copy);
		assertNotSame(a, copy);
		// Widens by 100 on each side, so 1000-2000 becomes 900-2100 with length 1200, while the
		// clone keeps the old bounds.
		a.increaseInterval(100);
		assertEquals(iv(900, 2100), a);
		assertEquals(1200, a.getLength());
		assertEquals(iv(1000, 2000), copy);
		Interval open = new Interval(1000L, null);
		open.increaseInterval(100);
		assertEquals(900, open.getBeginTime());
		// An open interval only moves its begin and reports length -1.
		assertEquals(-1, open.getLength());
	}

	@Test
	public void getTimeBetweenIsZeroInsideAndAtBothEnds() {
		Interval a = iv(100, 200);
		// Distance to the nearer bound: 250 is 50 past the end, 40 is 60 before the begin, and
		// anything from 100 to 200 inclusive gives 0.
		assertEquals(50, a.getTimeBetween(new Date(250)));
		assertEquals(60, a.getTimeBetween(new Date(40)));
		assertEquals(0, a.getTimeBetween(new Date(150)));
		assertEquals(0, a.getTimeBetween(new Date(100)));
		assertEquals(0, a.getTimeBetween(new Date(200)));
		assertEquals(50, new Interval(100L, null).getTimeBetween(new Date(50)));
	}

	@Test
	public void getMissingIntervalsLeavesThePiecesLongerThanTheThreshold() {
		List<Interval> existing = new ArrayList<Interval>(Arrays.asList(iv(4500, 6000), iv(2000, 3000)));
		// Existing pieces need not be sorted; each gap stops one millisecond short of a covered
		// piece, giving 1000-1999 and 3001-4499.
		assertEquals(Arrays.asList(iv(1000, 1999), iv(3001, 4499)), Interval.getMissingIntervals(iv(1000, 5000), existing, 0));
		// With threshold 1000 the 999-millisecond gap is dropped and the 1498-millisecond one is
		// kept.
		assertEquals(Arrays.asList(iv(3001, 4499)), Interval.getMissingIntervals(iv(1000, 5000), existing, 1000));
		assertTrue(Interval.getMissingIntervals(iv(1000, 5000), Arrays.asList(iv(500, 6000)), 0).isEmpty());
		Interval when = iv(1000, 5000);
		assertEquals(Arrays.asList(iv(1000, 4499)), Interval.getMissingIntervals(when, Arrays.asList(iv(4500, 6000)), 0));
		// The wanted interval is left unmodified.
		assertEquals(iv(1000, 5000), when);
	}

	@Test
	public void createContinuoslyIntervalsMergesGapsUnderMaxGap() {
		long gap = Interval.MAX_GAP;
		Interval near = iv(1000 + gap - 1, 5000 + gap);
		Interval far = iv(5000 + 2 * gap, 6000 + 2 * gap);
		Interval first = iv(0, 1000);
		List<Interval> merged = Interval.createContinuoslyIntervals(Arrays.asList(first, iv(100, 200), near, far));
		// near starts one millisecond less than MAX_GAP after first ends, so it merges, while far
		// starts exactly MAX_GAP after near ends and stays separate; the contained 100-200 is
		// absorbed and first itself is not mutated.
		assertEquals(Arrays.asList(iv(0, 5000 + gap), far), merged);
		assertEquals(iv(0, 1000), first);
		assertTrue(Interval.createContinuoslyIntervals(new ArrayList<Interval>()).isEmpty());
	}

	@Test
	public void getFullDaysFromIntervalKeepsTheBeginTimeOfDay() {
		// Monday 2014-01-27 08:00 to Thursday 2014-01-30 10:00
		Interval week = new Interval(DateUtils.getDate(2014, 0, 27, 8, 0, 0, 0), DateUtils.getDate(2014, 0, 30, 10, 0, 0, 0));
		List<Calendar> days = Interval.getFullDaysFromInterval(week);
		// Only the days strictly between the begin day and the end day are returned, each at the
		// begin's time of day, so neither end day is included.
		assertEquals(2, days.size());
		assertEquals(DateUtils.getDate(2014, 0, 28, 8, 0, 0, 0), days.get(0).getTime());
		assertEquals(DateUtils.getDate(2014, 0, 29, 8, 0, 0, 0), days.get(1).getTime());
		Interval shortOne = new Interval(DateUtils.getDate(2014, 0, 27, 8, 0, 0, 0), DateUtils.getDate(2014, 0, 28, 7, 0, 0, 0));
		// Begin and end on consecutive days leave no day between them, so the result is empty.
		assertTrue(Interval.getFullDaysFromInterval(shortOne).isEmpty());
	}
}
