/*
 * Drives AbstractConsoleUtil through a test console that reads input lines from a string and
 * writes to a byte buffer. It checks exit codes and output for help, the command loop, one-shot
 * commands, missing targets, refused connections and verbose logging, plus the quoting and array
 * helpers, clearing, paging and two renderers. Tests replace the static out and the System
 * streams, so @After puts them back.
 */
package jeus.util.console;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Test;

import jeus.util.console.command.ClearCommand;
import jeus.util.console.command.SetCommand;
import jeus.util.console.render.PropertyRenderer;
import jeus.util.console.render.RawRenderer;
import jeus.util.logging.JeusLogger;

public class ConsoleUtilTest {
	private static final PrintStream SYSTEM_OUT = System.out;
	private static final PrintStream SYSTEM_ERR = System.err;
	private static final InputStream SYSTEM_IN = System.in;

	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	/**
	 * A console on AbstractConsoleUtil whose processCmdArgs takes its own option "-n node" away,
	 * reading its lines from a string where it would read the terminal.
	 */
	private class UtilConsole extends AbstractConsoleUtil {
		private String lines;
		private String target;
		private boolean refuseConnection;

		UtilConsole(String lines) {
			this.lines = lines;
			// out is static, so this points every console's output at bytes until restore resets
			// it.
			out = new PrintStream(bytes, true);
		}

		protected MBeanServerConnection initializeConnection() throws Exception {
			if (refuseConnection) {
				throw new java.io.IOException("connection refused");
			}
			return ManagementFactory.getPlatformMBeanServer();
		}

		protected ObjectName getTargetObjectName() throws Exception {
			return target == null ? null : new ObjectName(target);
		}

		protected String[] processLogin(String[] cmdWithoutOption) {
			return cmdWithoutOption;
		}

		protected void registerCommands() {
			registerCommand(new SetCommand(this));
			registerCommand(new ClearCommand());
		}

		protected void printCommandHelp() {
			out.println("usage: util [-verbose] [-n node] [command]");
		}

		protected String getPrompt() {
			return nodeName;
		}

		protected String getWelcomeMessage() {
			return "welcome";
		}

		protected String[] processCmdArgs(String[] args) throws Exception {
			// Replaces the console's input reader with one over the test lines each time arguments
			// are processed.
			input = new BufferedReader(new StringReader(lines));
			if (args.length >= 2 && args[0].equals("-n")) {
				nodeName = args[1];
				// Drops "-n" and the node, so {"-n", "n1", "set"} leaves {"set"} for the console
				// to run once.
				return removeElements(args, new int[] { 0, 1 });
			}
			return args;
		}

		public String getConsoleName() {
			return "util";
		}
	}

	@After
	public void restore() {
		AbstractConsoleUtil.out = SYSTEM_OUT;
		System.setOut(SYSTEM_OUT);
		System.setErr(SYSTEM_ERR);
		System.setIn(SYSTEM_IN);
	}

	private String output() {
		return bytes.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void noArgumentsPrintCommandHelp() {
		assertEquals(0, new UtilConsole("").mainMethod(new String[0]));
		assertEquals("usage: util [-verbose] [-n node] [command]\n", output());
	}

	@Test(timeout = 10000)
	public void loopRunsUntilExitOrEndOfInput() {
		// Trace: welcome, the prompt n1>, set's report of the screen as (40,25) with more off, a
		// silent setProperty, then s printing container.name; exit ends the loop with -1 and
		// nosuch is never run.
		String lines = "set -w 40 -m false\nsetProperty container.name x\ns\n";
		String expected = "welcome\nn1>SCREEN       : (40,25)\nMORE         : false\nCLEAR SCREEN : false\n"
				+ "n1>n1>container.name   x\nn1>";
		assertEquals(-1, new UtilConsole(lines + "exit\nnosuch\n").mainMethod(new String[] { "-n", "n1" }));
		assertEquals(expected, output());

		bytes.reset();
		// Without exit, end of input ends the loop with the same -1 and output.
		assertEquals(-1, new UtilConsole(lines).mainMethod(new String[] { "-n", "n1" }));
		assertEquals(expected, output());
		Command.unsetProperty("all", null);
	}

	@Test
	public void argumentsLeftByProcessCmdArgsRunOnce() {
		// Arguments left after -n run as one command with exit code 0, and neither welcome nor a
		// prompt is printed.
		assertEquals(0, new UtilConsole("exit\n").mainMethod(new String[] { "-n", "n1", "set", "-w", "40", "-m", "false", "-h", "10" }));
		assertEquals("SCREEN       : (40,10)\nMORE         : false\nCLEAR SCREEN : false\n", output());
	}

	@Test
	public void offlineHelpOfACommand() {
		// -h followed by a command name prints that command's help and returns 0.
		assertEquals(0, new UtilConsole("").mainMethod(new String[] { "-h", "set" }));
		assertTrue(output(), output().startsWith(" set           set console environments \n\n Usage:\n       set [-w set console width] "));

		bytes.reset();
		new UtilConsole("").mainMethod(new String[] { "-h" });
		assertTrue(output(), output().startsWith(" type 'help <command>' for the detailed help of each command.\n"));
		assertTrue(output(), output().contains("[ util Commands ]"));
	}

	@Test
	public void checkServerRunNotices() {
		UtilConsole console = new UtilConsole("exit\n");
		// A target that is not registered prints _13's text filled with its name before the
		// welcome, and the loop still runs to exit.
		console.target = "jeus:type=EngineContainer,name=none";
		assertEquals(-1, console.mainMethod(new String[] { "-n", "n1" }));
		assertTrue(output(), output().startsWith("The engine container[ none ] does not exist.\nwelcome\n"));

		bytes.reset();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		console = new UtilConsole("exit\n");
		// A refused connection ends with 1 and prints Console_11's text to out; without -verbose
		// nothing reaches System.err.
		console.refuseConnection = true;
		assertEquals(1, console.mainMethod(new String[] { "-n", "n1" }));
		assertEquals("Failed to get connection to the server\n", output());
		assertEquals("", err.toString());
	}

	@Test
	public void verboseWritesTheMessageOfEachLoggedId() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		UtilConsole console = new UtilConsole("exit\n");
		console.refuseConnection = true;
		assertEquals(1, console.mainMethod(new String[] { "-verbose", "-n", "n1" }));
		// -verbose opens the shared jeus logger down to FINE, and the SEVERE record with the
		// IOException's trace goes to System.err.
		assertTrue(JeusLogger.getLogger("jeus").isLoggable(Level.FINE));
		assertTrue(err.toString(), err.toString().startsWith("[SEVERE] Failed to get connection to the server"));
		assertTrue(err.toString(), err.toString().contains("java.io.IOException: connection refused"));

		// A later run without -verbose closes that logger again, so even SEVERE is not loggable.
		new UtilConsole("").mainMethod(new String[] { "-n", "n1", "exit" });
		assertFalse(JeusLogger.getLogger("jeus").isLoggable(Level.SEVERE));
	}

	@Test
	public void quotedValuesAndElements() throws Exception {
		UtilConsole console = new UtilConsole("");
		// The quoted run starting at index 1 is joined into one value and placed first, ahead of
		// the tokens that remain: {set, "a, b, c"} gives {"a b c", set}.
		assertArrayEquals(new String[] { "a b c", "set" }, console.getValueBetweenDoubleQuotationMarks(new String[] { "set", "\"a", "b", "c\"" }, 1));
		assertArrayEquals(new String[] { "a b" }, console.getValueBetweenDoubleQuotationMarks(new String[] { "\"a", "b\"" }, 0));
		assertArrayEquals(new String[] { "x", "set" }, console.getValueBetweenDoubleQuotationMarks(new String[] { "set", "x" }, 1));
		assertArrayEquals(new String[] { "a", "set", "b" }, console.getValueBetweenDoubleQuotationMarks(new String[] { "set", "\"a\"", "b" }, 1));
		try {
			// A quote that is never closed throws JeusCommanderException.
			console.getValueBetweenDoubleQuotationMarks(new String[] { "set", "\"a", "b" }, 1);
			assertTrue(false);
		} catch (JeusCommanderException e) {
			assertEquals("can not find a closing quotation mark", e.getMessage());
		}

		assertTrue(console.hasNoArgument(new String[] { "cmd", "-x", "y" }));
		assertTrue(console.hasNoArgument(new String[] { "cmd", "y" }));
		assertFalse(console.hasNoArgument(new String[] { "cmd", "y", "z" }));

		assertArrayEquals(new String[] { "a", "b", "c" }, AbstractConsoleUtil.addElements(new String[] { "b", "c" }, "a"));
		assertArrayEquals(new String[] { "b", "c" }, AbstractConsoleUtil.removeElements(new String[] { "a", "b", "c" }));
		assertArrayEquals(new String[] { "a", "c" }, AbstractConsoleUtil.removeElements(new String[] { "a", "b", "c" }, new int[] { 1 }));
	}

	@Test
	public void clearAndPaging() throws Exception {
		ByteArrayOutputStream terminal = new ByteArrayOutputStream();
		System.setOut(new PrintStream(terminal, true));
		new ClearCommand().run(System.out);
		// These are the ANSI sequences for cursor home and clear screen.
		assertEquals("\033[H\033[2J", terminal.toString());

		// One newline on stdin answers the single paging prompt; the read at the end shows it was
		// consumed.
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		Screen screen = new Screen(30, 3);
		PrintStream paged = screen.createPrintStream(new PrintStream(bytes, true));
		for (int i = 1; i <= 4; i++) {
			paged.println("line" + i);
		}
		paged.flush();
		// With height 3, two lines print, then the prompt, and after Enter the rest follow.
		assertEquals("line1\nline2\n  [ PRESS ENTER KEY FOR MORE ]line3\nline4\n", output());
		assertEquals(-1, System.in.read());

		bytes.reset();
		new Screen().createPrintStream(new PrintStream(bytes, true)).println("line1");
		assertEquals("line1\n", output());
	}

	@Test
	public void renderers() throws Exception {
		UtilConsole console = new UtilConsole("");
		// Width 12 sets the length of the property table's # and - rows; paging is turned off so
		// no prompt waits for input.
		console.getScreen().setWidth(12);
		console.getScreen().setMore(false);

		RawRenderer raw = new RawRenderer(console);
		raw.setTitle("raw");
		raw.setContent("text");
		raw.render(new PrintStream(bytes, true));
		// Raw output is a blank line, the title indented by four spaces, another blank line, and
		// the content with no newline after it.
		assertEquals("\n    raw\n\ntext", output());

		bytes.reset();
		PropertyRenderer properties = new PropertyRenderer(console);
		properties.addProperty("id", "1");
		properties.addSeperator();
		properties.addProperty("name", "web");
		properties.addProperty("port", "80");
		properties.setRowrender(true);
		properties.setColchar('|');
		properties.setOutrowchar('#');
		properties.render(new PrintStream(bytes, true));
		// Keys are padded to the widest key, name; setRowrender draws a - row between rows,
		// addSeperator adds one more after id, and # rows frame the table.
		assertEquals(" ############\n  id   | 1\n ------------\n ------------\n  name | web\n ------------\n  port | 80\n ############\n", output());
	}
}
