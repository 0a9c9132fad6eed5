/*
 * Drives a command-line console that first parses process arguments and then either prints help,
 * returns an exit code, or enters an interactive read-and-dispatch loop on standard input.
 * mainMethod orders the steps: it silences logging, parses options through an ArgumentHandler,
 * calls the subclass hooks runConsole and registerCommands, then loops in getRequest until the
 * exit flag is set or input ends. Commands live in Groups kept in groupList, which is searched in
 * registration order, so subclass commands take precedence over the built-in General group. All
 * output goes through the shared static stream out.
 */
package jeus.util.console;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import jeus.util.JeusRuntimeException;
import jeus.util.StringUtil;
import jeus.util.console.command.ExitCommand;
import jeus.util.console.command.HelpCommand;
import jeus.util.console.command.PreCommand;
import jeus.util.console.command.SetPropertyCommand;
import jeus.util.console.command.UnsetPropertyCommand;
import jeus.util.logging.ConsoleHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessage_Console;

public abstract class AbstractConsole {
	private static final int TAB_SIZE = 4;
	private static final int DEFAULT_TAB_NUM = 3;

	private static final int DEFAULT_LINESIZE = 80;

	public static final String EXAMPLE_INDENT = "    ";

	protected static PrintStream out = System.out;

	/**
	 * Read once from the system property when the class is loaded; it is false unless the property
	 * is set to "true".
	 */
	protected static final boolean doNotUseSecurity = Boolean.getBoolean("jeus.console.doNotUseSecurity");
	protected static JeusLogger logger;
	/**
	 * Opened on standard input by mainMethod and read only by getRequest; it stays null on paths
	 * that return before the interactive loop.
	 */
	protected BufferedReader input;

	protected String prompt;

	protected String realNodeName;
	protected String nodeName;

	/**
	 * Target of registerCommand; it is null until registerCommandForConsole creates it, so
	 * registerCommand only works from registerCommands or later.
	 */
	private Group defaultGroup;
	private ArrayList groupList = new ArrayList();

	/**
	 * Shared across all dispatches: processRequest registers each command that ran without error
	 * with it, and it is also exposed as a command in the General group.
	 */
	private PreCommand preCommand = new PreCommand();

	/**
	 * Set by shouldExit and never cleared, so once it is true the current and any later getRequest
	 * loop ends after one iteration.
	 */
	private boolean shouldExit;

	private String name;
	private String simpleHelp;

	private List argumentList = new ArrayList();
	private List exampleList = new ArrayList();
	private List argumentCollection = new ArrayList();

	/**
	 * Running total returned by ArgumentHandler.registerArgument and passed back to consume, so
	 * each registration must go through registerArgument to keep it in step.
	 */
	private int requiredArgumentCount;

	private ArgumentedOption helpArgumentedOption;

	/**
	 * Field initializers run in source order, so argumentCollection already exists when this
	 * handler is built.
	 */
	private ArgumentHandler argumentHandler = new ArgumentHandler(argumentCollection);

	public AbstractConsole(String consoleName, String simpleHelp, boolean hasCommands) {
		this(consoleName, simpleHelp, hasCommands, false);
	}

	public AbstractConsole(String consoleName, String simpleHelp, boolean hasCommands, boolean supportArgumentHelp) {
		this.name = consoleName;
		this.simpleHelp = simpleHelp;

		// Both branches register the same "-h" flag and differ only in the help text shown for it.
		if (hasCommands) {
			// add -h argument
			helpArgumentedOption = new ArgumentedOption("h", null, "show this usage or show command help \n -h help [options] [command]: show command help");
		} else {
			// add -h argument
			helpArgumentedOption = new ArgumentedOption("h", null, "show this help page");
		}

		// Replaces whichever option was chosen above, so the hasCommands text is not used when
		// argument help is supported; only this one option is registered.
		if (supportArgumentHelp) {
			helpArgumentedOption = new ArgumentedOption("h", "argument", "show help for each argument");
		}

		registerArgument(helpArgumentedOption);
	}

	protected void registerArgument(Argument argument) {
		requiredArgumentCount = argumentHandler.registerArgument(argument, argumentList, requiredArgumentCount, argumentCollection);
	}

	protected void consume(String[] args) throws JeusImproperCommanderException {
		argumentHandler.consume(args, requiredArgumentCount, argumentCollection);
	}

	protected abstract MBeanServerConnection initializeConnection() throws Exception;

	protected abstract ObjectName getTargetObjectName() throws Exception;

	protected abstract void registerCommands();

	protected abstract String getPrompt();

	protected abstract String getWelcomeMessage();

	protected abstract int runConsole() throws JeusImproperCommanderException;

	/**
	 * main method of console <br>
	 * write this method like below.
	 * 
	 * <pre>
	 * mainMethod(args)
	 * </pre>
	 * 
	 * @param args
	 *            command line argument
	 * @return exitStatus code
	 */
	public int mainMethod(String[] args) {

		// create console logger
		if (!createConsoleLogger()) {
			// A logger failure ends the run with code 1 before any argument is looked at.
			out.println("[ERROR] failed to create logger for console");
			return 1;
		}

		// Running with no arguments prints the console help and exits with 0 instead of entering
		// interactive mode.
		if (args.length == 0) {
			printConsoleHelp();
			return 0;
		}

		// check argument
		try {
			// Any parse failure, checked or not, is reported as a one-line error and yields exit
			// code 1.
			consume(args);
		} catch (Throwable t) {
			out.println("[ERROR] " + t.getMessage());
			return 1;
		}

		// processes help option
		if (helpArgumentedOption.isSet()) {
			String helpValue = helpArgumentedOption.getValue();

			// Help is handled offline: no connection is made and the console exits with the help
			// result (always 0).
			return processConsoleHelpOption(helpValue);
		}

		// get user input from the standard input stream
		try {
			input = new BufferedReader(new FileReader(FileDescriptor.in));
		} catch (Throwable t) {
			out.println("failed to get stdin");

			if (logger.isLoggable(JeusMessage_Console.Console_5_LEVEL)) {
				logger.log(JeusMessage_Console.Console_5_LEVEL, JeusMessage_Console.Console_5, t);
			}

			return 1;
		}

		try {
			int result;

			try {
				// Results below 2 (0, 1 or negative) end the run with that code; 2 or more
				// continues into interactive mode.
				result = runConsole();
				if (result < 2)
					return result;
			} catch (JeusImproperCommanderException je) {
				out.println(je.getMessage());
				return 1;
			} catch (Throwable e) {
				out.println(e.getMessage());

				if (logger.isLoggable(JeusMessage_Console.Console_8_LEVEL)) {
					logger.log(JeusMessage_Console.Console_8_LEVEL, JeusMessage_Console.Console_8, e);
				}

				return 1;
			}

			/* process commands */
			registerCommandForConsole();

			out.println(getWelcomeMessage());

			// process request
			getRequest();

		} finally {
			// Runs once runConsole has been entered, whether it returned early, threw, or the loop
			// ended.
			cleanup();
		}

		return 0;
	}

	/**
	 * Maps the "-h" value to HelpCommand arguments: "all" becomes "-a", a bare "help" gives no
	 * arguments, "help x y" drops the "help " prefix and gives ["x","y"], and anything else is
	 * split on spaces as is.
	 */
	private int processConsoleHelpOption(String helpValue) {
		if (helpValue == null) {
			printConsoleHelp();
		} else {
			String[] helpArgs = null;

			if (helpValue.equalsIgnoreCase("all")) {
				helpArgs = new String[] { "-a" };
			} else if (helpValue.startsWith("help")) {
				if (helpValue.equalsIgnoreCase("help")) {
					helpArgs = new String[0];
				} else {
					// The extra 1 skips the space after "help"; for "help list" this yields
					// substring "list".
					helpArgs = StringUtil.makeArrayFromString(helpValue.substring("help".length() + 1), " ", null);
				}
			} else {
				helpArgs = StringUtil.makeArrayFromString(helpValue, " ", null);
			}
			printOfflineCommandHelp(helpArgs);
		}

		return 0;
	}

	/**
	 * A null read (end of input or a read error) sets the exit flag; an exception from a command
	 * is printed and the loop continues with the next prompt.
	 */
	protected void getRequest() {
		while (true) {
			try {
				// The prompt is fetched again on every iteration so a subclass can change it
				// between commands.
				prompt = getPrompt();

				String[] cmds = getCommandStrings(input, prompt);

				if (cmds == null) {
					shouldExit();
				}

				if (cmds != null) {
					processRequest(cmds);
				}

				if (shouldExit)
					break;
			} catch (Throwable ex) {
				out.println(ex.getMessage());

				if (logger.isLoggable(JeusMessage_Console.Console_6_LEVEL)) {
					logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, ex);
				}
			}
		}
	}

	/**
	 * Returns false only when connecting or querying throws; a missing target MBean is reported
	 * but still returns true.
	 */
	protected boolean checkServerRun() {
		try {
			MBeanServerConnection connection = initializeConnection();
			ObjectName objectName = getTargetObjectName();

			if (objectName != null) {
				Set results = connection.queryNames(objectName, null);
				if (results.isEmpty()) {
					// The "name" key property of the queried ObjectName is shown as the engine
					// container name.
					String engineContainerName = objectName.getKeyProperty("name");
					out.println("The engine container[ " + engineContainerName + " ] does not exist.");

					if (logger.isLoggable(JeusMessage_Console._13_LEVEL)) {
						logger.log(JeusMessage_Console._13_LEVEL, JeusMessage_Console._13, new JeusRuntimeException(JeusMessage_Console._13, engineContainerName));
					}
				}
			}
			return true;
		} catch (Throwable ex) {
			out.println("Failed to get connection to the server");

			if (logger.isLoggable(JeusMessage_Console.Console_11_LEVEL)) {
				logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, ex);
			}

			return false;
		}
	}

	/**
	 * Each call builds new default and General groups and appends them to groupList; defaultGroup
	 * is set before registerCommands so subclass registerCommand calls land in it.
	 */
	protected HelpCommand registerCommandForConsole() {
		defaultGroup = new Group(getConsoleName() + " Commands", getConsoleName());
		registerGroup(defaultGroup);

		registerCommands();

		Group generalGroup = new Group("General", "gen");
		registerGroup(generalGroup);

		// The same HelpCommand instance is returned so offline help can run it directly.
		HelpCommand helpCommand = new HelpCommand(this);
		generalGroup.registerCommand(preCommand);
		generalGroup.registerCommand(helpCommand);
		generalGroup.registerCommand(new ExitCommand(this));
		generalGroup.registerCommand(new SetPropertyCommand());
		generalGroup.registerCommand(new UnsetPropertyCommand());

		return helpCommand;
	}

	protected void printConsoleHelp() {
		printNameAndSimpleHelp();

		out.println();

		printConsoleUsage();

		out.println();

		printExample();
	}

	/*
	 * for example: <dt>jeus shutdown kill</dt> <dd>Shutdown or Kill JEUS
	 * server.</dd>
	 */
	private void printNameAndSimpleHelp() {
		// Pads the name to a fixed column of DEFAULT_TAB_NUM tabs of TAB_SIZE spaces. For "jeus"
		// the text " jeus" has length 5, tabIndent is 1, two tabs are added, and the description
		// starts after 13 characters.
		StringBuffer buf = new StringBuffer(" " + getConsoleName());

		String consoleName = buf.toString();
		int tabIndent = consoleName.length() / TAB_SIZE;
		for (int j = 0; j < DEFAULT_TAB_NUM - tabIndent; j++) {
			buf.append(ArgumentHandler.getSpaceString(TAB_SIZE));
		}

		// When the padded name is 12 characters or longer the loop adds nothing, so one tab is
		// added to keep the description apart from the name.
		if (DEFAULT_TAB_NUM - tabIndent < 1) {
			buf.append(ArgumentHandler.getSpaceString(TAB_SIZE));
		}

		String indentString = buf.toString();

		int indentSize = indentString.length();
		int startPosition = indentSize + 1;

		int currentPosition = startPosition;
		int lineSize = DEFAULT_LINESIZE;
		String description = getSimpleHelp();
		StringTokenizer st = new StringTokenizer(description, " ");
		int count = st.countTokens();
		for (int i = 0; i < count; i++) {
			String nextToken = st.nextToken();
			// Word wrap: a word that would pass column 80 starts a new line indented to the
			// description column.
			if (currentPosition + nextToken.length() + 1 > lineSize) {
				buf.append("\n");
				buf.append(ArgumentHandler.getSpaceString(indentSize));
				currentPosition = startPosition;
			}
			buf.append(nextToken);
			buf.append(" ");
			currentPosition += nextToken.length() + 1;
		}

		buf.append("\n");

		out.print(buf.toString());
	}

	/**
	 * for example Usage: jeus shutdown [-f] [-g] [-ENCRYPTED_PASSWD
	 * encrypted-password] [-ENCRYPTED_ADMIN_PASSWD encrypted-admin-password]
	 * [-PASSWD_FILE password-file] [-ADMIN_PASSWD_FILE admin-password-file]
	 * [-USERNAME username] [-DOMAIN domain] [-URL connection-url]
	 * [-COMMAND_TIMEOUT timeout] [-m] [-c] arguments: -f Force shut down for
	 * immediately. -g Graceful shut down that wait until all services are
	 * terminated. -ENCRYPTED_PASSWD encrypted-password Encrypted password of
	 * the user.. -ENCRYPTED_ADMIN_PASSWD encrypted-admin-password Encrypted
	 * password of the administrator. -PASSWD_FILE password-file The name of the
	 * user's password file. -ADMIN_PASSWD_FILE admin-password-file The name of
	 * the administrator's password file. -USERNAME username The name of the
	 * user. -DOMAIN domain The domain name. -URL connection-url Connection URL
	 * to the manager. If user uses this argument, the application server
	 * name(-n) will be ignored. -COMMAND_TIMEOUT timeout Timeout of command
	 * execution. -m Multiple domain mode. -c App Server Configuration manager
	 * mode.
	 */
	protected void printConsoleUsage() {
		String consoleName = getConsoleName();

		// The prefix " Usage:" is 7 characters, so continuation lines are indented 7 plus the name
		// length plus 1; for "jeus" that is 12.
		String usagePrefix = new String(" Usage:");
		out.print(usagePrefix + "\n");
		out.print(ArgumentHandler.getSpaceString(usagePrefix.length()) + consoleName + " ");

		int indentSize = usagePrefix.length() + consoleName.length() + 1;
		int lineLength = DEFAULT_LINESIZE;

		int startPosition = indentSize + 1;
		int currentPosition = startPosition;

		List argumentList = getArgumentList();

		// required & option argument
		for (int i = 0; i < argumentList.size(); i++) {
			Argument argument = (Argument) argumentList.get(i);
			// Arguments with a pre-argument are left out of the synopsis line but still get a
			// description below.
			if (argument.hasPreArg()) {
				continue;
			}
			String argumentPrint = ArgumentHandler.getArgumentPrint(argument);
			if (currentPosition + argumentPrint.length() + 1 > lineLength) {
				out.println();
				out.print(ArgumentHandler.getSpaceString(indentSize));
				currentPosition = startPosition;
			}
			out.print(argumentPrint);
			out.print(" ");
			currentPosition += argumentPrint.length() + 1;
		}
		out.println();

		// argument description
		if (argumentList.size() > 0) {
			out.println();

			out.println(ArgumentHandler.getSpaceString(usagePrefix.length()) + "arguments:");
			for (int i = 0; i < argumentList.size(); i++) {
				Argument argument = (Argument) argumentList.get(i);
				// A ToggleArguments entry is listed by its inner arguments, each described on its
				// own.
				if (argument instanceof ToggleArguments) {
					Argument[] innerArgs = ((ToggleArguments) argument).getArguments();
					for (int j = 0; j < innerArgs.length; j++) {
						Argument innerArg = innerArgs[j];
						String argumentCommentPrint = ArgumentHandler.getArgumentCommentPrint(innerArg, ArgumentHandler.getSpaceString(usagePrefix.length() + 2), lineLength);
						out.print(argumentCommentPrint);
					}
				} else {
					String argumentCommentPrint = ArgumentHandler.getArgumentCommentPrint(argument, ArgumentHandler.getSpaceString(usagePrefix.length() + 2), lineLength);
					out.print(argumentCommentPrint);

				}
			}
		}
	}

	/*
	 * for example List examples is consisted of two String pairs (1)
	 * "shutdown -f" : Force shut down for immediately (2)
	 * "shutdown -g": Graceful shut down that wait until all services are
	 * terminated.
	 * 
	 * it is printed as below>
	 * 
	 * ex> shutdown -f -> Force shut down for immediately
	 */
	protected void printExample() {
		List examples = getExampleList();
		String usagePrefix = new String(" Usage:");

		int lineLength = DEFAULT_LINESIZE;

		// examples
		if (examples.size() > 0) {
			out.println(ArgumentHandler.getSpaceString(usagePrefix.length()) + "examples:");

			// Examples are indented 7 + 4 + 1 = 12 columns; each prints a "ex> " command line
			// followed by a "-> " comment line, both wrapped to 80 columns.
			int indentSize = usagePrefix.length() + EXAMPLE_INDENT.length() + 1;

			String commandLinePrefix = new String("ex> ");

			String commentPrefix = new String("-> ");

			for (int i = 0; i < examples.size(); i++) {
				Example example = (Example) examples.get(i);

				String commandLine = example.getCommandLine();

				String comment = example.getComment();

				out.print(ArgumentHandler.getSpaceString(indentSize) + commandLinePrefix);
				out.print(HelpCommand.getSentencePrintByLineWithIndent(commandLine, indentSize + commandLinePrefix.length(), lineLength));
				out.print("\n");

				out.print(ArgumentHandler.getSpaceString(indentSize) + commentPrefix);
				out.print(HelpCommand.getSentencePrintByLineWithIndent(comment, indentSize + commentPrefix.length(), lineLength));
				out.print("\n");
			}
		}
	}

	/**
	 * Registers commands without connecting, then lets HelpCommand parse and print; failures print
	 * only the message.
	 */
	protected void printOfflineCommandHelp(String[] args) {
		try {
			HelpCommand helpCommand = registerCommandForConsole();
			helpCommand.consume(args);
			helpCommand.run(out);
		} catch (Exception e) {
			out.println(e.getMessage());

			if (logger.isLoggable(JeusMessage_Console.Console_6_LEVEL)) {
				logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, e);
			}
		}
	}

	/**
	 * Single-shot mode: registers commands and dispatches one already-split command line,
	 * returning its status.
	 */
	protected int processOneStepRequest(String[] args) {
		registerCommandForConsole();
		return processRequest(args);
	}

	protected int processRequest(String[] cmds) {
		// An empty line from getCommandStrings produces a zero-length array and ends here with 1.
		if (cmds == null || cmds.length == 0) {
			return 1;
		}

		Command command = null;

		String[] arguments = new String[cmds.length - 1];
		for (int i = 1; i < cmds.length; i++) {
			arguments[i - 1] = cmds[i];
		}

		for (int i = 0; i < groupList.size(); i++) {
			Group group = (Group) groupList.get(i);
			// The first token is lowercased before lookup, so group command maps must be keyed in
			// lowercase; the first group with a match wins.
			command = (Command) group.getCommands().get(cmds[0].toLowerCase());
			if (command != null) {
				break;
			}
		}

		if (command != null) {
			try {
				command.consume(arguments);
				command.run(out);

				// Reached only if the command ran without throwing, so failed commands are not
				// registered.
				preCommand.register(command, cmds);
			} catch (Throwable e) {
				handleException(e);

				return 1;
			} finally {
				// Clears parsed state so the next dispatch of the same command instance starts
				// fresh.
				command.clear();
			}

		} else {
			// An unknown command is not treated as a failure and returns 0.
			out.println("Unknown command");

			return 0;
		}

		return 0;
	}

	protected void handleException(Throwable e) {
		// An exception thrown inside an MBean is unwrapped so the underlying cause is shown with
		// its stack trace.
		if (e instanceof RuntimeMBeanException) {
			Exception ex = ((RuntimeMBeanException) e).getTargetException();

			out.println("ERROR: " + ex.getMessage());
			ex.printStackTrace();
		} else if (e instanceof RuntimeException || e instanceof Error) {
			out.println("ERROR: " + e.getMessage());
			e.printStackTrace();
		} else {
			// Checked exceptions print only their message; the details go to the logger, which is
			// off unless enableVerbose was called.
			out.println(e.getMessage());

			if (logger.isLoggable(JeusMessage_Console.Console_7_LEVEL)) {
				logger.log(JeusMessage_Console.Console_7_LEVEL, JeusMessage_Console.Console_7, e);
			}
		}
	}

	public static String[] getCommandStrings(BufferedReader input, String prompt) {
		String buf = "";
		try {
			out.print(prompt + ">");

			if ((buf = input.readLine()) == null) {
				return null;
			}

			// Splits on single spaces only, so tabs stay inside a token and repeated spaces do not
			// create empty tokens.
			StringTokenizer st = new StringTokenizer(buf, " ");
			int count = st.countTokens();

			String[] result = new String[count];
			for (int i = 0; i < count; i++) {
				result[i] = st.nextToken();
			}

			return result;
		} catch (Exception e) {
			out.println("failed to get a command : [ " + buf + "]");
			if (logger.isLoggable(JeusMessage_Console.Console_1_LEVEL)) {
				logger.log(JeusMessage_Console.Console_1_LEVEL, JeusMessage_Console.Console_1, new JeusRuntimeException(JeusMessage_Console.Console_1, buf, e));
			}
			// Returning null on a read error makes getRequest end the session as if input had
			// ended.
			return null;
		}
	}

	private boolean createConsoleLogger() {
		try {
			logger = createDefaultConsoleJeusLogger("jeus");
			// The logger, its handlers, its parent and the parent's handlers are all set to OFF,
			// so the guarded log calls in this class produce nothing by default.
			logger.setLevel(Level.OFF);
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				Handler handler = handlers[i];
				handler.setLevel(Level.OFF);
			}

			logger.getParent().setLevel(Level.OFF);
			if (logger.getParent() != null) {
				handlers = logger.getParent().getHandlers();
				for (int i = 0; i < handlers.length; i++) {
					Handler handler = handlers[i];
					handler.setLevel(Level.OFF);
				}
			}

			return true;
		} catch (Throwable ex) {
			out.println("failed to initailize Logger");

			if (logger != null && logger.isLoggable(JeusMessage_Console.Console_4_LEVEL)) {
				logger.log(JeusMessage_Console.Console_4_LEVEL, JeusMessage_Console.Console_4, ex);
			}

			return false;
		}
	}

	/**
	 * Turns the same logger chain up to ALL, making the guarded detail logs visible; returns false
	 * if any step throws.
	 */
	protected boolean enableVerbose() {
		try {
			logger.setLevel(Level.ALL);
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				Handler handler = handlers[i];
				handler.setLevel(Level.ALL);
			}

			logger.getParent().setLevel(Level.ALL);
			if (logger.getParent() != null) {
				handlers = logger.getParent().getHandlers();
				for (int i = 0; i < handlers.length; i++) {
					Handler handler = handlers[i];
					handler.setLevel(Level.ALL);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected void registerCommand(Command command) {
		defaultGroup.registerCommand(command);
	}

	/**
	 * Removes the old default group from groupList but does not add the new one; it receives
	 * registerCommand calls and must be registered separately to be searched.
	 */
	protected void setDefaultGroup(Group _defaultGroup) {
		if (defaultGroup != null && groupList.contains(defaultGroup)) {
			groupList.remove(defaultGroup);
		}
		defaultGroup = _defaultGroup;
	}

	private static JeusLogger createDefaultConsoleJeusLogger(String name) {
		// output to the console only
		JeusLogger logger = JeusLogger.getLogger(name);

		Handler[] handlers = logger.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			Handler handler = handlers[i];
			// Existing handlers and parent delegation are dropped so records go only to the single
			// console handler added below.
			logger.removeHandler(handler);
		}
		logger.setUseParentHandlers(false);

		Handler h = new ConsoleHandler();
		h.setLevel(Level.ALL);

		SimpleFormatter formatter = new SimpleFormatter();
		formatter.setProperty(Collections.EMPTY_MAP);
		h.setFormatter(formatter);
		logger.addHandler(h);

		return logger;
	}

	public String getConsoleName() {
		return name;
	}

	protected void registerGroup(Group group) {
		groupList.add(group);
	}

	public ArrayList getGroupList() {
		return groupList;
	}

	public void shouldExit() {
		shouldExit = true;
	}

	protected List getArgumentList() {
		return argumentList;
	}

	protected String getSimpleHelp() {
		return simpleHelp;
	}

	protected List getExampleList() {
		return exampleList;
	}

	protected void registerExample(Example example) {
		exampleList.add(example);
	}

	protected Option getHelpOption() {
		return helpArgumentedOption;
	}

	protected void cleanup() {
	}

	/**
	 * The stream is static, so this redirects output for every console instance, including the
	 * static getCommandStrings.
	 */
	protected void setOut(PrintStream out) {
		AbstractConsole.out = out;
	}
}
