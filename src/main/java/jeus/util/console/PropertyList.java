/*
 * Names the console property keys: the set list holds the keys that can be set, and the unset list
 * adds "all"; Command.unsetProperty notifies the set list when everything is cleared.
 */
package jeus.util.console;

public class PropertyList {
	public static final String CONTAINER_NAME_PROPERTY	= "container.name";
	public static final String UNSET_ALL_PROPERTY		= "all";

	public static String[] setProperyList   = {CONTAINER_NAME_PROPERTY};
	public static String[] unsetProperyList = {CONTAINER_NAME_PROPERTY, UNSET_ALL_PROPERTY};

	public static String[] getSetProperyList() {
		return setProperyList;
	}

	public static String[] getUnsetProperyList() {
		return unsetProperyList;
	}
}
