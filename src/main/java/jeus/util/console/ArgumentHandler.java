/*
 * Parses a command's tokens against registered positional arguments and options, and renders usage
 * and help text for them. registerArgument builds a shared collection that alternates between
 * option slots (lists of options accepted at that point) and single positional arguments, with
 * currentArgumentList being the most recently added slot. consume first merges double-quoted token
 * runs. It then walks that collection in order, filling options through consumeCommand and
 * checkOption and positional values through setArgument, and finally reports leftover tokens or
 * missing required arguments. The static print methods build bracketed syntax strings and
 * word-wrapped comment blocks from the same Argument objects.
 */
package jeus.util.console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.util.StringUtil;

public class ArgumentHandler {
	/**
	 * Option slot that options registered next are added to; replaced by a fresh list each time a
	 * positional argument is registered.
	 */
	List<Argument> currentArgumentList;
	/**
	 * Marker inside argument comments that the help printers replace with a line break plus
	 * indentation.
	 */
	public static final String CHANGE_LINE = "$CHANGE_LINE$";
	public static final String ARGUMENT_INDENT = "    ";
	public static final String DEFAULT_INDENT = "    ";
	public static final String DEFINED_INDENT = "    ";

	/**
	 * Seeds the collection with an empty option slot, so options registered before any positional
	 * argument are accepted at the start of the command.
	 */
	public ArgumentHandler(List argumentCollection) {
		currentArgumentList = new ArrayList<Argument>();
		argumentCollection.add(currentArgumentList);
	}

	/**
	 * Returns the updated required count because the int parameter is a copy; the caller must keep
	 * it and pass it to consume. Example: registering option -v, then required name, gives
	 * collection [[-v], name, []] and count 1.
	 */
	protected int registerArgument(Argument argument, List argumentList, int requiredArgumentCount, List argumentCollection) {
		argumentList.add(argument);

		// Options and toggles made only of options share the current slot, so they may appear in
		// any order at that point of the command.
		if(argument instanceof Option || (argument instanceof ToggleArguments && ((ToggleArguments) argument).isAllOption())) {
			currentArgumentList.add(argument);
		} else {
			if(!argument.isOptional()) {
				requiredArgumentCount++;
			}

			argumentCollection.add(argument);
			// A new slot after each positional argument keeps the collection alternating list,
			// argument, list.
			currentArgumentList = new ArrayList<Argument>();
			argumentCollection.add(currentArgumentList);
		}

		return requiredArgumentCount;
	}

	public void consume(String[] userCommand,
						int requiredArgumentCount,
						List argumentCollection) throws JeusImproperCommanderException {
		// Required positional arguments still unfilled; decremented as they are set, so optional
		// ones are filled only when spare tokens exist.
		int requiredArgsNum = requiredArgumentCount;
		int cmdIndex = 0;

		List list = new ArrayList();
		// First pass: rebuilds the tokens with each quoted run merged into one value; an unclosed
		// quote fails the whole command.
		while (cmdIndex < userCommand.length) {
			Object[] result = getArgumentBetweenQuotation(userCommand, cmdIndex);
			if (result == null) {
				throw new JeusImproperCommanderException("The quatation must be closed.");
			} else {
				list.add(result[0]);
				cmdIndex = ((Integer) result[1]).intValue();
			}
		}

		String[] cmds = (String[])list.toArray(new String[list.size()]);
		int collectionIndex = 0;
		cmdIndex = 0;
		int nextIndex;
		// Stops when either tokens or collection entries run out; leftovers on either side are
		// checked after the loop.
		while (cmdIndex < cmds.length && collectionIndex < argumentCollection.size()) {
			Object obj = argumentCollection.get(collectionIndex);
			// An option slot is retried at the same position until none of its options matches the
			// current token, then the walk moves to the next entry.
			if (obj instanceof List) {
				nextIndex = consumeCommand(obj, cmdIndex, cmds);
				if (nextIndex > cmdIndex) {
					cmdIndex = nextIndex;
				} else {
					collectionIndex++;
				}
			} else {
				Argument arg = (Argument) obj;

				// For a toggle, its option members are tried against the current token first; the
				// first non-option member reached takes the token as its value, and a toggle
				// already set is rejected.
				if (arg instanceof ToggleArguments) {
					Argument[] args = ((ToggleArguments) arg).getArguments();
					int i = 0;
					while (i < args.length) {
						Argument item = args[i];
						if (item instanceof Option) {
							nextIndex = checkOption((Option) item, cmdIndex, cmds);

							if (nextIndex > cmdIndex) {
								checkToggleArgumentSet(arg);
								cmdIndex = nextIndex;
								collectionIndex++;
								arg.set();
								break;
							} else {
								i++;
							}
						} else {
							checkToggleArgumentSet(arg);

							// A line argument takes every remaining token, each followed by one
							// space, e.g. ["a","b"] becomes "a b ".
							if (item instanceof OptionalLineArgument) {
								StringBuffer buf = new StringBuffer();
								for (int j = cmdIndex; j < cmds.length; j++) {
									buf.append(cmds[j] + " ");
								}
								setArgument(item, buf.toString());
								cmdIndex = cmds.length;
							} else {
								setArgument(item, cmds[cmdIndex]);
								cmdIndex++;
							}
							collectionIndex++;
							break;
						}
					}
				} else if (cmds.length - cmdIndex > requiredArgsNum || !arg.isOptional()) {
					if (arg instanceof OptionalLineArgument) {
						StringBuffer buf = new StringBuffer();
						for (int j = cmdIndex; j < cmds.length; j++) {
							buf.append(cmds[j] + " ");
						}
						setArgument(arg, buf.toString());
						cmdIndex = cmds.length;
					} else {
						setArgument(arg, cmds[cmdIndex]);
						cmdIndex++;
					}
					if (!arg.isOptional())
						requiredArgsNum--;
					collectionIndex++;
				} else {
					collectionIndex++;
				}
			}
		}

		if (cmdIndex < cmds.length) {
			throw new JeusImproperCommanderException("The command arguments are more than necessary");
		}

		// Any required positional argument not reached is reported; for a toggle the message lists
		// its non-optional members joined by " | ".
		for (int i = collectionIndex; i < argumentCollection.size(); i++) {
			Object obj = argumentCollection.get(i);
			if (!(obj instanceof List)) {
				Argument argument = (Argument) obj;
				if (!argument.isOptional()) {
					if (argument instanceof ToggleArguments) {
						Argument[] arguments = ((ToggleArguments) argument).getArguments();

						ArrayList<String> requiredArguments = new ArrayList<String>();
						String requiredArgumentsString = "";
						for (int j = 0; j < arguments.length; j++) {

							if(!arguments[j].isOptional()) {
								requiredArguments.add(arguments[j].getName());
							}
						}
						StringBuffer buf = new StringBuffer();
						for (int j = 0; j < requiredArguments.size(); j++) {
							if(buf.length() > 0) {
								buf.append(" | ");
							}
							buf.append(requiredArguments.get(j));
						}
						throw new JeusImproperCommanderException("The command misses the following required argument : " + buf.toString());
					} else {
						throw new JeusImproperCommanderException("The command misses the following required argument : " + argument.getName());	
					}
				}
			}
		}
	}

	/**
	 * Joins a quoted run of tokens into one value, separated by single spaces, and strips the
	 * quotes. For example, ["\"a", "b\""] gives "a b" with the next index moved by 2. Returns
	 * {value, next index}, or null if no closing quote is found.
	 */
	private Object[] getArgumentBetweenQuotation(String[] cmds, int cmdIndex) {
		String cmd = cmds[cmdIndex];
		String result;

		if (cmd.startsWith("\"")) {
			result = cmd.substring(1);
			cmdIndex++;
			if (!cmd.endsWith("\"")) {
				boolean closed = false;
				while (cmdIndex < cmds.length) {
					cmd = cmds[cmdIndex];

					if (cmd.endsWith("\"")) {
						result = result + " " + cmd.substring(0, cmd.length() - 1);
						cmdIndex++;
						closed = true;
						break;
					} else {
						result = result + " " + cmd;
						cmdIndex++;
					}
				}
				if (!closed) {
					return null;
				}
			} else if (result.length() != 0) {
				result = result.substring(0, result.length() - 1);
			}
		} else {
			result = cmd;
			cmdIndex++;
		}

		return new Object[]{result, new Integer(cmdIndex)};
	}

	/**
	 * Tries each entry of one option slot against cmds[cmdIndex] and returns the index after the
	 * first match, or cmdIndex unchanged when none matches, which consume treats as the signal to
	 * leave the slot.
	 */
	private int consumeCommand(Object obj, int cmdIndex, String[] cmds) throws JeusImproperCommanderException {
		List optionList = (List) obj;
		for (int k = 0; k < optionList.size(); k++) {
			Object item = optionList.get(k);

			int nextIndex;
			if (item instanceof Option) {
				Option option = (Option) item;
				nextIndex = checkOption(option, cmdIndex, cmds);
				if (nextIndex > cmdIndex) {
					return nextIndex;
				}
			} else {
				Argument arg = (Argument) item;
				if (arg instanceof ToggleArguments) {
					Argument[] args = ((ToggleArguments) arg).getArguments();

					// Toggles kept in a slot may hold only options; the first matching member
					// marks the whole toggle set, so a second member later in the command is
					// rejected by checkToggleArgumentSet.
					for (int i = 0; i < args.length; i++) {
						Argument toggleItem = args[i];

						if (toggleItem instanceof Option) {
							nextIndex = checkOption((Option) toggleItem, cmdIndex, cmds);
							if (nextIndex > cmdIndex) {
								checkToggleArgumentSet(arg);
								arg.set();
								return nextIndex;
							}
						} else {
							throw new JeusImproperCommanderException("only options can be set in ToggleArguments");
						}
					}
				}
			}
		}
		return cmdIndex;

	}

	/**
	 * Returns the index past the option and its value when cmds[cmdIndex] matches, else cmdIndex
	 * unchanged. A matched option that is already set raises a duplicate error.
	 */
	private int checkOption(Option option, int cmdIndex, String[] cmds) throws JeusImproperCommanderException {
		String cmd = cmds[cmdIndex];
		if (cmd.equals(option.getPrefix() + option.getName())) {
			if (option.isSet()) {
				throw new JeusImproperCommanderException("The option " + option.getPrefix() + option.getName() + " is duplicated");
			}
			if (option instanceof ArgumentedOption) {
				try {
					// The value is the next token; when there is none, the array access throws and
					// is reported as a missing value.
					cmdIndex++;
					if (option instanceof MultipleArgumentedOption) {
						// A multi-valued option splits its single value token on spaces, so a
						// quoted "a b" yields the values a and b.
						StringTokenizer st = new StringTokenizer(cmds[cmdIndex], " ");
						ArrayList<String> list = new ArrayList<String>();
						while (st.hasMoreElements()) {
							list.add(st.nextToken());
						}
						((MultipleArgumentedOption) option).setValues(list);
					} else {
						// For -h in any case the value is all remaining tokens joined by single
						// spaces, or null when -h is the last token; cmdIndex moves past them so
						// consume sees nothing left.
						if ((option.getPrefix() + option.getName()).equalsIgnoreCase("-h")) {
							if ((cmdIndex + 1) > cmds.length) {
								option.setValue(null);
							} else {
								StringBuffer cmdsString = new StringBuffer(cmds[cmdIndex]);
								for (int i = (cmdIndex + 1); i < cmds.length; i++) {
									cmdsString.append(" ").append(cmds[i]);
									cmdIndex++;
								}
								option.setValue(cmdsString.toString());
							}
						} else {
							option.setValue(cmds[cmdIndex]);
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new JeusImproperCommanderException("The option \"" + option.getPrefix() + option.getName() +
						"\" needs a input value. See the help page.");
				}
				cmdIndex++;
			} else {
				option.set();
				cmdIndex++;
			}
		} else {
			// A joined form such as -Uadmin is accepted only when the token's first two characters
			// are -U, -P or -f; the text after the option name becomes the value, here admin.
			if (cmd.startsWith(option.getPrefix() + option.getName()) &&
			    (cmd.substring(0, 2).equals("-U") || cmd.substring(0, 2).equals("-P") || cmd.substring(0, 2).equals("-f"))) {
				if (option.isSet()) {
					throw new JeusImproperCommanderException("The option \"" + option.getPrefix() + option.getName() +
						"\" is duplicated");
				}
				if (option instanceof ArgumentedOption) {

					String cmdOption = option.getPrefix() + option.getName();
					String cmdValue = cmd.substring(cmdOption.length());
					try {
						if (option instanceof MultipleArgumentedOption) {
							StringTokenizer st = new StringTokenizer(cmdValue, " ");
							ArrayList<String> list = new ArrayList<String>();
							while (st.hasMoreElements()) {
								list.add(st.nextToken());
							}
							((MultipleArgumentedOption) option).setValues(list);
						} else {
							option.setValue(cmdValue);
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						throw new JeusImproperCommanderException("The option \"" + option.getPrefix() + option.getName() +
							"\" needs a input value. See the help page.");
					}
					cmdIndex++;
				} else {
					System.out.println("[DEBUG] checkOption option.getName(): " + option.getPrefix() + option.getName() +
						" cmd: " + cmd);
				}
			}
		}
		return cmdIndex;
	}

	private void setArgument(Argument arg, String value) throws JeusImproperCommanderException {
		arg.setValue(value);
	}

	/**
	 * Rejects a second use of a toggle group; the message includes the group's usage syntax,
	 * rendered into a byte buffer by printArgument.
	 */
	private void checkToggleArgumentSet(Argument arg) throws JeusImproperCommanderException {
		if (arg.isSet()) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			printArgument(arg, new PrintStream(stream));
			String msg = "only one argument or option can be used : " + new String(stream.toByteArray());
			throw new JeusImproperCommanderException(msg);
		}
	}

	/**
	 * Writes an argument's usage syntax: optional ones in square brackets, required ones with post
	 * arguments in parentheses, post arguments separated by "|", and toggles as (a|b).
	 */
	public static void printArgument(Argument argument, PrintStream out) {
		if (argument instanceof ToggleArguments) {
			printToggleArgument(out, argument);
		} else {
			if (argument.isOptional()) {
				out.print("[");
			} else if (argument.hasPostArg()) {
				out.print("(");
			}
			if (argument instanceof Option) {
				Option option = (Option) argument;
				out.print(option.getPrefix() + option.getName());
				if (argument instanceof ArgumentedOption) {
					out.print(" " + ((ArgumentedOption) option).getArgumentName());
				}
			} else {
				out.print(argument.getName());
			}
			if (argument.hasMultilePostArgs()) {
				out.print("(");
			}
			List postArgs = argument.getPostArgList();
			for (int i = 0; i < postArgs.size(); i++) {
				Argument arg = (Argument) postArgs.get(i);
				printArgument(arg, out);
				if (i < postArgs.size() - 1) {
					out.print("|");
				}
			}
			if (argument.hasMultilePostArgs()) {
				out.print(")");
			}
			if (argument.isOptional()) {
				out.print("]");
			} else if (argument.hasPostArg()) {
				out.print(")");
			}
		}
	}

	/**
	 * Builds the same syntax as printArgument as a string, but prints a joined option value as
	 * <name> and omits a null value name. Example: an optional ArgumentedOption whose prefix and
	 * name form -f, argument name file, no post arguments, gives [-f file].
	 */
	public static String getArgumentPrint(Argument argument) {
		StringBuffer buf = new StringBuffer();

		if (argument instanceof ToggleArguments) {
			buf.append(getToggleArgumentPrint(argument));
		} else {
			if (argument.isOptional()) {
				buf.append("[");
			} else if (argument.hasPostArg()) {
				buf.append("(");
			}
			if (argument instanceof Option) {
				Option option = (Option) argument;
				buf.append(option.getPrefix() + option.getName());
				if (argument instanceof ArgumentedOption) {
					ArgumentedOption argumentedOption = (ArgumentedOption)option;
					if (argumentedOption.getArgumentName() != null) {

						if (argumentedOption.isConcatednatedOptionAndValue()) {
							buf.append("<" + argumentedOption.getArgumentName() + ">");
						} else {
							buf.append(" " + argumentedOption.getArgumentName());
						}
					}
				}
			} else {
				buf.append(argument.getName());
			}
			if (argument.hasMultilePostArgs()) {
				buf.append("(");
			}

			List postArgs = argument.getPostArgList();
			for (int i = 0; i < postArgs.size(); i++) {
				Argument arg = (Argument) postArgs.get(i);
				buf.append(getArgumentPrint(arg));
				if (i < postArgs.size() - 1) {
					buf.append("|");
				}
			}
			if (argument.hasMultilePostArgs()) {
				buf.append(")");
			}
			if (argument.isOptional()) {
				buf.append("]");
			} else if (argument.hasPostArg()) {
				buf.append(")");
			}
		}

		return buf.toString();
	}

	private static void printToggleArgument(PrintStream out, Argument argument) {
		out.print("(");
		Argument[] innerArgs = ((ToggleArguments) argument).getArguments();
		for (int j = 0; j < innerArgs.length; j++) {
			Argument innerArg = innerArgs[j];
			printArgument(innerArg, out);
			if (j + 1 < innerArgs.length) {
				out.print("|");
			}

		}
		out.print(")");
	}

	private static String getToggleArgumentPrint(Argument argument) {
		StringBuffer buf = new StringBuffer();

		buf.append("(");
		Argument[] innerArgs = ((ToggleArguments) argument).getArguments();
		for (int j = 0; j < innerArgs.length; j++) {
			Argument innerArg = innerArgs[j];
			buf.append(getArgumentPrint(innerArg));
			if (j + 1 < innerArgs.length) {
				buf.append("|");
			}

		}
		buf.append(")");

		return buf.toString();
	}

	/**
	 * Prints nothing when the argument has no comment; otherwise a "name : comment" line, the
	 * default for optional arguments, and any defined values, each indented by tabs under indent.
	 */
	public static void printSimpleArgumentComment(Argument argument, PrintStream out, String indent) {
		String comment = argument.getComment();
		if (comment != null) {
			comment = StringUtil.replaceAll(comment, CHANGE_LINE, StringUtil.lineSeparator + indent + "\t");
			if (argument instanceof Option) {
				Option option = (Option) argument;
				out.print(indent + option.getPrefix() + argument.getName());
				if (option instanceof ArgumentedOption) {
					out.print(" " + ((ArgumentedOption) option).getArgumentName());
				}
				out.println(" : " + comment);
			} else {
				out.println(indent + argument.getName() + " : " + comment);
			}
			if (argument.isOptional()) {
				String defaultComment = argument.getDefaultComment();
				if (defaultComment != null) {
					out.println(indent + "\t" + "default : " + defaultComment);
				}
			}
			DefinedValue[] definedValues = argument.getDefinedValues();
			if (definedValues != null && definedValues.length > 0) {
				out.println(indent + "\t" + "defined values : ");
				for (int i = 0; i < definedValues.length; i++) {
					DefinedValue definedValue = definedValues[i];
					out.println(indent + "\t\t" + definedValue.getDefinedValue() + " : " + definedValue.getComment());
				}
			}
		}
	}

	/**
	 * Builds a help block whose header is indent plus the option or argument name and ": ", then
	 * word-wraps the comment to lineSize with continuation lines padded to the header's width.
	 */
	public static String getArgumentCommentPrint(Argument argument, String indent, int lineSize) {
		StringBuffer buf = new StringBuffer();
		String comment = argument.getComment();
		if (comment != null) {
			comment = StringUtil.replaceAll(comment, CHANGE_LINE, StringUtil.lineSeparator + indent + ARGUMENT_INDENT);
			if (argument instanceof Option) {
				Option option = (Option) argument;
				buf.append(indent + option.getPrefix() + argument.getName());
				if (option instanceof ArgumentedOption) {
					ArgumentedOption argumentedOption = (ArgumentedOption)option;

					if (argumentedOption.getArgumentName() != null) {
						if (argumentedOption.isConcatednatedOptionAndValue()) {
							buf.append("<" + argumentedOption.getArgumentName() + ">");
						} else {
							buf.append(" " + argumentedOption.getArgumentName());
						}
					}
				}
				buf.append(": ");
			} else {
				buf.append(indent + argument.getName() + ": ");
			}
			String indentString = buf.toString();
			int indentSize = indentString.length();
			int startPosition = indentSize + 1;

			int currentPosition = startPosition;
			String nextToken;
			StringTokenizer st = new StringTokenizer(comment, " ");
			int count = st.countTokens();
			for (int i = 0; i < count; i++) {
				nextToken = st.nextToken();
				// Wraps before a word when column plus word plus its trailing space exceeds
				// lineSize. Example: header "    x: " is 7 wide, so the column starts at 8; with
				// lineSize 20 a 12-letter word gives 21 and moves to a new line padded by 7
				// spaces.
				if (( (currentPosition + nextToken.length() + 1) > lineSize)) {
					buf.append("\n");
					buf.append(getSpaceString(indentSize));
					currentPosition = startPosition;
				}

				// A token that is exactly "\n" ends the line itself, starts the next one indented
				// by indent plus ARGUMENT_INDENT, and resets the column.
				if (nextToken.equals("\n")) {
					buf.append(nextToken);
					buf.append(indent);
					buf.append(ARGUMENT_INDENT);
					currentPosition = startPosition;
				} else {
					buf.append(nextToken);
					buf.append(" ");
					currentPosition = currentPosition + nextToken.length() + 1;
				}
			}
			buf.append("\n");

			if (argument.isOptional()) {

				String defaultComment = argument.getDefaultComment();
				if (defaultComment != null) {

					buf.append(indent + DEFAULT_INDENT + "default: ");

					// The default text wraps against the width of its own "default: " header, so
					// its continuation lines align under the text.
					String indentDefaultComment = indent + DEFAULT_INDENT + "default: ";
					int indentSizeDefaultComment = indentDefaultComment.length();
					buf.append(getPrintableMsg(indentSizeDefaultComment, lineSize, defaultComment));
				}
			}
			DefinedValue[] definedValues = argument.getDefinedValues();
			if (definedValues != null && definedValues.length > 0) {
				buf.append(indent + DEFINED_INDENT + "defined values: \n");

				for (int i = 0; i < definedValues.length; i++) {

					DefinedValue definedValue = definedValues[i];
					buf.append(indent + DEFINED_INDENT + DEFINED_INDENT + definedValue.getDefinedValue() + ": ");

					String indentDefinedValue = indent + DEFINED_INDENT + DEFINED_INDENT + definedValue.getDefinedValue() +
						": ";
					int indentSizeDefinedValue = indentDefinedValue.length();
					buf.append(getPrintableMsg(indentSizeDefinedValue, lineSize, definedValue.getComment()));
				}

			}
		}
		return buf.toString();
	}

	/**
	 * Word-wraps msg to lineSize with the same rule as getArgumentCommentPrint, padding
	 * continuation lines with indentSize spaces; the result always ends with a newline, and an
	 * empty msg gives just "\n".
	 */
	public static String getPrintableMsg(int indentSize, int lineSize, String msg) {
		StringBuffer buf = new StringBuffer();

		String nextToken;
		int startPosition = indentSize + 1;
		int currentPosition = startPosition;
		StringTokenizer st = new StringTokenizer(msg, " ");
		int count = st.countTokens();

		for (int i = 0; i < count; i++) {
			nextToken = st.nextToken();
			if (( (currentPosition + nextToken.length() + 1) > lineSize)) {
				buf.append("\n");
				buf.append(getSpaceString(indentSize));
				currentPosition = startPosition;
			}

			buf.append(nextToken);
			buf.append(" ");
			currentPosition = currentPosition + nextToken.length() + 1;
		}
		buf.append("\n");
		return buf.toString();
	}

	/**
	 * Returns spaceLength spaces; zero or a negative length gives an empty string.
	 */
	public static String getSpaceString(int spaceLength) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < spaceLength; i++) {
			buf.append(" ");
		}
		return buf.toString();
	}
}
