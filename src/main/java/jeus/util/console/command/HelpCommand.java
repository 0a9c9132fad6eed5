/*
 * Prints console help, building its options from the command groups of the console or console
 * utility passed in. run picks an output mode from -l, -a, -g and an optional command name. Output
 * passes through printGroupCommandsHelp to either a column list of names or per-command help;
 * per-command help is printSimpleCommandHelp followed by printCommandUsage, which lays out the
 * synopsis, argument descriptions and examples. Groups key commands by lower-cased name and also
 * by alias, so listings keep only entries whose key equals the lower-cased name and show each
 * command once. Text wraps at 80 columns.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import jeus.util.console.AbstractConsole;
import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentHandler;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.Command;
import jeus.util.console.DefinedValue;
import jeus.util.console.Example;
import jeus.util.console.Group;
import jeus.util.console.Option;
import jeus.util.console.OptionalArgument;
import jeus.util.console.ToggleArguments;

public class HelpCommand extends Command {
	private OptionalArgument commandArg;
	private ArgumentedOption groupOpt;
	private Option listOption;
	private Option allOption;
	/**
	 * Groups in console order; run searches and prints them in this order.
	 */
	private ArrayList groupList = null;
	private String consoleName;

	/**
	 * TAB_SIZE and DEFAULT_TAB_NUM align descriptions when no column width is given, padding in
	 * whole 4-space blocks: DEFAULT_TAB_NUM minus the number of full blocks the prefix already
	 * spans.
	 */
	private static final int TAB_SIZE = 4;
	private static final int DEFAULT_TAB_NUM = 3;
	public static final String CHANGE_LINE = "$CHANGE_LINE$";
	/**
	 * Wrap width for every layout in this class.
	 */
	private static final int DEFAULT_LINESIZE = 80;
	public static final String EXAMPLE_INDENT = "    ";

	/**
	 * Registration order l, a, g, command sets the order in which arguments appear in the usage
	 * line. -g is registered only when the console has at least one group, and its accepted values
	 * are group aliases paired with group names.
	 */
	public HelpCommand(AbstractConsole console) {
		super("help", "print help message");

		listOption = new Option("l",
				"print simple help for each command", true);
		registerArgument(listOption);

		allOption = new Option("a",
				"print detailed help for each command", true);
		registerArgument(allOption);

		commandArg = new OptionalArgument("command",
				"print help for command");
		groupList = console.getGroupList();
		groupOpt = new ArgumentedOption("g", "group_name",
				"print help for commands of the given group");

		if (groupList.size() > 0) {
			DefinedValue[] defineValues = new DefinedValue[groupList.size()];
			for (int i = 0; i < groupList.size(); i++) {
				Group group = (Group) groupList.get(i);
				defineValues[i] = new DefinedValue(group.getAliasName(),
						group.getName());
			}

			groupOpt.setDefinedValues(defineValues, true);
			registerArgument(groupOpt);
		}

		registerArgument(commandArg);
		addAliasName("h");
		this.consoleName = console.getConsoleName();
	}
	
	/**
	 * Same setup as the console constructor, but group list and console name come from a console
	 * utility.
	 */
	public HelpCommand(AbstractConsoleUtil console) {
		super("help", "print help message");

		listOption = new Option("l",
				"print simple help for each command", true);
		registerArgument(listOption);

		allOption = new Option("a",
				"print detailed help for each command", true);
		registerArgument(allOption);

		commandArg = new OptionalArgument("command",
				"print help for command");
		groupList = console.getGroupList();
		groupOpt = new ArgumentedOption("g", "group_name",
				"print help for commands of the given group");

		if (groupList.size() > 0) {
			DefinedValue[] defineValues = new DefinedValue[groupList.size()];
			for (int i = 0; i < groupList.size(); i++) {
				Group group = (Group) groupList.get(i);
				defineValues[i] = new DefinedValue(group.getAliasName(),
						group.getName());
			}

			groupOpt.setDefinedValues(defineValues, true);
			registerArgument(groupOpt);
		}

		registerArgument(commandArg);
		addAliasName("h");
		this.consoleName = console.getConsoleName();
	}

	@Override
	public void run(PrintStream out) throws Exception {
		// 0 is plain, 1 gives one line per command, 2 gives full help per command; -a overrides -l
		// when both are given.
		int mode = 0;

		if (listOption.isSet())
			mode = 1;

		if (allOption.isSet())
			mode = 2;

		if (commandArg.isSet()) {
			String commandName = commandArg.getValue();

			Command command = null;
			// The first group holding the name wins. Groups key each command by its lower-cased
			// name, so the name is looked up lower-cased; a key here may be an alias.
			for (int i = 0; i < groupList.size(); i++) {
				Group aGroup = (Group) groupList.get(i);
				command = (Command) aGroup.getCommands().get(commandName.toLowerCase());

				if (command != null)
					break;
			}

			// An unknown name is reported, then this command's own help is printed instead.
			if (command == null) {
				out.println("unknown command for help : " + commandName);
				printCommandHelp(out, this);
			} else {
				printCommandHelp(out, command);
			}
		} else if (groupOpt.isSet()) {
			// -g without -l or -a lists each command on one line. Only groups whose alias equals
			// the value are printed, so an unmatched alias prints just the trailing blank line.
			if (mode == 0)
				mode = 1;

			for (int i = 0; i < groupList.size(); i++) {
				Group aGroup = (Group) groupList.get(i);
				if (aGroup.getAliasName().equals(groupOpt.getValue()))
					printGroupCommandsHelp(out, aGroup, mode);
			}
		} else if (listOption.isSet() == false && allOption.isSet() == false) {
			// With no arguments, the help command's own usage is shown, then every group as a
			// compact column list (mode 0).
			out.println(" type 'help <command>' for the detailed help of each command.");
			out.println();

			printCommandUsage(out, this);

			for (int i = 0; i < groupList.size(); i++) {
				Group aGroup = (Group) groupList.get(i);
				printGroupCommandsHelp(out, aGroup, mode);
			}
		} else {
			// -l or -a without a command or group prints every group in that mode under the
			// console's name.
			out.println(consoleName + " commands help");

			for (int i = 0; i < groupList.size(); i++) {
				Group aGroup = (Group) groupList.get(i);
				printGroupCommandsHelp(out, aGroup, mode);
			}
		}

		out.println();
	}

	private void printGroupCommandsHelp(PrintStream out, Group aGroup, int mode) {
		// Pads the group banner with underscores to 79 characters; for example, [ Basic ] is 9
		// long, so the loop adds 70.
		StringBuffer buffer = new StringBuffer("[ " + aGroup.getName() + " ]");
		int bufferLength = buffer.toString().length();

		for (int i = 1; i < DEFAULT_LINESIZE - bufferLength; i++) {
			buffer.append("_");
		}

		out.println();
		out.println(buffer.toString());

		Set commands = aGroup.getCommands().entrySet();

		if (mode == 0)
			printCommands(commands, out, DEFAULT_LINESIZE);
		else if (mode == 1 || mode == 2)
			printCommandsHelp(commands, mode, out);
	}

	/**
	 * Two passes: the first finds the longest real command name, skipping alias keys, so mode 1
	 * descriptions line up in one column; the second prints each real command.
	 */
	private void printCommandsHelp(Set commands, int mode, PrintStream out) {
		Iterator j = commands.iterator();
		int maxCommandLength = 0;
		while (j.hasNext()) {
			Map.Entry commandEntry = (Map.Entry) j.next();
			Command command = (Command) commandEntry.getValue();
			if (command.getName().toLowerCase().equals(commandEntry.getKey())) {
				if (maxCommandLength < command.getName().length())
					maxCommandLength = command.getName().length();
			}
		}
		
		Iterator i = commands.iterator();
		while (i.hasNext()) {
			Map.Entry commandEntry = (Map.Entry) i.next();
			Command command = (Command) commandEntry.getValue();

			if (command.getName().toLowerCase().equals(commandEntry.getKey()) == false)
				continue;

			if (mode == 0)
				continue;

			if (mode == 1) {
				printSimpleCommandHelp(command, out, maxCommandLength);
			} else if (mode == 2) {
				printCommandHelp(out, command);
				out.println();
			}
		}
	}

	/**
	 * Builds one line: a space, the name, the alias list, two spaces, padding, then the simple
	 * help word-wrapped with continuation lines indented under the description. With
	 * maxCommandLength 11, a command set without aliases gives " set" + " " + two spaces, 7
	 * characters, so 11+4-7 = 8 spaces start the description at column 16.
	 */
	public static void printSimpleCommandHelp(Command command, PrintStream out, int maxCommandLength) {
		StringBuffer buf = new StringBuffer(" " + command.getName());
		printAliasName(command, buf);

		buf.append("  ");

		// command name 바로 옆에 description 이 붙도록 하기 위해 지금까지 출력한 command name
		// 길이를 고려하여 space 를 추가한다.
		String commandName = buf.toString();
		
		if(maxCommandLength > 0)
		{
			int indent = maxCommandLength + TAB_SIZE - commandName.length();
			buf.append(ArgumentHandler.getSpaceString(indent));
		}
		else
		{
			// Without a column width, a 7-character prefix spans 1 full block of 4, so 3-1 = 2
			// blocks of 4 spaces are added.
			int tabIndent = commandName.length() / TAB_SIZE;
			
			for (int j = 0; j < DEFAULT_TAB_NUM - tabIndent; j++)
				buf.append(ArgumentHandler.getSpaceString(TAB_SIZE));
		}

		String indentString = buf.toString();
		int indentSize = indentString.length();
		// Positions are 1-based; a word moves to a new line when it and its trailing space would
		// pass column 80.
		int startPosition = indentSize + 1;
		int currentPosition = startPosition;
		int lineSize = DEFAULT_LINESIZE;

		String description = command.getSimpleCommand();
		StringTokenizer st = new StringTokenizer(description, " ");
		int count = st.countTokens();

		for (int i = 0; i < count; i++) {
			String nextToken = st.nextToken();

			if (currentPosition + nextToken.length() + 1 > lineSize) {
				buf.append("\n");
				buf.append(ArgumentHandler.getSpaceString(indentSize));
				currentPosition = startPosition;
			}

			buf.append(nextToken);
			buf.append(" ");
			currentPosition = currentPosition + nextToken.length() + 1;
		}

		buf.append("\n");
		out.print(buf.toString());
	}

	/**
	 * Appends (a/b) plus a space when aliases exist, else one space; exit, for example, yields
	 * exit(quit/q) followed by a space.
	 */
	private static void printAliasName(Command command, StringBuffer buffer) {
		List aliasNames = command.getAliasNames();
		if (aliasNames.size() > 0) {
			buffer.append("(");

			for (int i = 0; i < aliasNames.size(); i++) {
				String alias = (String) aliasNames.get(i);
				buffer.append(alias);

				if (i + 1 < aliasNames.size())
					buffer.append("/");
			}

			buffer.append(") ");
		} else {
			buffer.append(" ");
		}
	}

	/**
	 * Full help is the one-line summary with default tab alignment, a blank line, then usage.
	 */
	public static void printCommandHelp(PrintStream out, Command command) {
		printSimpleCommandHelp(command, out, 0);
		out.println();
		printCommandUsage(out, command);
	}

	/**
	 * The synopsis skips arguments that have a preceding argument, but the arguments section still
	 * describes all of them, expanding ToggleArguments into their inner arguments. Each
	 * description is indented 9 spaces, two past the 7-character " Usage:" prefix.
	 */
	private static void printCommandUsage(PrintStream out, Command command) {
		String commandName = command.getName();
		String usagePrefix = new String(" Usage:");

		out.print(usagePrefix + "\n");
		// The synopsis starts under Usage at column 8; wrapped lines are indented to just past the
		// command name.
		out.print(ArgumentHandler.getSpaceString(usagePrefix.length()) + commandName + " ");

		int indentSize = usagePrefix.length() + commandName.length() + 1;
		int lineLength = DEFAULT_LINESIZE;
		int startPosition = indentSize + 1;
		int currentPosition = startPosition;

		List argumentList = command.getArguments();

		for (int i = 0; i < argumentList.size(); i++) {
			Argument argument = (Argument) argumentList.get(i);

			if (argument.hasPreArg() == true) {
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
			currentPosition = currentPosition + argumentPrint.length() + 1;
		}

		out.println();

		if (argumentList.size() > 0) {
			out.println();
			out.println(ArgumentHandler.getSpaceString(usagePrefix.length()) + "arguments:");

			for (int i = 0; i < argumentList.size(); i++) {
				Argument argument = (Argument) argumentList.get(i);

				if (argument instanceof ToggleArguments) {
					Argument[] innerArgs = ((ToggleArguments) argument).getArguments();

					for (int j = 0; j < innerArgs.length; j++) {
						Argument innerArg = innerArgs[j];
						String argumentCommentPrint = ArgumentHandler
								.getArgumentCommentPrint(innerArg,
										ArgumentHandler.getSpaceString(usagePrefix.length() + 2),
										lineLength);

						out.print(argumentCommentPrint);
					}
				} else {
					String argumentCommentPrint = ArgumentHandler
							.getArgumentCommentPrint(argument,
									ArgumentHandler.getSpaceString(usagePrefix.length() + 2),
									lineLength);

					out.print(argumentCommentPrint);
				}
			}
		}

		// Examples are indented 12 columns (7 + 4 + 1). The command line follows ex> and its
		// comment follows ->, each wrapped with continuation lines aligned after its prefix, at 16
		// and 15 columns.
		List examples = command.getExamples();

		if (examples.size() > 0) {
			out.println();

			out.println(ArgumentHandler.getSpaceString(usagePrefix.length())
					+ "examples:");

			indentSize = usagePrefix.length() + EXAMPLE_INDENT.length() + 1;

			String commandLinePrefix = new String("ex> ");
			String commentPrefix = new String("-> ");

			for (int i = 0; i < examples.size(); i++) {
				Example example = (Example) examples.get(i);
				String commandLine = example.getCommandLine();
				String comment = example.getComment();

				out.print(ArgumentHandler.getSpaceString(indentSize) + commandLinePrefix);
				out.print(getSentencePrintByLineWithIndent(commandLine, indentSize + commandLinePrefix.length(), lineLength));
				out.print("\n");
				out.print(ArgumentHandler.getSpaceString(indentSize) + commentPrefix);
				out.print(getSentencePrintByLineWithIndent(comment, indentSize + commentPrefix.length(), lineLength));
				out.print("\n");
			}
		}
	}

	/**
	 * Word-wraps a sentence onto a line that already holds indentSize characters. Runs of spaces
	 * collapse to one, every word gets one trailing space, and an empty sentence yields an empty
	 * string.
	 */
	public static String getSentencePrintByLineWithIndent(String sentence, int indentSize, int lineSize) {
		StringBuffer buf = new StringBuffer();
		int startPosition = indentSize + 1;
		int currentPosition = startPosition;

		StringTokenizer st = new StringTokenizer(sentence, " ");
		int count = st.countTokens();

		for (int i = 0; i < count; i++) {
			String nextToken = st.nextToken();

			if (currentPosition + nextToken.length() + 1 > lineSize) {
				buf.append("\n");
				buf.append(ArgumentHandler.getSpaceString(indentSize));
				currentPosition = startPosition;
			}

			buf.append(nextToken);
			buf.append(" ");
			currentPosition = currentPosition + nextToken.length() + 1;
		}

		return buf.toString();
	}

	/**
	 * Mode 0 layout: each name is padded to the longest name plus one, and a row is flushed before
	 * a name that might pass the width. With a longest name of 11, cells are 12 wide; a row
	 * holding six names is 73 long, and 73+1+11 >= 80 starts a new row, so six names fit per row.
	 */
	private void printCommands(Set commands, PrintStream out, int lineLength) {
		int maxCommandLength = 0;
		Iterator i = commands.iterator();
		while (i.hasNext()) {
			Map.Entry commandEntry = (Map.Entry) i.next();
			Command command = (Command) commandEntry.getValue();

			if (command.getName().toLowerCase().equals(commandEntry.getKey()) == false)
				continue;

			int currentLength = command.getName().length();

			if (currentLength > maxCommandLength)
				maxCommandLength = currentLength;
		}

		StringBuffer commandsBuffer;
		i = commands.iterator();
		commandsBuffer = new StringBuffer(" ");

		while (i.hasNext()) {
			Map.Entry commandEntry = (Map.Entry) i.next();
			Command command = (Command) commandEntry.getValue();

			if (command.getName().toLowerCase().equals(commandEntry.getKey()) == false)
				continue;

			if (commandsBuffer.toString().length() + 1 + maxCommandLength >= lineLength) {
				out.println(commandsBuffer.toString());
				commandsBuffer = new StringBuffer(" ");
			}

			commandsBuffer.append(command.getName());

			for (int j = 0; j < maxCommandLength - command.getName().length()
					+ 1; j++) {
				commandsBuffer.append(" ");
			}
		}

		out.println(commandsBuffer.toString());
	}
}
