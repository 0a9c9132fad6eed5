package jeus.util.console.render.table;

/**
 * Represents a column in the result table.
 */
public class Column
{
	// column name
	private String name;

	// length of the longest field in the column, the name included
	private int maxLengthOfField;

	public Column(String name)
	{
		this.name = name;
	}

	/**
	 * get length of the column name
	 * 
	 * @return int
	 */
	public int getLength()
	{
		return name.length();
	}

	public int getMaxLengthOfField()
	{
		return maxLengthOfField;
	}

	public void setMaxLengthOfField(int maxLengthOfField)
	{
		this.maxLengthOfField = maxLengthOfField;
	}

	public String toString()
	{
		return name;
	}
}
