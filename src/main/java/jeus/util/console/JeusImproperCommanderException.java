/*
 * Exception type that Command.consume declares for improper command input; it mirrors the parent's
 * constructors and adds one that takes only a cause.
 */
package jeus.util.console;

public class JeusImproperCommanderException extends JeusCommanderException {

	public JeusImproperCommanderException() {}

	public JeusImproperCommanderException(String s, Throwable t) {
		super(s, t);
	}

	public JeusImproperCommanderException(Throwable t) {
		// Uses the cause's own message as this exception's message, so t must not be null.
		super(t.getMessage(), t);
	}

	public JeusImproperCommanderException(int msgID, Throwable t) {
		super(msgID, t);
	}

	public JeusImproperCommanderException(int msgID, String arg, Throwable t) {
		super(msgID, arg, t);
	}

	public JeusImproperCommanderException(int msgID, String[] args, Throwable t) {
		super(msgID, args, t);
	}

	public JeusImproperCommanderException(String s) {
		super(s);
	}

	public JeusImproperCommanderException(int msgID) {
		super(msgID);
	}

	public JeusImproperCommanderException(int msgID, String arg) {
		super(msgID, arg);
	}

	public JeusImproperCommanderException(int msgID, String[] args) {
		super(msgID, args);
	}

}
