/*
 * Groups alternative arguments under one empty-named Argument, where every member except the last
 * must be an Option. It is optional only if every member is optional, isAllOption reports whether
 * all members are Options, and clear resets the group and each member.
 */
package jeus.util.console;

public class ToggleArguments extends Argument {
	private Argument[] arguments;
	private boolean isOptional = true;	
	private boolean isAllOption = true;	
	
	public ToggleArguments(Argument[] arguments) {
		super("", "");
		
		this.arguments = arguments;
		for (int i = 0; i < arguments.length; i++) {
			Argument argument = arguments[i];
			// A non-Option in any place but the last throws at construction: {Option,
			// OptionalArgument} is accepted, but {OptionalArgument, Option} is not.
			if (argument instanceof Option == false && i + 1 < arguments.length) {
				throw new RuntimeException("For ToggleArguments, argument can be placed at the last arguments");
			}
			
			if ( !( argument instanceof Option ) ) 
				isAllOption = false;
			
			if (argument.isOptional() == false) {
				isOptional = false;
			}
		} 	
	}
	
	public Argument[] getArguments() {
		return arguments;
	}
	
	public boolean isOptional() {
		return isOptional;
	}

	public void clear() {
		super.clear();
		for (int i = 0; i < arguments.length; i++) {
			Argument argument = arguments[i];
			argument.clear();
		}
	}
	
	public boolean isAllOption() {
		return isAllOption;
	}
	
}
