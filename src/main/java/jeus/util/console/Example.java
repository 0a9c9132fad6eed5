/*
 * Holds one example command line and its comment, as a command registers through registerExample.
 */
package jeus.util.console;

public class Example {
	private String command;
	private String comment;
	
	public Example(String command, String comment) {
		this.command = command;
		this.comment = comment;
	}
	
	public String getCommandLine() {
		return command;
	}
	
	public String getComment() {
		return comment;
	}
}
