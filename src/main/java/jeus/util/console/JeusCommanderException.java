/*
 * Exception for console command failures, built from a message text or a message ID with optional
 * arguments and a cause; each constructor passes its arguments straight to JeusException.
 */
package jeus.util.console;

import jeus.util.JeusException;

public class JeusCommanderException extends JeusException {

	public JeusCommanderException() {}

	public JeusCommanderException(String s, Throwable t) {
		super(s, t);
	}

	public JeusCommanderException(int msgID, Throwable t) {
		super(msgID, t);
	}

	public JeusCommanderException(int msgID, String arg, Throwable t) {
		super(msgID, arg, t);
	}

	public JeusCommanderException(int msgID, String[] args, Throwable t) {
		super(msgID, args, t);
	}

	public JeusCommanderException(String s) {
		super(s);
	}

	public JeusCommanderException(int msgID) {
		super(msgID);
	}

	public JeusCommanderException(int msgID, String arg) {
		super(msgID, arg);
	}

	public JeusCommanderException(int msgID, String[] args) {
		super(msgID, args);
	}

}
