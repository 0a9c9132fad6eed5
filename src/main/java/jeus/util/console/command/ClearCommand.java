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

	/**
	 * Clears the terminal with the ANSI clear-screen sequence and moves the cursor home.
	 */
	public static void clearConsole() {
		System.out.print("\033[H\033[2J");
		System.out.flush();
	}
}
