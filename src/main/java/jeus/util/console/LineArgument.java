/*
 * An Argument with only a name and a comment; it adds nothing to the base class.
 */
package jeus.util.console;

public class LineArgument extends Argument {

	public LineArgument(String name, String comment) {
		super(name, comment);
	}

}
