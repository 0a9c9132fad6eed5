/*
 * Checks that a message ID plus arguments becomes an exception's text with its cause kept. It also
 * checks that JeusLogger writes an ID's text through SimpleFormatter only when the logger's level
 * lets the record through.
 */
package jeus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.StreamHandler;

import org.junit.Test;

import jeus.util.console.JeusCommanderException;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessage_Console;

public class MessageTest {

	@Test
	public void exceptionFromMessageIdCarriesTextWithArgument() {
		JeusCommanderException e = new JeusCommanderException(JeusMessage_Console._13, "c1");
		assertEquals("The engine container[ c1 ] does not exist.", e.getMessage());

		IllegalStateException cause = new IllegalStateException();
		e = new JeusCommanderException(JeusMessage_Console.Console_1, new String[] { "ls" }, cause);
		assertEquals("failed to get a command : [ ls]", e.getMessage());
		assertSame(cause, e.getCause());
	}

	@Test
	public void loggerWritesMessageTextOnceItsLevelLetsItThrough() {
		JeusLogger logger = JeusLogger.getLogger("jeus.test");
		// getLogger returns the instance already registered under the name.
		assertSame(logger, JeusLogger.getLogger("jeus.test"));
		// Keeps records away from parent handlers, so only the stream handler below writes them.
		logger.setUseParentHandlers(false);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		SimpleFormatter formatter = new SimpleFormatter();
		formatter.setProperty(Collections.EMPTY_MAP);
		StreamHandler handler = new StreamHandler(bytes, formatter);
		// With the handler open to all levels, only the logger's own level decides what is
		// written.
		handler.setLevel(Level.ALL);
		logger.addHandler(handler);

		logger.setLevel(Level.OFF);
		logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, new Exception("refused"));
		// StreamHandler buffers its output, so flush is needed before reading bytes.
		handler.flush();
		assertEquals("", bytes.toString());

		logger.setLevel(Level.ALL);
		logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, new Exception("refused"));
		handler.flush();
		String written = bytes.toString();
		// SimpleFormatter writes "[" + level + "] " + text, and Console_11_LEVEL is SEVERE.
		assertTrue(written, written.startsWith("[SEVERE] Failed to get connection to the server"));
		assertTrue(written, written.contains("java.lang.Exception: refused"));
	}
}
