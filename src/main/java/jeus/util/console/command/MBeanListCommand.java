/*
 * Lists the names of MBeans on the command's JMX connection that match an optional ObjectName
 * pattern, one name per line in sorted order.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.util.console.OptionalArgument;

public class MBeanListCommand extends MBeanCommand
{
	private OptionalArgument objectName = new OptionalArgument("objectname", "The ObjectName of mbean to list up", "all mbeans");

	public MBeanListCommand( MBeanServerConnection utility )
	{
		super("mbeanlist", "list mbeans", utility);

		registerArgument(objectName);
	}

	public void run(PrintStream out) throws Exception
	{
		String name;

		// Without an argument, the pattern *:* matches every domain and key list, so all
		// registered MBeans are listed.
		if(objectName.isSet() == true)
			name = objectName.getValue();
		else
			name = "*:*";
		
		ObjectName queryName = new ObjectName(name);
		Set nameSet = utility.queryNames(queryName, null);
		
		// A TreeSet of the names' string forms sorts the output alphabetically and drops
		// duplicates, whatever order queryNames returns.
		TreeSet list = new TreeSet();
		
		Iterator iterator = nameSet.iterator();
        while (iterator.hasNext())
		{
            ObjectName objectName = (ObjectName) iterator.next();
            list.add(objectName.toString());
        }

		iterator = list.iterator();
		while (iterator.hasNext())
		{
			out.println(iterator.next());
		}
	}
}
