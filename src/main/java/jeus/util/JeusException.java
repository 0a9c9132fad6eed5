package jeus.util;

import jeus.util.message.JeusMessage_Console;

/**
 * A checked exception built from a message string or from a message ID, whose text is filled
 * with the given argument(s).
 */
public class JeusException extends Exception {

	public JeusException() {}

	public JeusException(String s) {
		super(s);
	}

	public JeusException(String s, Throwable t) {
		super(s, t);
	}

	public JeusException(int msgID) {
		this(msgID, (String[]) null, null);
	}

	public JeusException(int msgID, Throwable t) {
		this(msgID, (String[]) null, t);
	}

	public JeusException(int msgID, String arg) {
		this(msgID, new String[] { arg }, null);
	}

	public JeusException(int msgID, String arg, Throwable t) {
		this(msgID, new String[] { arg }, t);
	}

	public JeusException(int msgID, String[] args) {
		this(msgID, args, null);
	}

	public JeusException(int msgID, String[] args, Throwable t) {
		super(JeusMessage_Console.getMessage(msgID, args), t);
	}
}
