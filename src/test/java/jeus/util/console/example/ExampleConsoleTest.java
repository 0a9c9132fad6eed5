/*
 * Drives the example console end to end: each test feeds typed lines through a string reader,
 * collects everything the consoles print into one shared byte buffer, and checks the exit status
 * and the text. Startup arguments go to mainMethod, which, depending on them, prints usage or
 * help, runs one command and returns its status, or enters the prompt loop that reads the string
 * until exit or end of input. A small console with two positional values checks how mainMethod
 * assigns those values.
 */
package jeus.util.console.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Test;

import jeus.util.console.AbstractConsole;
import jeus.util.console.Argument;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.OptionalArgument;

public class ExampleConsoleTest {
	/**
	 * Shared by every console built in a test, so output() sees all their text; tests that run
	 * more than once call reset between runs.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	/**
	 * The example console, reading its lines from a string where it would read the terminal.
	 */
	private class TypedConsole extends ExampleConsole {
		private String lines;

		TypedConsole(String lines) {
			this.lines = lines;
			// Autoflush is on, so each println reaches the buffer before the test reads it.
			setOut(new PrintStream(bytes, true));
		}

		protected int runConsole() throws JeusImproperCommanderException {
			// Replacing the inherited input just before the loop starts makes it read the given
			// lines, one command per line, and see end of input after the last one.
			input = new BufferedReader(new StringReader(lines));
			return super.runConsole();
		}

		void restoreOut() {
			setOut(System.out);
		}
	}

	/**
	 * A console with an optional positional argument registered before a required one.
	 */
	private class PairConsole extends AbstractConsole {
		OptionalArgument first = new OptionalArgument("first", "optional value");
		Argument second = new Argument("second", "required value");

		PairConsole() {
			super("pair", "two values", false);
			setOut(new PrintStream(bytes, true));
			// Registration order is the positional order: one value goes to the required second,
			// two values fill first then second, and a third makes mainMethod return 1.
			registerArgument(first);
			registerArgument(second);
		}

		protected MBeanServerConnection initializeConnection() {
			return null;
		}

		protected ObjectName getTargetObjectName() {
			return null;
		}

		protected void registerCommands() {
		}

		protected String getPrompt() {
			return "pair";
		}

		protected String getWelcomeMessage() {
			return "pair";
		}

		/**
		 * Returning 0 without reading any input keeps these tests on how mainMethod parses the
		 * values.
		 */
		protected int runConsole() {
			return 0;
		}
	}

	@After
	public void restoreOut() {
		// A fresh console is built just to reach restoreOut; its constructor first points output
		// at the buffer, and restoreOut then sets it back to System.out.
		new TypedConsole("").restoreOut();
	}

	private int run(String lines, String... args) {
		return new TypedConsole(lines).mainMethod(args);
	}

	private String output() {
		// Maps the platform line separator to \n, so the expected strings hold on any operating
		// system.
		return bytes.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void noArgumentsPrintTheUsage() {
		// With no startup arguments the usage is printed and the prompt loop is not entered, so
		// the typed exit is never read and the welcome banner is absent.
		assertEquals(0, run("exit\n"));
		String out = output();
		assertTrue(out, out.startsWith(" example    An example console for the MBeans of this JVM. \n"));
		assertTrue(out, out.contains(" Usage:\n       example [-h] [-n node-name] [-verbose] [command] \n"));
		assertTrue(out, out.contains("       arguments:\n"));
		assertTrue(out, out.contains("         -n node-name: the node name shown in the prompt \n             default: the console name \n"));
		assertTrue(out, out.contains("       examples:\n            ex> example -n node1 \n            -> reads commands at the prompt node1> \n"));
		assertFalse(out, out.contains("Example console"));
	}

	@Test
	public void badStartupArgumentIsAnError() {
		// A -n with no value after it fails parsing and returns 1, printing only the error line.
		assertEquals(1, run("", "-n"));
		assertEquals("[ERROR] The option \"-n\" needs a input value. See the help page.\n", output());
	}

	@Test
	public void offlineHelp() {
		assertEquals(0, run("", "-h"));
		assertTrue(output(), output().startsWith(" example    An example console"));

		bytes.reset();
		run("", "-h", "all");
		assertTrue(output(), output().startsWith("example commands help\n"));
		assertTrue(output(), output().contains(" Usage:\n       mbeanlist [objectname] \n"));
		assertTrue(output(), output().contains(" Usage:\n       exit \n"));

		bytes.reset();
		run("", "-h", "help", "mbeanlist");
		assertTrue(output(), output().startsWith(" mbeanlist   list mbeans \n\n Usage:\n       mbeanlist [objectname] \n"));

		bytes.reset();
		run("", "-h", "exit");
		assertTrue(output(), output().startsWith(" exit(quit/q)   Exit console \n"));
	}

	@Test
	public void loopRunsEachLineUntilExit() {
		// The pattern matches only the Memory MBean, an unknown name and a malformed ObjectName
		// print errors, the blank line just reprompts, exit ends the loop with status 0, and the
		// mbeanlist after it is never run.
		assertEquals(0, run("mbeanlist java.lang:type=Memory*\nnosuch\nmbeanlist bad\n\nexit\nmbeanlist\n", "-n", "node1"));
		String out = output();
		assertTrue(out, out.startsWith("Example console for the MBeans of this JVM."));
		assertTrue(out, out.contains("\nnode1>java.lang:type=Memory\nnode1>Unknown command\nnode1>Key properties cannot be empty\nnode1>node1>"));
		// The prompt is written without a newline and is printed before exit is read, so nothing
		// follows it.
		assertTrue(out, out.endsWith("node1>"));
	}

	@Test
	public void loopEndsAtEndOfInput() {
		// Reaching end of input without exit still returns 0, leaving the last prompt unanswered.
		assertEquals(0, run("nosuch\n", "-n", "n2"));
		assertTrue(output(), output().endsWith("n2>Unknown command\nn2>"));
	}

	@Test
	public void oneShotCommandEndsWithItsStatus() {
		// A command given at startup runs once with no banner or prompt, and its status is the
		// return value; the typed exit is never read.
		assertEquals(0, run("exit\n", "-n", "node1", "mbeanlist", "java.lang:type=Runtime"));
		assertEquals("java.lang:type=Runtime\n", output());

		bytes.reset();
		assertEquals(1, run("exit\n", "mbeanlist", "a:b=c", "d"));
		assertEquals("The command arguments are more than necessary\n", output());
	}

	@Test
	public void requiredArgumentTakesTheOnlyValue() {
		PairConsole console = new PairConsole();
		assertEquals(0, console.mainMethod(new String[] { "v" }));
		assertEquals("v", console.second.getValue());
		assertNull(console.first.getValue());

		console = new PairConsole();
		assertEquals(0, console.mainMethod(new String[] { "a", "b" }));
		assertEquals("a", console.first.getValue());
		assertEquals("b", console.second.getValue());

		assertEquals(1, new PairConsole().mainMethod(new String[] { "a", "b", "c" }));
	}

	private String[] typedAtPrompt(String lines) {
		assertEquals(0, run(lines, "-n", "node1"));
		// The limit of -1 keeps trailing empty pieces: piece 0 is the banner, piece i is the
		// output of the i-th line read, which is empty for the closing exit or q.
		return output().split("node1>", -1);
	}

	@Test
	public void helpListsAndFindsEveryCommand() {
		String[] out = typedAtPrompt("help\nhelp -l\nhelp -a\nhelp -g gen\nHelp setProperty\nhelp nosuch\nq\nhelp\n");
		// Seven lines are read up to q, giving seven prompts and eight pieces; the help after q is
		// never run, and the capitalised Help still finds setProperty.
		assertEquals(8, out.length);
		assertTrue(out[1], out[1].contains("[ example Commands ]____"));
		assertTrue(out[1], out[1].contains("[ General ]____________________________________________________________________\n"
				+ " exit          help          p             setProperty   unsetProperty \n"));
		assertTrue(out[2], out[2].startsWith("example commands help\n"));
		assertTrue(out[2], out[2].contains(" mbeanlist   list mbeans \n"));
		assertTrue(out[2], out[2].contains(" unsetProperty(us)   unset property \n"));
		assertTrue(out[3], out[3].contains(" Usage:\n       unsetProperty [key] [value] \n"));
		assertFalse(out[4], out[4].contains("mbeanlist"));
		assertTrue(out[4], out[4].contains(" setProperty(s)   set property \n"));
		assertTrue(out[5], out[5].startsWith(" setProperty(s)   set property \n\n Usage:\n       setProperty [key] [value] \n"));
		assertTrue(out[5], out[5].contains("             default: show all properties already set \n"
				+ "             defined values: \n                 container.name: \n"));
		assertTrue(out[6], out[6].startsWith("unknown command for help : nosuch\n help(h)"));
		assertEquals("", out[7]);
	}

	@Test
	public void generalCommands() {
		String[] out = typedAtPrompt("p\ns container.name a;b\nsetProperty\n!\ns container.name\ns nosuch x\ns container.name \"a b\n"
				+ "us container.name b\ns\nus container.name a\nus\ns container.name c\nus all\nsetProperty\nquit\nexit\n");
		// Piece by piece: p has nothing to repeat, ! repeats setProperty, s with just a key shows
		// it, an undefined key is refused, an unclosed quote is rejected, values are split on ; so
		// unsetting b from a;b leaves a, and us all clears every property.
		assertEquals(Arrays.asList("There is no previous command.\n", "", "container.name   a;b\n", "container.name   a;b\n",
				"container.name   a;b\n", "choose one of the following defined values : /container.name/\n", "The quatation must be closed.\n",
				"", "container.name   a\n", "", "any property is not registered\n", "", "", "No property is registered.\n", ""),
				Arrays.asList(out).subList(1, out.length));
	}

	@Test
	public void mbeanlistListsEveryNameSorted() {
		// Started with mbeanlist and no pattern, every MBean name is printed one per line,
		// expected in String order.
		assertEquals(0, run("", "mbeanlist"));
		String[] names = output().split("\n");
		String[] sorted = names.clone();
		Arrays.sort(sorted);
		assertArrayEquals(sorted, names);
		assertTrue(Arrays.asList(names).contains("JMImplementation:type=MBeanServerDelegate"));
		assertTrue(Arrays.asList(names).contains("java.lang:type=Runtime"));
	}
}
