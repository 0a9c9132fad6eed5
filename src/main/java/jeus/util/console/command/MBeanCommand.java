/*
 * Base for commands that query a JMX MBean server; it keeps the connection given at construction
 * in a protected field for subclasses.
 */
package jeus.util.console.command;

import javax.management.MBeanServerConnection;

import jeus.util.console.Command;

public abstract class MBeanCommand extends Command
{
	protected MBeanServerConnection utility;

	public MBeanCommand ( String commandName
	                    , String simpleHelp
	                    , MBeanServerConnection utility
	                    )
	{
		super(commandName, simpleHelp);
		this.utility = utility;
	}
}
