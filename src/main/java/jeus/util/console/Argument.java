/*
 * Holds one named command argument: its value, whether it was supplied, optional allowed values,
 * and links to arguments before or after it. setValue checks a value against the allowed list only
 * when setDefinedValues marked the argument as an enum. clear resets the value and flag for reuse,
 * and setPreArg keeps both sides of a link in step.
 */
package jeus.util.console;

import java.util.ArrayList;
import java.util.List;

public class Argument
{
	private String name;
	private String comment;

	protected String value;
	protected boolean isSet;

	private DefinedValue[] definedValueList = null;
	
	private List preArgList = new ArrayList();
	private List postArgList = new ArrayList();
	
	private boolean isEnumArgument;

	/**
	 * Produces a new argument with the given string name
	 * 
	 * @param argumentName - the name of this argument
	 */
	public Argument(String argumentName, String comment)
	{
		name = argumentName;
		this.comment = comment;
	}

	/**
	 * The value and flag are stored before checking, so a rejected value stays set. Matching is
	 * case-sensitive, unlike isDefinedValue. With allowed values a and b, the error lists /a/b/.
	 */
	public void setValue(String value) throws JeusImproperCommanderException {
		isSet = true;
		this.value = value;
		
		if (definedValueList == null || !isEnumArgument) 
			return;
		
		for (int i = 0; i < definedValueList.length; i++) 
		{
			DefinedValue aChoice = definedValueList[i];

			if(aChoice.getDefinedValue().equals(value)) 
				return;
		}
		StringBuffer definedValues = new StringBuffer("/");
		for (int i = 0; i < definedValueList.length; i++) 
		{
			DefinedValue aChoice = definedValueList[i];
			definedValues.append(aChoice.getDefinedValue()).append("/");
		}
		throw new JeusImproperCommanderException("choose one of the following defined values : " + definedValues.toString());
	}

	public String getValue()
	{
		return value;
	}

	public void set()
	{
		isSet = true;
	}

	public boolean isSet()
	{
		return isSet;
	}

	/**
	 * Unless isEnumType is true, the values are kept for getDefinedValues but setValue accepts
	 * anything.
	 */
	public void setDefinedValues(DefinedValue[] definedValues, boolean isEnumType)
	{
		this.definedValueList = definedValues;
		this.isEnumArgument = isEnumType;
	}
	
	/**
	 * Compares ignoring case; value must be non-null, so setValue has to have been called first.
	 */
	public boolean isDefinedValue(DefinedValue definedValue) {
		return this.value.equalsIgnoreCase(definedValue.getDefinedValue());
	}

	public String getName()
	{
		return name;
	}

	public String getComment() {
		return comment;
	}

	public String getDefaultComment() {
		return null;
	}

	public boolean isOptional()
	{
		return false;
	}

	public void clear()
	{
		isSet = false;
		value = null;
	}

	public String getExpression()
	{
		return name;
	}

	public DefinedValue[] getDefinedValues()
	{
		return definedValueList;
	}

	/**
	 * Adds arg as a predecessor and records this as arg's successor, so both lists agree.
	 */
	public void setPreArg(Argument arg) {
		preArgList.add(arg);
		arg.setPostArg(this);
	}
	
	private void setPostArg(Argument arg) {
		postArgList.add(arg);
	}
	
	public List getPreArgList() {
		return preArgList;
	}
	
	public List getPostArgList() {
		return postArgList;
	}
	
	/**
	 * True when more than one argument was linked after this one through setPreArg.
	 */
	public boolean hasMultilePostArgs() {
		return (postArgList.size() > 1)?true:false; 
	}
	
	public boolean hasPostArg() {
		return (postArgList.size() == 0)?false:true; 
	}
	
	public boolean hasPreArg() {
		return (preArgList.size() == 0)?false:true; 
	}
}
