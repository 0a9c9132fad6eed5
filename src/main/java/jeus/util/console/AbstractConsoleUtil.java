/*
 * Runs a command-line console against a server reached through JMX. mainMethod sets up a quiet
 * logger, handles -verbose and -h, and opens stdin. It then lets the subclass parse options and
 * log in, checks the connection, registers command groups, and either runs the remaining arguments
 * once or loops over typed lines. Each line is split into tokens by getCommandStrings and
 * dispatched by processRequest to the first registered group holding the command name. Subclasses
 * supply the connection, target name, prompt, option parsing, login and their own commands.
 */
package jeus.util.console;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import jeus.util.JeusRuntimeException;
import jeus.util.console.command.ExitCommand;
import jeus.util.console.command.HelpCommand;
import jeus.util.console.command.PreCommand;
import jeus.util.console.command.SetPropertyCommand;
import jeus.util.console.command.UnsetPropertyCommand;
import jeus.util.logging.ConsoleHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessage_Console;

public abstract class AbstractConsoleUtil
{
	/**
	 * Shared by all instances and null until mainMethod creates it, so the logging calls in
	 * getCommandStrings and elsewhere expect mainMethod to have run first.
	 */
	protected static JeusLogger logger;

	protected BufferedReader input;
	protected String prompt;
	/**
	 * Every prompt, message and command output in this class goes to this stream, which starts as
	 * System.out.
	 */
	protected static PrintStream out = System.out;

	protected String realNodeName;
	protected String nodeName;
	
	
	/**
	 * Index list {0}, used by removeElements(args) to drop only the first token.
	 */
	public static final int[] ZERO_INT_ARRAY = new int[] { 0 };
	
	private Screen screen = new Screen(80, 25);
	private PreCommand preCommand = new PreCommand();
	private ArrayList groupList = new ArrayList();
	private Group defaultGroup;

	
	/**
	 * Read once at class load; Boolean.getBoolean is true only when the system property
	 * jeus.console.doNotUseSecurity equals "true", ignoring case.
	 */
	protected static final boolean doNotUseSecurity = Boolean.getBoolean("jeus.console.doNotUseSecurity");
	
	/**
	 * Returns a new array one longer with value in front; e.g. args {"b","c"} and value "a" give
	 * {"a","b","c"}. This is how an extracted value ends up at position 0.
	 */
	public static String[] addElements(String[] args, String value)
	{
		String[] temp = new String[args.length + 1];
		temp[0] = value;
		for (int i = 0; i < args.length; i++)
			temp[i + 1] = args[i];
		return temp;
	}

	public static String[] removeElements(String[] args)
	{
		return removeElements(args, ZERO_INT_ARRAY);
	}
	
	/**
	 * Copies args in order, skipping the positions listed in idxs. The result is sized args.length
	 * - idxs.length, so idxs must hold distinct indexes inside args. Example: {"a","b","c","d"}
	 * with {1,3} gives {"a","c"}; each kept element moves left by the number removed before it.
	 */
	public static String[] removeElements(String[] args, int[] idxs) 
	{
		String[] temp;
		temp = new String[args.length- idxs.length];
		
		int i,j, removed;
		removed = 0;
		for (i = 0; i < args.length; i++) {
			for (j = 0; j < idxs.length; j++) {
				if (i == idxs[j]) {
					removed++;
					break;
				}
			}
			// j reaches idxs.length only when the inner loop found no index equal to i.
			if (j == idxs.length)
				temp[i - removed] = args[i];
		}
		return temp;
	}

	/**
	 * Reads one line. StringTokenizer skips empty tokens, so repeated spaces collapse and a blank
	 * line gives an empty array. Returns null at end of input or when reading fails.
	 */
	public static String[] getCommandStrings(BufferedReader input, String prompt)
	{
		String buf = "";
		try
		{
			out.print(prompt + ">");
			if ((buf = input.readLine()) == null)
				return null;

			StringTokenizer st = new StringTokenizer(buf, " ");
			int count = st.countTokens();
			String[] result = new String[count];

			for (int i = 0; i < count; i++)
			{
				result[i] = st.nextToken();
			}

			return result;
		}
		catch (Exception e)
		{
			out.println("failed to get a command : [ " + buf + "]");
			if(logger.isLoggable(JeusMessage_Console.Console_1_LEVEL))
			{
				logger.log(JeusMessage_Console.Console_1_LEVEL, JeusMessage_Console.Console_1, new JeusRuntimeException(JeusMessage_Console.Console_1, buf, e));
			}
		}
		return null;
	}

	/**
	 * Returns 0 after help or a one-shot command, 1 when logger setup, stdin, option parsing or
	 * the server check fails, and -1 after the interactive loop ends.
	 */
	public int mainMethod(String[] args)
	{
		// Logging starts fully off for the console logger, its handlers, its parent and the
		// parent's handlers, so only console output is shown unless -verbose is given.
		try {
			/* Logger 초기화 */
			logger = createDefaultConsoleJeusLogger("jeus");
			logger.setLevel(Level.OFF);
	
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				Handler handler = handlers[i];
				handler.setLevel(Level.OFF);
			}
	
			logger.getParent().setLevel(Level.OFF);
			
			if(logger.getParent() != null) {
				handlers = logger.getParent().getHandlers();
				for (int i = 0; i < handlers.length; i++) {
					Handler handler = handlers[i];
					handler.setLevel(Level.OFF);
				}		
			}
		}	
		catch(Throwable ex) {
			out.println("failed to initailize Logger");
			
			if(logger != null && logger.isLoggable(JeusMessage_Console.Console_4_LEVEL))
				logger.log(JeusMessage_Console.Console_4_LEVEL, JeusMessage_Console.Console_4, ex );

			return 1;
		}
			
		/* Command 초기화 */
		if (args.length == 0) {
			printCommandHelp();
			return 0;
		}

		// Only the first argument is checked for these flags. -verbose is dropped and startup
		// continues, while -h prints help and returns before stdin, login or any connection is
		// used.
		if (args.length >= 1) {
			if (args[0].equals("-verbose")) {
				logger.setLevel(Level.ALL);
				
				Handler[] handlers = logger.getHandlers();
				for (int i = 0; i < handlers.length; i++) {
					Handler handler = handlers[i];
					handler.setLevel(Level.ALL);
				}
				logger.getParent().setLevel(Level.ALL);
				
				if(logger.getParent() != null) {
					handlers = logger.getParent().getHandlers();
					for (int i = 0; i < handlers.length; i++) {
						Handler handler = handlers[i];
						handler.setLevel(Level.ALL);
					}		
				}
				args = removeElements(args);
			}
			else if (args[0].equals("-h")) {
				printOfflineCommandHelp(removeElements(args)); // help gets what follows "-h".
				return 0;
			}
		}

		try {
			input = new BufferedReader(new FileReader(FileDescriptor.in));
		}
		catch(Throwable t) {
			out.println("failed to get stdin");

			if(logger.isLoggable(JeusMessage_Console.Console_5_LEVEL))
				logger.log(JeusMessage_Console.Console_5_LEVEL, JeusMessage_Console.Console_5, t);

			return 1;
		}
		
		
		// process command line argument
		try{
			// The subclass consumes its own options and returns the rest; that remainder goes to
			// processLogin, and whatever survives login is treated as a command.
			args = processCmdArgs(args);
		}catch(Throwable e){
			out.println(e.getMessage());
			if(logger.isLoggable(JeusMessage_Console.Console_8_LEVEL))
				logger.log(JeusMessage_Console.Console_8_LEVEL, JeusMessage_Console.Console_8, e);
			return 1;
		}
		
		// process xlogin 
		args = processLogin(args);
		
		// ping server
		if(!checkServerRun())
			return 1;

		/* Command 등록 */
		registerCommandForConsole();

		//process options
		if(args.length >= 1) {
			// Tokens left after options and login form one command, run once without the welcome
			// message or the loop.
			processOneStepRequest(args);
			return 0;
		}

		out.println(getWelcomeMessage());
		// Blocks until the exit flag is set; cleanup does nothing here unless a subclass overrides
		// it.
		getRequest();
		cleanup();
		return -1;
	}
	
	protected void cleanup(){
	  
	}

	/**
	 * Connects through the subclass and, if it names a target, queries for it. A missing target
	 * only prints a notice and still returns true; false comes only when connecting or querying
	 * throws.
	 */
	protected boolean checkServerRun() {
		try
		{
			MBeanServerConnection connection = initializeConnection();
			ObjectName objectName = getTargetObjectName();
			if(objectName != null) {
				Set results = connection.queryNames(objectName, null);
				
				if(results.isEmpty()) {
					String engineContainerName = objectName.getKeyProperty("name");
					out.println("The engine container[ " + engineContainerName + " ] does not exist.");
				
					if(logger.isLoggable(JeusMessage_Console._13_LEVEL))
						logger.log(JeusMessage_Console._13_LEVEL, JeusMessage_Console._13, new JeusRuntimeException(JeusMessage_Console._13, engineContainerName));
				}
			}
			return true;
		}
		catch(Throwable ex) 
		{
			out.println("Failed to get connection to the server");

			if(logger.isLoggable(JeusMessage_Console.Console_11_LEVEL))
				logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, ex);
		}
		return false;
	}

	/**
	 * initialize an MBeanServerConnection
	 * 
	 * @return MBeanServerConnection
	 * @throws Exception
	 */
	protected abstract MBeanServerConnection initializeConnection() throws Exception;
	
	/**
	 * get the ObjectName of the target checked on the server
	 * 
	 * @return ObjectName, or null if no target is checked
	 * @throws Exception
	 */
	protected abstract ObjectName getTargetObjectName() throws Exception;
	
	protected abstract String[] processLogin(String cmdWithoutOption[]);

	/**
	 * The console's own group is registered before General, and processRequest searches groups in
	 * order, so a console command shadows a General one with the same lower-cased name. Each call
	 * creates and appends new groups. The help command is returned so offline help can run it
	 * directly.
	 */
	private HelpCommand registerCommandForConsole() {
		/* Command 등록 */
		defaultGroup = new Group(getConsoleName() + " Commands", getConsoleName());
		registerGroup(defaultGroup);
		registerCommands();
		
		Group generalGroup = new Group("General", "gen");
		registerGroup(generalGroup);
		HelpCommand helpCommand = new HelpCommand(this);
		// This is the same preCommand instance that processRequest calls register on after each
		// successful command.
		generalGroup.registerCommand(preCommand);
		generalGroup.registerCommand(helpCommand);
		generalGroup.registerCommand(new ExitCommand(this));		
		generalGroup.registerCommand(new SetPropertyCommand());		
		generalGroup.registerCommand(new UnsetPropertyCommand());
		
		return helpCommand;
	}
	
	protected abstract void registerCommands();

	protected abstract void printCommandHelp();
	
	/**
	 * Runs before stdin, login and the server check, so it registers the command groups itself and
	 * drives the help command directly; any failure is printed and logged rather than thrown.
	 */
	protected void printOfflineCommandHelp(String[] args)
    {
        try
        {
            HelpCommand helpCommand = registerCommandForConsole();
            helpCommand.consume(args);
            helpCommand.run(out);
        }
        catch(Exception e)
        {
            out.println(e.getMessage());
            if(logger.isLoggable(JeusMessage_Console.Console_6_LEVEL))
                logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, e);
        }
    }

	// process one time request
	protected void processOneStepRequest(String[] args) {
		processRequest(args);
	}

	/**
	 * Errors are printed and the loop goes on; shouldExit() or the end of input ends it.
	 */
	protected void getRequest()
	{
		String[] cmds;
		for (;;)
		{
			try
			{
				// The prompt is fetched again on every pass, so a command that changes state can
				// change it.
				prompt = getPrompt();

				cmds = getCommandStrings(input, prompt);
				// A null from getCommandStrings means end of input or a read failure; setting the
				// flag ends the loop after this pass.
				if (cmds == null) {
					shouldExit();
				}
				if (cmds != null) {
					processRequest(cmds);
				}

				if(shouldExit) {
				  	return;
				}
			}
			catch (Throwable ex)
			{
				out.println(ex.getMessage());
				if(logger.isLoggable(JeusMessage_Console.Console_6_LEVEL))
					logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, ex);
			}
		}
	}

	/**
	 * The first token names the command and the rest become its arguments. Groups key commands by
	 * lower-cased name, and are searched in registration order, so the first group holding the
	 * name wins.
	 */
	protected void processRequest(String[] cmds)
	{
		if(cmds == null || cmds.length == 0)
			return;

		Command command = null;
		// For {"help","set"} this gives arguments {"set"}; a one-token line gives an empty array.
		String[] arguments = new String[cmds.length - 1];
		for(int i = 1; i < cmds.length; i ++)
			arguments[i-1] = cmds[i];
		
		for( int i = 0 ; i < groupList.size() ; i++ ) {
			Group agroup = (Group) groupList.get(i);
			command = (Command) agroup.getCommands().get(cmds[0].toLowerCase());
			if( command != null )
				break;
		}
		
		if (command == null) {
			out.println("Unknown command");
			return;
		}
		
		// preCommand.register is reached only when consume and run both succeed. clear runs in
		// every case because the same Command instance is looked up again for later lines.
		try {
			command.consume(arguments);
			command.run(out);
			preCommand.register(command, cmds);
		}
		catch (Throwable e) {
			handleException(e);
		}
		finally {
			command.clear();
		}
	}
	
	/**
	 * Remote runtime exceptions are unwrapped to their target so its message is shown. Runtime
	 * exceptions and errors print ERROR plus a stack trace, while checked exceptions print only
	 * their message and are logged if that level is enabled.
	 */
	protected void handleException(Throwable e)
	{
	    if(e instanceof RuntimeMBeanException)
        {
            RuntimeMBeanException rme = (RuntimeMBeanException) e;
            Exception ex = rme.getTargetException();
            out.println("ERROR: " + ex.getMessage());
            ex.printStackTrace();
        }
        else if(e instanceof RuntimeException || e instanceof Error)
        {
            out.println("ERROR: " + e.getMessage());
            e.printStackTrace();
        }
        else 
        {
            out.println(e.getMessage());
            if(logger.isLoggable(JeusMessage_Console.Console_7_LEVEL))
                logger.log(JeusMessage_Console.Console_7_LEVEL, JeusMessage_Console.Console_7, e);
        }            
	}
	
	protected abstract String getPrompt();
	protected abstract String getWelcomeMessage();
	protected abstract String[] processCmdArgs(String arg[]) throws Exception;
	
   	/**
   	 * True when cmds has at most two tokens or the token after the command starts with "-". E.g.
   	 * {"cmd","-x","y"} and {"cmd","y"} give true, while {"cmd","y","z"} gives false.
   	 */
   	protected boolean hasNoArgument(String[] cmds) {
   		if(cmds.length <= 2 || cmds[1].startsWith("-"))
			return true;
		return false;
   	}
   	
	/**
	 * Takes the token at index out of cmds. If it opens a double quote, it joins the following
	 * tokens up to the one ending in a quote, unless it ends in one itself, and strips the outer
	 * quotes. The result is put at position 0, not back at index. For example,
	 * {"set","\"a","b","c\""} with index 1 gives {"a b c","set"}. At most 31 extra tokens are
	 * joined before the call gives up.
	 */
	public String[] getValueBetweenDoubleQuotationMarks(String[] cmds, int index) throws JeusCommanderException
	{
		final int maxCount = 30;
		String buf = "";
		int joinedCount = 0;
		
		buf = cmds[index];
		cmds = removeElements(cmds, new int[] {index});
		if (buf.startsWith("\"")) {
			// A lone quote token has length 1 and both starts and ends with a quote, so the length
			// test keeps it from counting as closed. After each removal the next unread token sits
			// at index again.
			while (buf.length() == 1 || !buf.endsWith("\"")) {
				// The index check stops the join when tokens run out before a closing quote is
				// found.
				if (joinedCount > maxCount || index >= cmds.length)
					throw new JeusCommanderException("can not find a closing quotation mark");
				joinedCount++;
				buf = buf + " " + cmds[index];
				cmds = removeElements(cmds, new int[] {index});
			}
			buf = buf.substring(1, buf.length() - 1);
		}
		cmds = addElements(cmds, buf);
		return cmds;
	}

	/**
	 * Commands go into the current default group, which registerCommandForConsole sets before it
	 * calls registerCommands.
	 */
	protected void registerCommand(Command command) {
		defaultGroup.registerCommand(command);
	}
	
	/**
	 * Only drops the old default group from the search list. The new group is not added, so it
	 * takes part in lookup only if it is also passed to registerGroup.
	 */
	protected void setDefaultGroup(Group defaultGroup) {
		if( this.defaultGroup != null && groupList.contains(this.defaultGroup)) {
			groupList.remove(this.defaultGroup);
		}
		this.defaultGroup = defaultGroup;
	}
	
	/**
	 * Strips any handlers already on the named logger and stops parent handlers, so records reach
	 * only the new console handler. That handler accepts every level, leaving filtering to the
	 * levels mainMethod sets afterwards.
	 */
	private static JeusLogger createDefaultConsoleJeusLogger(String name)
	  {
	    JeusLogger logger = JeusLogger.getLogger(name);
	    Handler[] handlers = logger.getHandlers();
	    for (int i = 0; i < handlers.length; i++)
	    {
	      Handler handler = handlers[i];
	      logger.removeHandler(handler);
	    }

	    logger.setUseParentHandlers(false);

	    Handler h = new ConsoleHandler();
	    h.setLevel(Level.ALL);
	    SimpleFormatter formatter = new SimpleFormatter();
	    formatter.setProperty(Collections.EMPTY_MAP);
	    h.setFormatter(formatter);
	    logger.addHandler(h);
	    return logger;
	  }

	/**
	 * get name of console
	 */
	public abstract String getConsoleName();

	/**
	 * Returns the default screen
	 */
	public Screen getScreen() {
		return screen;
	}
	
	/**
	 * Groups are searched in the order they are added here.
	 */
	public void registerGroup(Group group) {
		groupList.add(group);
	}
	/**
	 * Returns the live list, so changes made by callers affect command lookup.
	 */
	public ArrayList getGroupList() {
		return groupList;
	}
	
	/**
	 * Set by shouldExit(), including when input ends. Nothing in this class clears it, so once set
	 * the interactive loop returns after its current pass.
	 */
	private boolean shouldExit;
	
	public void shouldExit() {
	  shouldExit = true;
	}		
}
