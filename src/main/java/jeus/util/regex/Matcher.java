package jeus.util.regex;

/**
 * Matches a Pattern against an input, handed on to java.util.regex.
 */
public class Matcher {
	private java.util.regex.Matcher matcher;

	Matcher(java.util.regex.Matcher matcher) {
		this.matcher = matcher;
	}

	public Matcher reset(CharSequence input) {
		matcher.reset(input);
		return this;
	}

	/**
	 * True only when the whole input matches.
	 */
	public boolean matches() {
		return matcher.matches();
	}
}
