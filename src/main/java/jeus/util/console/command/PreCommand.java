/*
 * Repeats the last registered command line: register saves a command with its tokens, and p or !
 * later feeds the saved tokens back into that command and runs it.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import jeus.util.console.Command;

public class PreCommand extends Command {
	private String[] cmds = null;
	private Command lastCommand = null;

	public PreCommand() {
		super("p", "excute the previous command");
		addAliasName("!");
	}

	public void run(PrintStream out) throws Throwable {
		if (cmds == null) {
			out.println("There is no previous command.");
			return;
		}

		// 주의 : 자기자신이 들어가있다.
		String[] arguments = new String[cmds.length - 1];
		// cmds[0] holds the command word itself, so only the tokens from index 1 on are passed to
		// consume.
		for (int i = 1; i < cmds.length; i++) {
			arguments[i - 1] = cmds[i];
		}
		lastCommand.consume(arguments);
		lastCommand.run(out);

		lastCommand.clear();
	}

	public void register(Command command, String cmds[]) {
		// Registering p itself is ignored, so a repeat keeps pointing at the previous real command
		// instead of at itself.
		if (command.getName().equals(this.getName())) {
			return;
		}

		this.lastCommand = command;
		this.cmds = cmds.clone();
	}
}
