/*
 * Wraps java.util.regex.Pattern; compile is the only way to build one, and matcher wraps each Java
 * matcher in this package's Matcher.
 */
package jeus.util.regex;

/**
 * A compiled regular expression, handed on to java.util.regex.
 */
public class Pattern {
	private java.util.regex.Pattern pattern;

	private Pattern(java.util.regex.Pattern pattern) {
		this.pattern = pattern;
	}

	public static Pattern compile(String regex) {
		return new Pattern(java.util.regex.Pattern.compile(regex));
	}

	public Matcher matcher(CharSequence input) {
		return new Matcher(pattern.matcher(input));
	}
}
