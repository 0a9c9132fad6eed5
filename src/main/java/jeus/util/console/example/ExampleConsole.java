/*
 * Runs a console over the JVM's own platform MBean server. It registers three arguments, a
 * node-name option, a verbose flag and a trailing command line, and one MBean-listing command.
 * runConsole reads the parsed options in order: verbose first, then the node name that getPrompt
 * shows. It then either hands the split command line to processOneStepRequest or returns 2 or 1
 * depending on checkServerRun.
 */
package jeus.util.console.example;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.util.StringUtil;
import jeus.util.console.AbstractConsole;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.Example;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.Option;
import jeus.util.console.OptionalLineArgument;
import jeus.util.console.command.MBeanListCommand;

/**
 * An example console that manages the JVM's own platform MBean server. Started with a command it
 * runs that command once; otherwise it reads commands at its prompt until exit.
 */
public class ExampleConsole extends AbstractConsole {
	/**
	 * One connection object serves both initializeConnection and the registered MBeanListCommand,
	 * so both act on the same server.
	 */
	private MBeanServerConnection connection = ManagementFactory.getPlatformMBeanServer();

	private ArgumentedOption nodeOption = new ArgumentedOption("n", "node-name", "the node name shown in the prompt", "the console name");
	private Option verboseOption = new Option("verbose", "print log messages");
	private OptionalLineArgument commandArg = new OptionalLineArgument("command", "a command to run once instead of reading commands at the prompt");

	public ExampleConsole() {
		super("example", "An example console for the MBeans of this JVM.", true);

		registerArgument(nodeOption);
		registerArgument(verboseOption);
		registerArgument(commandArg);

		registerExample(new Example("example -n node1", "reads commands at the prompt node1>"));
		registerExample(new Example("example -n node1 mbeanlist java.lang:type=Runtime", "lists the runtime MBean and exits"));
	}

	public static void main(String[] args) {
		System.exit(new ExampleConsole().mainMethod(args));
	}

	protected MBeanServerConnection initializeConnection() throws Exception {
		return connection;
	}

	protected ObjectName getTargetObjectName() throws Exception {
		return null;
	}

	protected void registerCommands() {
		registerCommand(new MBeanListCommand(connection));
	}

	protected String getPrompt() {
		// nodeName is set from the -n value in runConsole; while it is null the console name is
		// used instead.
		return nodeName == null ? getConsoleName() : nodeName;
	}

	protected String getWelcomeMessage() {
		return "Example console for the MBeans of this JVM. Type 'help' for its commands, 'exit' to end it.";
	}

	protected int runConsole() throws JeusImproperCommanderException {
		if (verboseOption.isSet()) {
			enableVerbose();
		}
		nodeName = nodeOption.getValue();

		if (commandArg.isSet()) {
			// StringTokenizer skips empty tokens, so "mbeanlist java.lang:type=Runtime " becomes
			// two elements with no empty one; a value holding only spaces becomes null.
			return processOneStepRequest(StringUtil.makeArrayFromString(commandArg.getValue(), " ", null));
		}
		return checkServerRun() ? 2 : 1;
	}
}
