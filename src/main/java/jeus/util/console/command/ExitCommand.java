/*
 * Handles the exit command, also reachable as quit or q, by telling the console or console utility
 * it was built with that it should exit.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import jeus.util.console.AbstractConsole;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Command;

public class ExitCommand extends Command {
	private AbstractConsole console = null;
	private AbstractConsoleUtil consoleUtil = null;

	public ExitCommand(AbstractConsole console) {
		super("exit", "Exit console");
		addAliasName("quit");
		addAliasName("q");

		this.console = console;
	}

	public ExitCommand(AbstractConsoleUtil consoleUtil) {
		super("exit", "Exit console");
		addAliasName("quit");
		addAliasName("q");

		this.consoleUtil = consoleUtil;
	}

	@Override
	public void run(PrintStream out) throws Exception {
		// Each constructor sets only one of the two fields and leaves the other null, so exactly
		// one target receives the exit signal.
		if (console != null)
			console.shouldExit();

		if (consoleUtil != null)
			consoleUtil.shouldExit();
	}
}
