/*
 * Pairs a value with a comment that describes it; both are fixed when the object is built.
 */
package jeus.util.console;

public class DefinedValue {
	private String value;
	private String comment;
	
	public DefinedValue(String value, String comment) {
		this.value = value;
		this.comment = comment;
	}
	
	public String getDefinedValue() {
		return value;
	}
	
	public String getComment() {
		return comment;
	}
}
