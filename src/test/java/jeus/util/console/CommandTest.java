/*
 * Exercises Command's argument parsing on one command that holds options with and without values,
 * a multi-value option, two toggle groups, a required argument with defined values and optional
 * arguments. It checks the parsed values, the error texts for bad input, the printed help, the
 * static shared properties with their group listener, and the output helpers. Errors are matched
 * by message prefix, so the expected texts must match Command's output character for character.
 */
package jeus.util.console;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jeus.util.console.command.HelpCommand;

public class CommandTest {

	/**
	 * A command with one argument of each kind.
	 */
	private static class DeployCommand extends Command {
		Option verbose = new Option("v", "verbose");
		ArgumentedOption user = new ArgumentedOption("U", "user", "user name");
		ArgumentedOption password = new ArgumentedOption("P", "password", "password");
		ArgumentedOption file = new ArgumentedOption("f", "file", "file");
		MultipleArgumentedOption targets = new MultipleArgumentedOption("t", "targets", "targets");
		Option x = new Option("x", "x");
		Option y = new Option("y", "y");
		Argument mode = new Argument("mode", "start or stop");
		OptionalArgument name = new OptionalArgument("name", "name", "all");
		Option all = new Option("all", "every name");
		OptionalLineArgument names = new OptionalLineArgument("names", "names");

		DeployCommand() {
			super("deploy", "deploy");
			registerArgument(verbose);
			registerArgument(user);
			registerArgument(password);
			registerArgument(file);
			registerArgument(targets);
			// ToggleArguments lets at most one of x and y be given; giving both is refused in
			// argumentErrors.
			registerArgument(new ToggleArguments(new Argument[] { x, y }));
			// Only start or stop are accepted for mode; "go" is refused with the list of defined
			// values.
			mode.setDefinedValues(new DefinedValue[] { new DefinedValue("start", "start it"), new DefinedValue("stop", "stop it") }, true);
			registerArgument(mode);
			registerArgument(name);
			registerArgument(new ToggleArguments(new Argument[] { all, names }));
			registerExample(new Example("deploy start web", "starts web"));
		}

		public void run(PrintStream out) {
		}
	}

	/**
	 * A new command per call keeps the values of an earlier parse from carrying over.
	 */
	private static DeployCommand consume(String... args) throws JeusImproperCommanderException {
		DeployCommand command = new DeployCommand();
		command.consume(args);
		return command;
	}

	private static void assertRefused(String message, String... args) {
		try {
			consume(args);
			fail("consumed " + Arrays.toString(args));
		} catch (JeusImproperCommanderException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void argumentsOfEachKind() throws Exception {
		// Trace: -t takes the quoted "a b" as the values a and b, -U and -f take values attached
		// to the letter, start and web fill mode and name, and the quoted tail joins into "one two
		// three " with the quotes dropped and a trailing space.
		DeployCommand command = consume("-t", "\"a", "b\"", "-x", "-Uadmin", "-v", "-P", "pw", "-fapp.jar", "start", "web", "one", "\"two", "three\"");
		assertTrue(command.verbose.isSet());
		assertEquals("admin", command.user.getValue());
		assertEquals("pw", command.password.getValue());
		assertEquals("app.jar", command.file.getValue());
		assertEquals(Arrays.asList("a", "b"), command.targets.getValues());
		assertTrue(command.x.isSet());
		assertFalse(command.y.isSet());
		assertEquals("start", command.mode.getValue());
		assertEquals("web", command.name.getValue());
		assertEquals("one two three ", command.names.getValue());

		// Choosing -all from the toggle group leaves names unset, so its value is null.
		command = consume("stop", "web", "-all");
		assertEquals("stop", command.mode.getValue());
		assertTrue(command.all.isSet());
		assertNull(command.names.getValue());

		// clear resets both options and plain arguments to unset.
		command.clear();
		assertFalse(command.all.isSet());
		assertNull(command.mode.getValue());
	}

	@Test
	public void argumentErrors() {
		assertRefused("The command misses the following required argument : mode");
		assertRefused("The command arguments are more than necessary", "start", "web", "-all", "extra");
		assertRefused("The option -v is duplicated", "-v", "-v", "start");
		assertRefused("The option \"-P\" needs a input value.", "-P");
		assertRefused("The quatation must be closed.", "start", "\"a", "b");
		assertRefused("only one argument or option can be used : ", "-x", "-y", "start");
		assertRefused("choose one of the following defined values : /start/stop/", "go");
	}

	@Test
	public void optionalArgumentsLeaveTheTokensRequiredOnesNeed() throws Exception {
		Command copy = new Command("copy", "copy") {
			public void run(PrintStream out) {
			}
		};
		OptionalArgument from = new OptionalArgument("from", "from", "here");
		OptionalArgument mode = new OptionalArgument("mode", "mode", "plain");
		Argument to = new Argument("to", "to");
		copy.registerArgument(from);
		copy.registerArgument(mode);
		copy.registerArgument(to);

		// With two tokens, the first optional argument takes a, the second is skipped, and the
		// required to gets b, since an optional argument only takes a token the required ones do
		// not need.
		copy.consume(new String[] { "a", "b" });
		assertEquals("a", from.getValue());
		assertFalse(mode.isSet());
		assertEquals("b", to.getValue());
	}

	@Test
	public void helpOfACommand() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		HelpCommand.printCommandHelp(new PrintStream(bytes, true), new DeployCommand());
		// Line separators are turned into newline characters so the expected text holds on any
		// platform.
		String help = bytes.toString().replace(System.lineSeparator(), "\n");
		// The usage puts optional options in brackets, toggle groups as (a|b) and the required
		// mode bare, continuing on a second line indented to the column after the name.
		assertTrue(help, help.startsWith(" deploy       deploy \n\n Usage:\n       deploy [-v] [-U user] [-P password] [-f file] [-t targets] ([-x]|[-y]) \n"
				+ "              mode [name] ([-all]|[names]) \n"));
		assertTrue(help, help.contains("         mode: start or stop \n             defined values: \n"
				+ "                 start: start it \n                 stop: stop it \n         name: name \n             default: all \n"));
		assertTrue(help, help.endsWith("       examples:\n            ex> deploy start web \n            -> starts web \n"));
	}

	/**
	 * A group that records the properties it is told of.
	 */
	private static class ListeningGroup extends Group {
		List<String> changed = new ArrayList<String>();

		ListeningGroup() {
			super("listening", "l");
		}

		public void notifyToChangeProperty(String propertyName) {
			changed.add(propertyName);
		}
	}

	@Test
	public void sharedPropertiesTellTheirListeners() {
		ListeningGroup group = new ListeningGroup();
		// Properties and listeners are static, so this test clears every property at its end.
		Command.setGroupListener("test.servers", group);

		// Both ; and , separate values, so "a;b,c" becomes a, b and c.
		Command.setProperty("test.servers", "a;b,c");
		assertArrayEquals(new String[] { "a", "b", "c" }, Command.getListProperty("test.servers"));
		Command.setProperty("test.other", "x");
		assertEquals(Arrays.asList("test.servers"), group.changed);

		Command.unsetProperty("test.servers", "b,c");
		assertEquals("a", Command.getProperty("test.servers"));
		Command.unsetProperty("test.servers", "all");
		assertNull(Command.getProperty("test.servers"));
		assertEquals("x", Command.getProperty("test.other"));
		// Three notifications: the set and the two unsets of test.servers; changes to test.other
		// are not reported.
		assertEquals(3, group.changed.size());

		Command.setProperty("test.servers", "a");
		Command.unsetProperty("test.other", "x");
		assertNull(Command.getProperty("test.other"));
		assertEquals("a", Command.getProperty("test.servers"));
		// Unsetting a property that was never set does not throw.
		Command.unsetProperty("test.never", "x");

		// The name all removes every property.
		Command.unsetProperty("all", null);
		assertFalse(Command.isSetProperty());
	}

	private static String print(Object... lines) {
		// Joins the expected lines with the platform separator and ends with one more.
		return String.join(System.lineSeparator(), Arrays.asList(lines).toArray(new String[0])) + System.lineSeparator();
	}

	@Test
	public void outputHelpers() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true);
		String[] nodes = { "a", "node1" };
		String[] backups = { "node1" };

		Command.writeString(nodes, backups, out);
		// Each name in the backup list is printed with " : backup node" after it.
		assertEquals(print("a", "node1 : backup node"), bytes.toString());

		bytes.reset();
		Command.writeString("main", nodes, backups, out);
		assertEquals(print("[ main ]", "         a    \tnode1[backup node]\t"), bytes.toString());

		bytes.reset();
		Command.writeString("main", nodes, out);
		assertEquals(print("for the node main", "\ta", "\tnode1"), bytes.toString());

		bytes.reset();
		Command.printStringList("- ", Arrays.asList(nodes), out);
		assertEquals(print("- a", "- node1"), bytes.toString());

		assertEquals("ab  ", Command.printFixSize("ab", 4));
		// Text longer than the width is returned whole, not cut.
		assertEquals("abcde", Command.printFixSize("abcde", 4));
	}
}
