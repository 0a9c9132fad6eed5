/*
 * With false, * and ? act as wildcards over the whole name and a dot is literal, so webXjar fails
 * web*.jar.
 */
package jeus.util.console;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class MatchedStringTest {
	private static final String[] NAMES = { "web.jar", "web-app.jar", "webXjar", "web1.war", "ejb.jar" };

	@Test
	public void wildcardsMatchWholeNamesWithLiteralDot() {
		assertArrayEquals(new String[] { "web.jar", "web-app.jar" }, Command.getMatchedString("web*.jar", NAMES, false));
		assertArrayEquals(new String[] { "web1.war" }, Command.getMatchedString("web?.wa?", NAMES, false));
	}

	@Test
	public void regularExpressionIsUsedAsGiven() {
		// With true, the dot matches any character, so webXjar and ejb.jar match too.
		assertArrayEquals(new String[] { "web.jar", "webXjar", "ejb.jar" }, Command.getMatchedString(".*b.jar", NAMES, true));
	}
}
