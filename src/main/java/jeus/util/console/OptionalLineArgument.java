/*
 * Optional argument variant whose short constructor passes an explicit null for the default-value
 * comment.
 */
package jeus.util.console;

public class OptionalLineArgument extends OptionalArgument {
	public OptionalLineArgument( String name, String comment) {
		super(name, comment, null);
	}
	
	public OptionalLineArgument( String argumentName, String comment, String defaultValueComment) {
		super(argumentName, comment, defaultValueComment);
	}
}
