package jeus.util.logging;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import jeus.util.message.JeusMessage_Console;

/**
 * A logger that logs the text of a message ID.
 */
public class JeusLogger extends Logger {

	protected JeusLogger(String name) {
		super(name, null);
	}

	/**
	 * Returns the one JeusLogger of the name, registered with the LogManager on first use.
	 */
	public static synchronized JeusLogger getLogger(String name) {
		LogManager manager = LogManager.getLogManager();
		Logger logger = manager.getLogger(name);
		if (logger == null) {
			logger = new JeusLogger(name);
			manager.addLogger(logger);
		}
		return (JeusLogger) logger;
	}

	public void log(Level level, int msgID, Throwable thrown) {
		log(level, JeusMessage_Console.getMessage(msgID, null), thrown);
	}
}
