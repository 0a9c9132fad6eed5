/*
 * An argument that may be left out, with an optional comment describing its default; the
 * two-argument constructor leaves that comment null.
 */
package jeus.util.console;

public class OptionalArgument extends Argument {
	private String defaultValueComment;
	
	public OptionalArgument(String argumentName, String comment) {
		super(argumentName, comment);
	}
	
	public OptionalArgument(String argumentName, String comment, String defaultValueComment) {
		super(argumentName, comment);
		this.defaultValueComment = defaultValueComment;
	}

	public String getDefaultComment() {
		return this.defaultValueComment;
	}

	public boolean isOptional() {
		return true;
	}
	
	
}
