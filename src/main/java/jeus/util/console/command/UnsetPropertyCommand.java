/*
 * Removes console properties, with accepted key names taken from PropertyList's unset list.
 * Nothing happens beyond a notice when no property is stored, and with no key every stored
 * property is printed. Only the keys container.name and all lead anywhere; any other key produces
 * no output.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import jeus.util.console.Command;
import jeus.util.console.DefinedValue;
import jeus.util.console.OptionalArgument;
import jeus.util.console.PropertyList;

public class UnsetPropertyCommand extends Command {
	private OptionalArgument keyArg = new OptionalArgument("key",
			"key of a property to unset", "unset all properties already set");
	private OptionalArgument valueArg;

	public UnsetPropertyCommand() {
		super("unsetProperty", "unset property");

		int i = 0;
		int propertyCount = PropertyList.getUnsetProperyList().length;

		// Key names from PropertyList become the key argument's defined values, each with an empty
		// description.
		if (propertyCount > 0) {
			DefinedValue[] definedProperyNames = new DefinedValue[propertyCount];
			String[] properties = PropertyList.getUnsetProperyList();

			for (int j = 0; j < properties.length; j++) {
				String property = properties[j];
				definedProperyNames[i++] = new DefinedValue(property, "");
			}

			keyArg.setDefinedValues(definedProperyNames, true);
		}

		registerArgument(keyArg);

		valueArg = new OptionalArgument("value",
				"value of a property to unset, use ';' as a separator for mutiple values",
				"unset the value of the given key argument");

		registerArgument(valueArg);
		addAliasName("us");
	}

	public void run(PrintStream out) throws Exception {
		if (isPropertyMapEmpty(out))
			return;

		if (keyArg.isSet() == false) {
			printProperty(out, null);
		} else {
			String key = keyArg.getValue();

			// For container.name, omitting the value prints that key's entry, while giving a value
			// passes both to unsetProperty.
			if (key.equals("container.name")) {
				if (valueArg.isSet() == false) {
					printUnsetProperty(out, keyArg.getValue());
				} else {
					unsetProperty(keyArg.getValue(),
							valueArg.getValue());
				}
			} else if (key.equals("all")) {
				// For all, unsetProperty is called with a null value only when no value is given;
				// giving a value prints a notice and any entry keyed all instead.
				if (valueArg.isSet() == false) {
					unsetProperty(keyArg.getValue(), null);
				} else {
					printUnsetProperty(out, keyArg.getValue());
				}
			}
		}
	}

	/**
	 * Prints every entry as key, three spaces, value when the target is null, otherwise only an
	 * exact key match.
	 */
	private void printProperty(PrintStream out, String targetKey) {
		Iterator i = propertyMap.entrySet().iterator();

		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			String key = (String) e.getKey();
			String value = (String) e.getValue();

			if (targetKey != null && targetKey.equals(key) == false)
				continue;

			out.print(key + "   " + value + "\n");
		}
	}

	/**
	 * Prints only entries whose key equals the target exactly; for all, it first prints a notice
	 * that no value is needed.
	 */
	private void printUnsetProperty(PrintStream out, String targetKey) {
		if (targetKey.equals("all")) {
			out.println("need not the value of a property when the key is 'all'");
		}

		Iterator i = propertyMap.entrySet().iterator();

		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			String key = (String) e.getKey();
			String value = (String) e.getValue();

			if (targetKey.equals(key) == true) {
				out.print(key + "   " + value + "\n");
			}
		}
	}

	/**
	 * Called first in run, so every later branch can assume at least one property is stored.
	 */
	private boolean isPropertyMapEmpty(PrintStream out) {
		if (propertyMap.keySet() == null || propertyMap.keySet().size() == 0) {
			out.println("any property is not registered");
			return true;
		}

		return false;
	}
}
