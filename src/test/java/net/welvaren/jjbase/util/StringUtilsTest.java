/*
 * Asserts exact outputs of StringUtils' text, list, property-string and POSIX zone helpers,
 * including what each helper does with null, empty or malformed input.
 */
package net.welvaren.jjbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class StringUtilsTest {
	/**
	 * Takes alternating keys and values; an odd count would index past the end.
	 */
	private static Properties props(String... keyValues) {
		Properties p = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			p.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return p;
	}

	@Test
	public void textHelpers() {
		assertEquals("Hello", StringUtils.firstUpper("hello"));
		assertEquals("H", StringUtils.firstUpper("h"));
		// Null gives an empty string, not null.
		assertEquals("", StringUtils.firstUpper(null));
		assertEquals("hELLO", StringUtils.firstLower("HELLO"));
		assertEquals("my_file_1_.txt", StringUtils.normalizeFilename("My File (1).txt"));
		// normalizeString drops the ß but keeps the trailing space, while deaccent keeps both the
		// ß and the comma.
		assertEquals("Mencion ", StringUtils.normalizeString("Ménçion ß"));
		assertEquals("Mencion,caseeaeiou ß", StringUtils.deaccent("Ménçion,çãşèéâêîôû ß"));
		// The drive letter becomes a lower-case path segment and backslashes become slashes.
		assertEquals("/cygwin/c/x/y", StringUtils.winPathToCYGWIN("C:\\x\\y"));
		assertEquals("StringUtils", StringUtils.getShortClass(StringUtils.class));
		assertEquals("B$C", StringUtils.getShortClass("a.B$C"));
		// Returns what follows when the second string is a prefix of the first, and null
		// otherwise, as for bc inside abcdef.
		assertEquals("def", StringUtils.createStringAppendDiff("abcdef", "abc"));
		assertNull(StringUtils.createStringAppendDiff("abcdef", "bc"));
		// Message lines are joined with " :: "; with no message the class name is returned.
		assertEquals("first :: second", StringUtils.printStackTrace(new Exception("first\nsecond")));
		assertEquals("java.lang.IllegalStateException", StringUtils.printStackTrace(new IllegalStateException()));
		// Bytes above 127 are read as unsigned.
		assertEquals("192.168.1.1", StringUtils.fromIPBytes(new byte[] {(byte) 192, (byte) 168, 1, 1}));
	}

	@Test(expected = RuntimeException.class)
	public void fromIPBytesRefusesOtherThanIPv4() {
		StringUtils.fromIPBytes(new byte[] {1, 2, 3});
	}

	@Test
	public void chompStringRemovesTrailingLineEndsOnly() {
		assertEquals("a", StringUtils.chompString("a\r\n\n"));
		// From a\n\r only the final \r goes and the \n before it stays, while a\r\n\n loses all
		// three.
		assertEquals("a\n", StringUtils.chompString("a\n\r"));
		assertEquals("a\nb", StringUtils.chompString("a\nb"));
		assertEquals("", StringUtils.chompString("\n"));
		assertNull(StringUtils.chompString(null));
	}

	@Test
	public void wrapStringBreaksAfterTheMinimalLength() {
		// Each word keeps a trailing space and a line closes once a word takes it past four
		// characters; a single short word is returned without a space.
		assertEquals(Arrays.asList("aa bb ", "cc dd "), StringUtils.wrapString("aa bb cc dd", 4));
		assertEquals(Arrays.asList("aa bb ", "c "), StringUtils.wrapString("aa bb c", 4));
		assertEquals(Arrays.asList("abc"), StringUtils.wrapString("abc", 4));
	}

	@Test
	public void naturalOrderSortsNumberedNames() {
		List<String> names = new ArrayList<String>(Arrays.asList("img12.png", "img2.png", null, "img10.png", "img1.png", "icon.png"));
		Collections.sort(names, (lhs, rhs) -> StringUtils.naturalOrderOfStrings(lhs, rhs, null));
		// Null sorts first, letters put icon before img, and digit runs compare by value so 2
		// comes before 10.
		assertEquals(Arrays.asList(null, "icon.png", "img1.png", "img2.png", "img10.png", "img12.png"), names);
	}

	@Test
	public void propertiesRoundTrip() {
		Properties p = props("b", "2", "a", "1", "c", "");
		String string = StringUtils.propertiesToString(p, "|", "=");
		// Keys come out sorted and the empty value is kept as c=.
		assertEquals("a=1|b=2|c=", string);
		assertEquals(p, StringUtils.stringToProperties(string, "|", "="));
		assertEquals("", StringUtils.propertiesToString(new Properties(), "|", "="));
		// Null input gives empty Properties.
		assertTrue(StringUtils.stringToProperties(null, "|", "=").isEmpty());
		// a pair with two equal signs is dropped
		assertEquals(props("a", "1", "b", ""), StringUtils.stringToProperties("a=1|x=y=z|b", "|", "="));
	}

	@Test
	public void propertiesListRoundTrip() {
		List<Properties> list = Arrays.asList(props("b", "2", "c", "3"), props("a", "1"));
		String string = StringUtils.propertiesListToString(list, ";", "|", "=");
		// Records are ordered as well, so the parsed list comes back with the two entries swapped.
		assertEquals("a=1;b=2|c=3", string);
		assertEquals(Arrays.asList(list.get(1), list.get(0)), StringUtils.stringToPropertiesList(string, ";", "|", "="));
	}

	@Test
	public void listsAndIds() {
		assertEquals("1,2,3", StringUtils.serializeList(Arrays.asList(1, 2, 3)));
		// serializeList puts no separator after the last item, but stringList2String does.
		assertEquals("a,b,", StringUtils.stringList2String(Arrays.asList("a", "b"), ","));
		// Items are trimmed and empty ones dropped.
		assertEquals(Arrays.asList("a", "b", "c"), StringUtils.string2StringList("a, b ,c,,", ","));
		assertTrue(StringUtils.string2StringList("", ",").isEmpty());
		// Every match is replaced and empty entries vanish.
		assertEquals("1,9,9", StringUtils.replaceIdInList("1,,2,2", "2", "9"));
		assertEquals("", StringUtils.replaceIdInList(",", "2", "9"));
		// Null-safe equality: two nulls match, one null against a value does not.
		assertTrue(StringUtils.cmpString(null, null));
		assertTrue(StringUtils.cmpString("a", "a"));
		assertFalse(StringUtils.cmpString("a", null));
		assertFalse(StringUtils.cmpString(null, "a"));
	}

	@Test
	public void comparePosixTimeZonesIgnoresTransitionHours() {
		// A missing /2 matches an explicit one, and hh:mm or hh:mm:ss offsets match bare hours.
		assertTrue(StringUtils.comparePosixTimeZones("CET-1CEST,M3.5.0/2,M10.5.0/3", "CET-1CEST,M3.5.0,M10.5.0/3"));
		assertTrue(StringUtils.comparePosixTimeZones("CET-1CEST-2,M3.5.0/2,M10.5.0/3", "CET-1:00CEST-2:00,M3.5.0/02:00:00,M10.5.0/03:00:00"));
		assertFalse(StringUtils.comparePosixTimeZones("CET-1CEST,M3.5.0/2,M10.5.0/3", "EET-2EEST,M3.5.0/3,M10.5.0/4"));
		// Bracketed names that differ only by a + sign still match, as do +14 and 14:00.
		assertTrue(StringUtils.comparePosixTimeZones("<GMT+14>+14", "<GMT14>14:00"));
	}
}
