package jeus.util.console.render.table;

import java.util.ArrayList;

/**
 * Represents a row of fields in the result table.
 */
public class Fields
{
	private ArrayList<Field> fields;

	public Fields()
	{
		fields = new ArrayList<Field>();
	}

	/**
	 * @param size expected number of fields
	 */
	public Fields(int size)
	{
		fields = new ArrayList<Field>(size);
	}

	public void addField(Field field)
	{
		fields.add(field);
	}

	public Field getField(int index)
	{
		return fields.get(index);
	}

	/**
	 * get number of fields
	 * 
	 * @return int
	 */
	public int getLength()
	{
		return fields.size();
	}
}
