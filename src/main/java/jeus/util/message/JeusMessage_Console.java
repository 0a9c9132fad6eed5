/*
 * Maps each console message ID to a MessageFormat text, with a Level constant beside each ID for
 * callers that log it; getMessage looks the ID up and fills the text's placeholders.
 */
package jeus.util.message;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Message IDs of the console, each with its log level and its text.
 */
public class JeusMessage_Console {
	public static final int Console_1 = 1;
	public static final Level Console_1_LEVEL = Level.WARNING;
	public static final int Console_4 = 4;
	public static final Level Console_4_LEVEL = Level.SEVERE;
	public static final int Console_5 = 5;
	public static final Level Console_5_LEVEL = Level.SEVERE;
	public static final int Console_6 = 6;
	public static final Level Console_6_LEVEL = Level.WARNING;
	public static final int Console_7 = 7;
	public static final Level Console_7_LEVEL = Level.WARNING;
	public static final int Console_8 = 8;
	public static final Level Console_8_LEVEL = Level.SEVERE;
	public static final int Console_11 = 11;
	public static final Level Console_11_LEVEL = Level.SEVERE;
	public static final int _13 = 13;
	public static final Level _13_LEVEL = Level.WARNING;

	/**
	 * Written only by the static block during class initialization and only read afterwards by
	 * getMessage.
	 */
	private static final HashMap<Integer, String> messages = new HashMap<Integer, String>();

	static {
		// MessageFormat fills {0}, so the argument "ls" gives "failed to get a command : [ ls]"; a
		// single quote added to any text would be read as MessageFormat quoting.
		messages.put(Console_1, "failed to get a command : [ {0}]");
		messages.put(Console_4, "failed to initialize Logger");
		messages.put(Console_5, "failed to get stdin");
		messages.put(Console_6, "failed to process the request");
		messages.put(Console_7, "failed to execute the command");
		messages.put(Console_8, "failed to run the console");
		messages.put(Console_11, "Failed to get connection to the server");
		messages.put(_13, "The engine container[ {0} ] does not exist.");
	}

	/**
	 * Returns the text of the message ID with {0}, {1}... filled from args, or the ID itself for an
	 * unknown ID.
	 */
	public static String getMessage(int msgID, Object[] args) {
		String text = messages.get(msgID);
		if (text == null) {
			// An unknown ID such as 99 comes back as the text "99" instead of failing.
			return String.valueOf(msgID);
		}
		return MessageFormat.format(text, args);
	}
}
