/*
 * Shows or sets console properties. With no key it lists every stored property, with only a key it
 * prints that key's entry, and with a key and a value it stores the value. Accepted key names come
 * from PropertyList's set list.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import jeus.util.console.Command;
import jeus.util.console.DefinedValue;
import jeus.util.console.OptionalArgument;
import jeus.util.console.PropertyList;

public class SetPropertyCommand extends Command
{
	private OptionalArgument keyArg = new OptionalArgument("key", "key of a property", "show all properties already set");
	private OptionalArgument valueArg;

	public SetPropertyCommand()
	{
		super("setProperty", "set property");

		// When PropertyList supplies names, the key argument takes them as its defined values,
		// each with an empty description.
		int i = 0;
		int propertyCount = PropertyList.getSetProperyList().length;

		if (propertyCount > 0)
		{
			DefinedValue[] definedProperyNames = new DefinedValue[propertyCount];
			String[] properties = PropertyList.getSetProperyList();

			for (int j = 0; j < properties.length; j++)
			{
				String property = properties[j];
				definedProperyNames[i++] = new DefinedValue(property, "");
			}

			keyArg.setDefinedValues(definedProperyNames, true);
		}

		registerArgument(keyArg);

		valueArg = new OptionalArgument("value", "value of a property, use ',' or ';' or ':' as a separator for mutiple values", "show the value of the given key argument");

		registerArgument(valueArg);
		addAliasName("s");
	}

	public void run(PrintStream out) throws Exception
	{
		if (keyArg.isSet() == false)
		{
			printProperty(out, null);
		}
		else if (valueArg.isSet() == false)
		{
			printProperty(out, keyArg.getValue());
		}
		else
		{
			setProperty(keyArg.getValue(), valueArg.getValue());
		}
	}

	private void printProperty(PrintStream out, String targetKey)
	{
		// An empty property map prints a notice instead of nothing.
		if (propertyMap.keySet() == null || propertyMap.keySet().size() == 0)
		{
			out.println("No property is registered.");
			return;
		}

		Iterator i = propertyMap.entrySet().iterator();

		while (i.hasNext())
		{
			Map.Entry e = (Map.Entry)i.next();
			String key = (String)e.getKey();
			String value = (String)e.getValue();

			// A null target prints every entry as key, three spaces, value; otherwise only an
			// exact key match is printed, so a key with no entry prints nothing.
			if (targetKey != null && targetKey.equals(key) == false)
				continue;

			out.print(key + "   " + value + "\n");
		}
	}
}
