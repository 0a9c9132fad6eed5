/*
 * Option that holds a list of values: getValues returns a fresh Vector copy, setValues marks the
 * option set and keeps the given list, and clear installs a new empty list.
 */
package jeus.util.console;

import java.util.ArrayList;
import java.util.Vector;

public class MultipleArgumentedOption extends ArgumentedOption {
	ArrayList values = new ArrayList();

	public MultipleArgumentedOption(String name, String argumentName, String comment) {
		super(name, argumentName, comment);
	}

	public Vector getValues() {
		return new Vector(values);
	}

	public void setValues(ArrayList list) {
		set();
		this.values = list;
	}

	public void clear() {
		super.clear();
		values = new ArrayList();
		isSet = false;
	}
}
