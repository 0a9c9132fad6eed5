package jeus.util;

import java.util.StringTokenizer;

public class StringUtil {
	public static final String lineSeparator = System.lineSeparator();

	/**
	 * Replaces every occurrence of target literally; target is no regular expression.
	 */
	public static String replaceAll(String source, String target, String replacement) {
		return source.replace(target, replacement);
	}

	/**
	 * Splits source on any of the delimiter characters, skipping empty tokens. defaultValue is
	 * returned when source holds no token.
	 */
	public static String[] makeArrayFromString(String source, String delimiter, String[] defaultValue) {
		StringTokenizer st = new StringTokenizer(source, delimiter);
		int count = st.countTokens();
		if (count == 0) {
			return defaultValue;
		}

		String[] result = new String[count];
		for (int i = 0; i < count; i++) {
			result[i] = st.nextToken();
		}
		return result;
	}
}
