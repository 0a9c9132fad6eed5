/*
 * Base class for console commands: a subclass registers its arguments and examples, a Group binds
 * it through setGroup (which runs the initialize hook), consume parses the command-line words
 * through the ArgumentHandler, and run does the work. Argument registration goes through the
 * handler, which returns the updated count of required arguments that consume later passes back to
 * it. Static helpers print name lists, match names against wildcard or regex patterns, and pad
 * text. A static property map is shared by every command; setProperty and unsetProperty change it
 * and then notify each Group registered for that key through setGroupListener.
 */
package jeus.util.console;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jeus.util.logging.JeusLogger;
import jeus.util.regex.Matcher;
import jeus.util.regex.Pattern;
import jeus.util.regex.StringCharSequence;

public abstract class Command {
	// static all variables section
	protected static SimpleDateFormat logformat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	protected static JeusLogger logger = JeusLogger.getLogger("jeus");

	/**
	 * Shared by every Command instance and subclass; values are strings, and list values are
	 * stored as ';'-separated tokens that unsetProperty can remove one by one.
	 */
	protected static HashMap propertyMap = new HashMap();

	// HashMap<String,ArrayList<Group>>
	private static HashMap groupsToBeNotified = new HashMap();

	// instance variables section

	private String name;

	private List argumentList = new ArrayList();

	private String simpleHelp;

	private List exampleList = new ArrayList();

	private List aliasNameList = new ArrayList();

	private List argumentCollection = new ArrayList();

	/**
	 * Kept current by registerArgument from the handler's return value, and handed back to the
	 * handler by consume.
	 */
	private int requiredArgumentCount;

	private Group group = null;
	
	/**
	 * The handler holds a reference to the same argumentCollection list that registerArgument and
	 * consume also pass to it.
	 */
	private ArgumentHandler argumentHandler = new ArgumentHandler(argumentCollection);

	/**
	 * Create the command
	 *
	 * @param commandName String
	 * @param simpleHelp String
	 */

	public Command(String commandName, String simpleHelp) {
		this.name = commandName;
		this.simpleHelp = simpleHelp;
	}

	public void setGroup(Group group) {
		this.group = group;
		// initialize runs each time a group is set, after the field is assigned, so overrides can
		// already call getGroup; Group.registerCommand calls this only after the name and aliases
		// are in its table.
		initialize();
	}

	public void initialize() {
	}

	public Group getGroup() {
		return group;
	}

	/**
	 * Registers the argument through the argument handler,
	 * which checks the order of the registered arguments.
	 *
	 * @param argument Argument
	 */

	protected void registerArgument(Argument argument) {
		// Arguments must be registered before consume is called, because consume relies on the
		// required count computed here.
		requiredArgumentCount = this.argumentHandler.registerArgument(argument, argumentList, requiredArgumentCount, argumentCollection);
	}

	protected void registerExample(Example example) {
		exampleList.add(example);
	}

	protected static void printStringList(String prefix, List serverNames, PrintStream out) {
		for (int i = 0; i < serverNames.size(); i++) {
			String name = (String) serverNames.get(i);
			out.println(prefix + name);
		}
	}

	protected static void writeString(String[] nodeNames, PrintStream out) {

		for (int i = 0; i < nodeNames.length; i++) {
			String nodeName = nodeNames[i];
			out.println(nodeName);
		}
	}

	protected static void writeString(String node, String[] nodeNames, PrintStream out) {
		out.println("for the node " + node);
		for (int i = 0; i < nodeNames.length; i++) {
			String nodeName = nodeNames[i];
			out.println("\t" + nodeName);
		}
	}

	protected static void writeString(String[] nodeNames, String[] backupNodeNames, PrintStream out) {

		List backupNodeNameList = Arrays.asList(backupNodeNames);
		for (String nodeName: nodeNames) {
			if (backupNodeNameList.contains(nodeName)) {
				out.println(nodeName + " : backup node");
			} else {
				out.println(nodeName);
			}
		}
	}

	// prints the node names of the current node in aligned columns, marking backup nodes
	protected static void writeString(String currntNode, String[] nodeNames, String[] backupNodeNames, PrintStream out) {
		List backupNodeNameList = Arrays.asList(backupNodeNames);
		int maxNodeNameLength = 0;
		for (String nodeName: nodeNames) {
			if (nodeName.length() > maxNodeNameLength)
				maxNodeNameLength = nodeName.length();
		}

		// Prints the node in brackets, then starts the next line with a nine-space indent; all
		// names follow on that one line, separated by tabs.
		out.printf("[ %s ]\n         ", currntNode);
		for (String nodeName: nodeNames) {
			if (backupNodeNameList.contains(nodeName)) {
				// Pads each name to the longest name's width; with names "n1" and "node2" the
				// format is "%-5s", so "n1" prints as "n1   ".
				String format = "%-" + maxNodeNameLength + "s[backup node]\t";
				out.printf(format, nodeName);
			} else {
				String format = "%-" + maxNodeNameLength + "s\t";
				out.printf(format, nodeName);
			}
		}
		out.println();

	}

	protected void waitForSeconds(int interval) {
		try {
			// An interrupt ends the wait early and is swallowed, so the caller cannot tell a full
			// wait from a shortened one.
			Thread.sleep(interval * 1000);
		} catch (InterruptedException exception) {

		}
	}
	
	protected static String[] getMatchedString(String pattern, String[] names, boolean isRegEx) {
		if (!isRegEx) {
			// Wildcard to regex: dots are escaped first so the dots added for '*' and '?' stay
			// wildcards; "web*.x?" becomes "web.*\.x." and then "^web.*\.x.$".
			pattern = pattern.replaceAll("\\.", "\\\\.");
			pattern = pattern.replaceAll("\\*", ".*");
			pattern = pattern.replace('?', '.');
			pattern = new StringBuffer().append("^").append(pattern).append("$").toString();
		}
		Pattern modulePattern = Pattern.compile(pattern);
		// One matcher is built against an empty input and reset onto each name; matches() requires
		// the whole name to match, not just a part of it.
		Matcher moduleMatcher = modulePattern.matcher(new StringCharSequence(""));
		
		ArrayList matchedNames = new ArrayList();
		for ( int i = 0; i < names.length; i++ ) {
			String name = names[i];
			
			moduleMatcher.reset(new StringCharSequence(name));
			if ( moduleMatcher.matches() ) {
				matchedNames.add(name);
			}
		}
		
		// Matches keep the input order; when nothing matches, the result is an empty array.
		names = (String[]) matchedNames.toArray(new String[matchedNames.size()]);
		
		return names;
	}

	// if there are aliases of command, user want to add them. 
	public void addAliasName(String aliasName) {
		aliasNameList.add(aliasName);
	}

	public abstract void run(PrintStream out) throws Throwable;

	public String getName() {
		return name;
	}

	public String getSimpleCommand() {
		return simpleHelp;
	}

	public List getArguments() {
		return argumentList;
	}
	
	public List getAliasNames() {
		return aliasNameList;
	}
	
	public List getExamples() {
		return exampleList;
	}
	
	public List getArgumentCollection() {
		return argumentCollection;
	}

	/**
	 * Parses the given arguments into the registered arguments.
	 *
	 * @param arguments String[]
	 * @throws jeus.util.console.JeusImproperCommanderException
	 */

	public void consume(String[] arguments) throws JeusImproperCommanderException {
		// The required count from registration lets the handler check that enough words were
		// given.
		argumentHandler.consume(arguments, requiredArgumentCount, argumentCollection);
	}

	public void clear() {
		// Resets each argument in argumentList through its own clear, so the next consume starts
		// from an unset state.
		for (int i = 0; i < argumentList.size(); i++) {
			Argument argument = (Argument) argumentList.get(i);
			argument.clear();
		}
	}

	protected static String printFixSize(String arg, int size) {
		int len = arg.length();
		// Pads on the right with spaces to the given width: ("ab", 5) gives "ab   "; a longer
		// string comes back unchanged and is not cut.
		if (len >= size)
			return arg;

		int blank = (size - len);
		for (int k = 0; k < blank; k++) {
			arg += " ";
		}
		return arg;
	}

	protected static void setProperty(String key, String value) {
		propertyMap.put(key, value);
		// The map is updated before listeners are told, so a Group that reads getProperty in its
		// callback sees the new value.
		notifyToChangeProperty(key);
	}
	
	private static void notifyToChangeProperty(String key) {
		// Groups are called in the order setGroupListener added them; a key with no listeners is
		// ignored.
		ArrayList groupList = (ArrayList) groupsToBeNotified.get(key);
		
		if ( groupList == null ) 
			return;
			
		for (int i = 0; i < groupList.size(); i++) {
			Group aGroup = (Group)groupList.get(i);
			aGroup.notifyToChangeProperty(key);
		}
	}

	/**
	 * Key "all" clears every property. Value "all", or a value equal to the whole stored value,
	 * removes just this key. Otherwise each ';' token is removed, so stored "a;b;c" with value "b"
	 * becomes "a;c". A key that holds no value is left as it is.
	 */
	protected static void unsetProperty(String key, String value) {
		String oldValue = (String) propertyMap.get(key);

		// Key "all" takes precedence over any value; after the whole map is emptied, only the keys
		// in PropertyList's set list are announced.
		if ( key.equals("all") ) {
			propertyMap.clear();
				
			String[] propertyList = PropertyList.getSetProperyList();
			for ( int i = 0; i < propertyList.length; i++ ) {
				notifyToChangeProperty(propertyList[i]);
			}
			
			return;
		}

		if ( value.equals("all") || value.equals(oldValue) ) {
			propertyMap.remove(key);
			notifyToChangeProperty(key);
			return;
		} 

		// Reached only when the value is neither "all" nor the whole stored value; with nothing
		// stored, there is nothing to split.
		if ( oldValue == null )
			return;

		ArrayList valueList = new ArrayList();
		StringTokenizer setSt = new StringTokenizer(oldValue, ";");
		while (setSt.hasMoreTokens()) {
			String setValue = setSt.nextToken();
			valueList.add(setValue);
		}

		StringTokenizer unsetSt = new StringTokenizer(value, ";");
		while (unsetSt.hasMoreTokens()) {
			String unsetValue = unsetSt.nextToken();
			if (valueList.contains(unsetValue)) {
				// Each token in the unset value removes the first remaining equal stored token, so
				// stored "a;b;b" with value "b" keeps one "b".
				valueList.remove(unsetValue);
			}
		}

		StringBuffer newValue = new StringBuffer();
		int size = valueList.size();
		Iterator valueItr = valueList.iterator();

		while (valueItr.hasNext()) {
			// Counting size down puts ';' after every token but the last: ["a","c"] gives "a;c".
			// If every token was removed, the key is stored as an empty string and not dropped.
			if (--size > 0)
				newValue.append((String) valueItr.next()).append(";");
			else
				newValue.append((String) valueItr.next());

		}
		propertyMap.put(key, newValue.toString());
		notifyToChangeProperty(key);
	}

	protected static String getProperty(String key) {
		return (String) propertyMap.get(key);
	}

	public static boolean isSetProperty() {
		return !propertyMap.isEmpty();
	}

	public static String[] getListValue(String values) {
		if (values == null)
			return null;

		// Splits on any of ',', ';' or ':', so "a,b;c" gives {"a","b","c"}; an empty string gives
		// an empty array.
		StringTokenizer st = new StringTokenizer(values, ",;:");
		int count = st.countTokens();
		String[] result = new String[count];
		for (int i = 0; i < count; i++) {
			result[i] = st.nextToken();
		}
		return result;
	}

	public static String[] getListProperty(String key) {
		String values = (String) propertyMap.get(key);
		return getListValue(values);
	}

	// User can set group instance to get property change notification
	public static void setGroupListener(String propertyKey, Group group) {
		// The list for a key is created on first use; adding the same group twice means it is
		// notified twice.
		ArrayList groupList = (ArrayList) groupsToBeNotified.get(propertyKey);
		
		if ( groupList == null ) {
			groupList = new ArrayList();
			groupsToBeNotified.put(propertyKey, groupList);
		}
		
		groupList.add(group);
	}
	
	public ArgumentHandler getArgumentHandler() {
		return this.argumentHandler;
	}
}
