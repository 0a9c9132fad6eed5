/*
 * Forwards length, charAt and subSequence to the wrapped String, so their bounds checks and
 * exceptions are String's own; toString returns that same String.
 */
package jeus.util.regex;

/**
 * A CharSequence over a String.
 */
public class StringCharSequence implements CharSequence {
	private String value;

	public StringCharSequence(String value) {
		this.value = value;
	}

	public int length() {
		return value.length();
	}

	public char charAt(int index) {
		return value.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return value.subSequence(start, end);
	}

	public String toString() {
		return value;
	}
}
