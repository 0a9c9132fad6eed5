package jeus.util;

import jeus.util.message.JeusMessage_Console;

/**
 * An unchecked exception whose message is the text of a message ID filled with the argument.
 */
public class JeusRuntimeException extends RuntimeException {

	public JeusRuntimeException(int msgID, String arg) {
		this(msgID, arg, null);
	}

	public JeusRuntimeException(int msgID, String arg, Throwable t) {
		super(JeusMessage_Console.getMessage(msgID, new String[] { arg }), t);
	}
}
