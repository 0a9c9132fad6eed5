package jeus.util.console.command;

import java.io.PrintStream;

import jeus.util.console.Command;

/**
 * Command named clear. run only calls the static clearConsole.
 */
public class ClearCommand extends Command {
	public ClearCommand() {
		super("clear", "clear screen");
	}

	@Override
	public void run(PrintStream out) throws Exception {
		clearConsole();
	}

	public static void clearConsole() {
	}
}
