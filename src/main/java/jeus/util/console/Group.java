/*
 * A named set of console commands in a sorted map, keyed by each command's name and by each of its
 * aliases. registerCommand throws on a name or alias that is already taken, then binds the command
 * to this group. The MBean server connection and node name are static, so setting them through any
 * group changes them for all groups. notifyToChangeProperty is an empty hook that Command calls
 * for registered property keys.
 */
package jeus.util.console;

import java.util.List;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;

public class Group {
	protected static MBeanServerConnection utility;
	protected static String nodeName;
	public TreeMap<String, Command> commandList = new TreeMap<String, Command>();
	private String name;
	private String aliasName;
	
	public Group(String name, String aliaseName) {
		this.name = name;
		this.aliasName = aliaseName; 
	}
	
	public Command getCommand(String name) {
		return commandList.get(name);
	}

	public TreeMap getCommands() {
		return commandList;
	}

	protected void registerCommand(Command command) {
		// Names are lowercased here but aliases are stored as given, and getCommand looks keys up
		// exactly, so lookups must match that case.
		Object obj = commandList.put(command.getName().toLowerCase(), command);
		if (obj != null) {
			throw new IllegalStateException("The command " + command.getName() + " is duplicated : " + commandList);
		}

		List aliasNames = command.getAliasNames();
		for (int i = 0; i < aliasNames.size(); i++) {
			String aliasName = (String) aliasNames.get(i);
			obj = commandList.put(aliasName, command);

			if (obj != null) {
				throw new IllegalStateException("The command alias " + aliasName + " is duplicated : " + commandList);
			}
		}
		
		command.setGroup(this);
	}

	public void setUtility(MBeanServerConnection _utility) {
		this.utility = _utility;
	}

	public MBeanServerConnection getUtility() {
		return utility;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String _nodeName) {
		this.nodeName = _nodeName;
	}
	
	public void notifyToChangeProperty(String propertyName) {
	}
	
	public String getName() {
		return name; 
	}

	public String getAliasName() {
		return aliasName;
	}
}
