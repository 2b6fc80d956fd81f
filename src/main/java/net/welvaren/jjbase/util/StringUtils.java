package net.welvaren.jjbase.util;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.welvaren.jjbase.manager.RLog;

/**
 * Several String utility methods
 */
public class StringUtils {
	/**
	 * Uppercase the first character (Java version)
	 * @param string - which should be uppercase
	 * @return uppercase string
	 */
	public static String firstUpper(String string) {
		// Null and empty both give "", never null.
		if ( string == null || string.isEmpty() ) return "";
		if ( string.length() == 1 ) return string.toUpperCase();
		return string.substring(0,1).toUpperCase() + string.substring(1, string.length());
	}
	
	/**
	 * Lowercase the first character (Java version)
	 * @param string - which should be lowercase
	 * @return lowercase string
	 */
	public static String firstLower(String string) {
		if ( string == null || string.isEmpty() ) return "";
		if ( string.length() == 1 ) return string.toLowerCase();
		return string.substring(0,1).toLowerCase() + string.substring(1, string.length());
	}
	
	/**
	 * Wraps the string, all lines are at least at length charNum, if words doesn't used the \n
	 * @param string - to wrap
	 * @param charNum - is the minimal line length
	 * @return legth wrapped string
	 */
	public static List<String> wrapString(String string, int charNum) {
		// charNum is a minimum. A line is emitted once it exceeds it, and each word keeps a
		// trailing space, e.g. "aa bb cc dd" with 4 gives "aa bb " and "cc dd ".
		List<String> strings = new ArrayList<String>();
		
		if ( string.length() > charNum ) {
			String[] array = string.split(" ");
			String temp = "";
			for (String arrayString : array) {
				temp += arrayString + " ";
				if ( temp.length() > charNum ) {
					strings.add(temp);
					temp = "";
				}
			}
			if ( !temp.isEmpty() ) {
				strings.add(temp);
			}
			return strings;
		} else {
			// A string not longer than charNum is returned as the only element, unchanged.
			strings.add(string);
			return strings;
		}
	}
	
	/**
	 * Removes all special characters and make them lowercase
	 */
	public static String normalizeFilename(String filename) {
		String result = filename;
		// Each run of other characters becomes one "_" before lowercasing, e.g. "My File (1).txt"
		// gives "my_file_1_.txt".
		result = result.replaceAll("[^a-zA-Z0-9\\._]+", "_");
		result = result.toLowerCase();
		return result;
	}
	
	/**
	 * Chomps the String: remove all \n and \r from the end, but doesn't remove them from content of the String
	 */
	public static String chompString(String input) {
		final char LF = '\n';
		final char CR = '\r';
		
		// Null and empty are returned as given.
		if ( input == null || input.length() == 0 ) return input;
		if ( input.length() == 1 ) {
			char ch = input.charAt(0);
			if ( ch == CR || ch == LF ) return "";
			return input;
		}
		
		int lastIdx = input.length() - 1;
		char last = input.charAt( lastIdx );
		// A trailing LF or CRLF is removed and the check repeats. A lone trailing CR is removed
		// once and stops, e.g. "a\r\n\n" gives "a" but "a\n\r" gives "a\n".
		if ( last == LF ) {
			if ( input.charAt(lastIdx-1) == CR ) lastIdx--;
			return chompString( input.substring(0, lastIdx) );
		} else if ( last == CR ) {
			return input.substring(0, lastIdx);
		} else {
			// With no line end this substring is the whole input.
			lastIdx++;
			return input.substring(0, lastIdx);
		}
	}
	
	/**
	 * Just convert a byte array which contains a IPv4 address
	 * to a string: e.g. 192.168.1.1
	 */
	public static String fromIPBytes(byte[] bytes) {
		// check whether it is a IPv4 address or not:
		if ( bytes.length != 4 ) throw new RuntimeException("Only IPv4 supported!");
		
		return byteToStr(bytes[0]) + "." + byteToStr(bytes[1]) + "." + byteToStr(bytes[2]) + "." + byteToStr(bytes[3]); 
	}
	
	/**
	 * Just an helper method
	 * @param b is an IPv4 byte of an address
	 * @return the integer as string
	 */
	public static String byteToStr(byte b) {
		// Java bytes are signed, and masking maps e.g. -64 to "192".
		return Integer.toString( b & 0xff);
	}
	
	/**
	 * Build a serialized String of a list, doesn't handles null properly, E is just converted via toString
	 * @param list - which should be serialized
	 * @return the serialized list
	 */
	public static <E> String serializeList( Collection<E> list ) {
		StringBuffer buff = new StringBuffer();
		int i=0;
		for (E element : list) {
			buff.append( element.toString() );
			
			// if we aren't the last one then add a separator
			if ( (i + 1) < list.size() ) {
				buff.append(',');
			}
			i++;
		}
		return buff.toString();
	}
	
	/**
	 * Converts a path on a Windows system to POSIX CYGWIN representation
	 * @param path to convert to POSIX CYGWIN
	 * @return to POSIX CYGWIN path
	 */
	public static String winPathToCYGWIN(String path) {
		String result = path.replace('\\', '/');
		
		// convert drive c:/.../ to /cygwin/c/.../
		String firstLetter = result.substring(0, 1).toLowerCase();
		// Index 0 must be the drive letter and index 1 the colon, e.g. "C:\\x\\y" gives
		// "/cygwin/c/x/y".
		result = "/cygwin/" + firstLetter + result.substring(2);
		
		return result;
	}
	
	/**
	 * Compare a string to sort in "natural order" using the Java Collator class.
	 * This sorts numerical segments in numerical order. Thus, strings like "file12" will always
	 * sort numerically even if they are prefixed with 0's. Note that the approach taken in this
	 * routine can sort to the same place two strings that have a different string representation.
	 *  E.g. "2", and "2.00". Only when the values are the same will they sort the same.
	 * 
	 * @param locale The locale to use for any internationalization of sorted values. If null,
	 *               "en" is the assumed Locale.
	 * @param lhs    One of the two strings to compare.
	 * @param rhs    The other of the two strings to compare.
	 * @return The standard style return. (First string less than second string: negative.
	 *         Strings equal: zero. First string greater than second string: positive.)
	 */
	public static int naturalOrderOfStrings(String lhs, String rhs, Locale locale)
	{
	    Collator     collator      = Collator.getInstance (locale != null ? locale : new Locale("en"));
	    // A segment is a digit run with at most one decimal part, or a non-digit run, e.g.
	    // "v1.2.3" splits into "v", "1.2", "." and "3".
	    Pattern SEGMENT_PATTERN    = Pattern.compile      ("(\\d+(\\.\\d+)?|\\D+)");
	    int          returnValue   = 0;

	    // A null sorts before any non-null string.
	    if (lhs == null && rhs == null)
	        return 0;
	    if (lhs == null)
	        return -1;
	    if (rhs == null)
	        return 1;

	    Matcher lhsMatcher = SEGMENT_PATTERN.matcher(lhs);
	    Matcher rhsMatcher = SEGMENT_PATTERN.matcher(rhs);

	    while (returnValue == 0)
	    {
	        boolean lhsFound = lhsMatcher.find();
	        boolean rhsFound = rhsMatcher.find();

	        // If every segment ties, the whole strings are compared with the collator. Otherwise
	        // the side that runs out of segments first sorts lower.
	        if (!lhsFound && !rhsFound)
	            return collator. compare (lhs, rhs);
	        else if (!lhsFound)
	            returnValue = -1;
	        else if (!rhsFound)
	            returnValue = 1;
	        else
	        {
	            String lhsSegment = lhsMatcher.group();
	            String rhsSegment = rhsMatcher.group();

	            // The numeric comparison applies only when both segments start with a digit. A
	            // digit run against text goes to the collator.
	            if (Character.isDigit(lhsSegment.toCharArray()[0]) && Character.isDigit(rhsSegment.toCharArray()[0]))
	                returnValue = compareNumberSegments(lhsSegment, rhsSegment);
	            else
	                returnValue = collator.compare(lhsSegment, rhsSegment);
	        }
	    }

	    return returnValue;
	}

	private static int compareNumberSegments(String lhs, String rhs)
	{
	    // Parsed as Double, so leading zeros vanish: "file007" and "file7" tie on every segment.
	    Double lhsDouble = new Double(lhs);
	    Double rhsDouble = new Double(rhs);

	    return lhsDouble.compareTo(rhsDouble);
	}
	
	/**
	 * Converts special international characters to there nearest US ASCII equivalent
	 * All string comparisons should use equalsIgnoreCase()
	 * compareTo() works fine too
	 * 
	 * @return normalized version of text
	 */
	public static String normalizeString(String text) {
		// NFD splits accented letters into base plus mark. Every non-ASCII character is then
		// dropped, including letters with no decomposition such as "ß".
		String temp = Normalizer.normalize(text, Normalizer.Form.NFD);
		return temp.replaceAll("[^\\p{ASCII}]", "");
	}
	
	/**
	 * Unaccent the string, e.g. 
	 * 		"Ménçion,çãşèéâêîôû" will be "Mencion,caseeaeiou"
	 * @param string
	 * @return deaccented string
	 */
	public static String deaccent(String string) {
		String nfdNormalizedString = Normalizer.normalize(string, Normalizer.Form.NFD); 
	    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
	    // Only combining marks go. Other non-ASCII characters stay, unlike in normalizeString.
	    return pattern.matcher(nfdNormalizedString).replaceAll("");
	}		
	
	/**
	 * Converts a Properties objects to a String removing likes Property=Value: eVar1=page
	 * @param p is the Properties object, should contain only string-string relations
	 * @param delimiter is the value delimiter, e.g. "|"
	 * @param equal is the key value equal char, e.g. "="
	 * @return returns a string with separated values, the string is sorted ascending
	 */
	public static String propertiesToString(Properties p, String delimiter, String equal) {
		String propertiesString = "";
		
		// if there is no property then just return the empty String
		if ( p.keySet().isEmpty() ) return propertiesString;
		
		// sort the properties in the list
		List<String> keyValues = new ArrayList<String>();
		for (Object o : p.keySet()) {
			String key = o.toString();
			// getProperty returns null for non-String values, so such keys are written with an
			// empty value.
			String value = p.getProperty(key);
			if ( value == null || value.isEmpty() ) {
				// just add the key without a value
				keyValues.add( key + equal );
			} else {
				// write the key value pair
				keyValues.add( key + equal + value );
			}
		}
		
		// finally sort the serialized array
		Collections.sort(keyValues);
		
		// and at last create the string:
		for (String keyValue : keyValues) {
			propertiesString += keyValue + delimiter;
		}
		// trim off the last delimiter
		propertiesString = propertiesString.substring( 0, propertiesString.length() - 1 );
		
		return propertiesString;
	}
	
	/**
	 * Inverse function to propertiesToString
	 * @param stringContent is the string which should be converted to a property object
	 * @param delimiter is the value delimiter, e.g. "|"
	 * @param equal is dispatcher of key value, e.g. "="
	 * @return the string converted back to a property object
	 */
	public static Properties stringToProperties(String stringContent, String delimiter, String equal) {
		Properties properties = new Properties();
		if ( stringContent == null ) {
			return properties;
		}
		
		// The delimiter is backslash-escaped as a single regex character, so it must be one
		// non-alphanumeric character.
		String[] pairs = stringContent.split("\\" + delimiter);
		for ( String pair : pairs ) {
			if ( pair.length() == 0 ) continue;
			// Examples: "k=" yields an empty value and "=v" an empty key. A value holding the
			// equal sign splits into three parts and is dropped with a warning.
			String[] keyValue = pair.split("\\" + equal);
			if ( keyValue.length == 2 ) {
				properties.setProperty(keyValue[0], keyValue[1]);
			} else if ( keyValue.length == 1 ) {
				properties.setProperty(keyValue[0], "");
			} else {
				RLog.warning("Can't parse line: " + pair);
			}
		}
		
		return properties;
	}
	
	/**
	 * Converts a List of Property objects to a String separating properties and entries from a list
	 * @param propertiesList is the List of Property objects to be converted
	 * @param stringDelimiter has to be a String as thats how it is used to separate/split
	 * @param propertiesDelimiter is the value delimiter, e.g. "|"
	 * @param propertiesEqual is the key value separator, e.g. "="
	 * @return returns a string with separated values for each property, and properies separated
	 */
	public static String propertiesListToString(List<Properties> propertiesList, String stringDelimiter, String propertiesDelimiter, String propertiesEqual) {
		String returnString = "";
		
		// if there is no property then just return the empty String
		if ( propertiesList.isEmpty() ) return returnString;
		
		// sort the properties in the list
		List<String> keyValues = new ArrayList<String>();
		for (Properties propertiesObject : propertiesList) {
			String propertiesString = propertiesToString(propertiesObject, propertiesDelimiter, propertiesEqual);
			keyValues.add(propertiesString);
		}
		
		// finally sort the serialized array
		Collections.sort(keyValues);
		
		for (String keyValue : keyValues) {
			returnString += keyValue + stringDelimiter;
		}
		
		// remove last separator
		returnString = returnString.substring( 0, returnString.length() - 1 );
		
		return returnString;
	}
	
	/**
	 * Inverse function to propertiesListToString
	 * @param propertiesString is the separated String to be converted to a List of Property objects
	 * @param stringDelimiter is the String to separate properties by, has to be a String as thats how it is used to separate/split
	 * @param propertiesDelimiter is the value delimiter, e.g. "|"
	 * @param propertiesEqual is the key value style of each property, e.g. "="
	 * @return returns the string (might be with escaped characters inside) converted back to a list of property objects
	 */
	public static List<Properties> stringToPropertiesList(String propertiesString, String stringDelimiter, String propertiesDelimiter, String propertiesEqual) {
		List<Properties> propertiesList = new ArrayList<Properties>();
		
		// Unlike stringToProperties this needs a non-null string. An empty string yields a list
		// with one empty Properties.
		String[] propertiesArray = propertiesString.split("\\" + stringDelimiter);
		for (String properties : propertiesArray) {
			Properties propertiesObject = stringToProperties(properties, propertiesDelimiter, propertiesEqual);
			propertiesList.add(propertiesObject);
		}
		
		return propertiesList;
	}
	
	/**
	 * Helper method for ids:
	 * Replace an id with another id in a comma separated string list (idListInCSV), and return the new list as String
	 * @param idListInCSV where the id should be replaced
	 * @param oldId the id which should be found
	 * @param newId the id which should be inserted instead of oldId
	 * @return the new id list
	 */
	public static String replaceIdInList(String idListInCSV, String oldId, String newId) {
		StringBuffer result = new StringBuffer();
		// Empty entries are dropped and every match is replaced, e.g. "1,,2,2" with "2" to "9"
		// gives "1,9,9". Entries are not trimmed, so " 2" does not match.
		String[] idList = idListInCSV.split(",");
		for (String id : idList) {
			if ( id.isEmpty() ) continue;
			if ( oldId.equals(id) ) {
				// use the new id instead of the old one
				result.append( newId ).append( ',' );
			} else {
				// add the old id back to the result
				result.append( id ).append( ',' );
			}
		}
		if ( result.length() > 0 ) {
			return result.substring(0, result.length()-1);
		}
		return "";
	}
	
	/**
	 * compare two strings with null pointer protection
	 * @param one
	 * @param two
	 * @return true if the two strings are equal, false otherwise
	 */
	public static boolean cmpString(String one, String two) {
		// handle null pointer protection
		if ( ( one == null && two == null ) || ( ( one != null ) ? ( one.equals(two) ) : ( two.equals(one) ) ) ) return true;
		
		return false;
	}
	
	/**
	 * Converts a list of string to a string seperated
	 * e.g. 1,2,3,4,5 or a,b,c
	 * @param list is the serializable list
	 * @param separator is the separater string, e.g. ","
	 * @return the serialized list
	 */
	public static String stringList2String(Collection<String> list, String separator) {
		StringBuilder builder = new StringBuilder();
		for (String element : list) {
			// The separator follows every element, including the last, e.g. "a,b,".
			builder.append(element).append(separator);
		}
		return builder.toString();
	}
	
	/**
	 * Converts a string seperated by separator to a string list
	 * @param string to be split into a list
	 * @param separator is the delimiter
	 * @return splitted string list
	 */
	public static List<String> string2StringList(String string, String separator) {
		List<String> result = new ArrayList<String>();
		if ( string == null || string.isEmpty() ) return result;
		
		// The separator is a regex. Parts are trimmed, and trailing empty parts are dropped by
		// split.
		for ( String part : string.split(separator) ) {
			result.add( part.trim() );
		}
		
		return result;
	}
	
	/**
	 * Return the exception message on a single line
	 * @param e is the exception
	 * @return the message with line breaks replaced by " :: "
	 */
	public static String printStackTrace(Exception e) {
		// Only the message is returned, not the trace; without a message, the exception's class name.
		String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		return msg.replaceAll("\\n", " :: ");
	}
	
	/**
	 * Returns a short class name, e.g. not net.welvaren.jdb.log.impl.UnifiedHistoryRecord
	 * but only UnifiedHistoryRecord
	 * @param clazz is the class for which the short name should be used
	 * @return the short class name
	 */
	public static String getShortClass(Class<? extends Object> clazz) {
		return getShortClass( clazz.getName() );
	}
	
	/**
	 * Returns a short class name, e.g. not net.welvaren.jdb.log.impl.UnifiedHistoryRecord
	 * but only UnifiedHistoryRecord
	 * @param className is the complete class name as string
	 * @return the short class name
	 */
	public static String getShortClass(String className) {
	    // With no dot the whole name is returned. A nested class keeps its "$", e.g. "B$C".
	    return className.substring(className.lastIndexOf('.') + 1);
	}

	/**
	 * Removes a prefix part from a full string.
	 * If operand is not prefix then null is returned.
	 * Otherwise a String is returned without operand
	 * @param full - includes operand
	 * @param operand - shorter prefix String
	 * @return short String without operand, or null if operand is not prefix
	 */
	public static String createStringAppendDiff(String full, String operand) {
		// An empty operand returns full unchanged. For example, "abcdef" with "abc" gives "def".
		if (full.indexOf(operand) != 0)
			return null;
		String append = full.substring(operand.length());
		if (!operand.concat(append).equals(full)) // is there diff in string length?
			return null;

		return append;
	}
	
	/**
	 * @param sendingTimeZone is the time zone sent by the client
	 * @param cameraTimeZone is the time zone of the camera
	 * @return true if both time zones represent the same time 
	 */
	public static boolean comparePosixTimeZones(String sendingTimeZone, String cameraTimeZone) {
		Pattern basicPosixPattern = Pattern.compile(".+[,].+[,].+");
		// The extended shape is tested on the camera zone only, so only that side gets the ":00"
		// and "/0" rewrite below.
		Pattern extendedPosixPattern = Pattern.compile(".+(:00){1,2}.+(:00){1,2}[,].+(/0)(\\d)(:00){1,2}.+[,].+(/0)(\\d)(:00){1,2}.+");
		boolean areSameTimeZones = false;

		if (sendingTimeZone.matches(basicPosixPattern.toString()) && cameraTimeZone.matches(basicPosixPattern.toString())) {
			// This check is removing colon/zeroes and compare both time zones
			if (cameraTimeZone.matches(extendedPosixPattern.toString())) {
				// Removing zeroes and colon after (+/-):
				cameraTimeZone = cameraTimeZone.replaceAll(":00", "");
				cameraTimeZone = cameraTimeZone.replaceAll("/0", "/");
				cameraTimeZone = cameraTimeZone.replaceAll("\\d{2},", ",");
			}

			// Both sides drop "/" plus one digit and every "+", e.g.
			// "CET-1CEST,M3.5.0/2,M10.5.0/3" and "CET-1CEST,M3.5.0,M10.5.0/3" both become
			// "CET-1CEST,M3.5.0,M10.5.0" and match.
			cameraTimeZone = cameraTimeZone.replaceAll("/\\d", "");
			cameraTimeZone = cameraTimeZone.replaceAll("\\+", "");
			
			sendingTimeZone = sendingTimeZone.replaceAll("/\\d", "");
			sendingTimeZone = sendingTimeZone.replaceAll("\\+", "");
			areSameTimeZones = sendingTimeZone.equals(cameraTimeZone);
		} else {
			// Zones without two commas are compared after the camera side loses ":00" and both
			// sides lose "+".
			cameraTimeZone = cameraTimeZone.replaceAll(":00", "");
			cameraTimeZone = cameraTimeZone.replaceAll("\\+", "");
			
			sendingTimeZone = sendingTimeZone.replaceAll("\\+", "");
			areSameTimeZones = sendingTimeZone.equals(cameraTimeZone);
		}

		return areSameTimeZones;
	}
}
