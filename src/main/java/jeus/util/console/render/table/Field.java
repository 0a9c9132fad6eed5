package jeus.util.console.render.table;

/**
 * Represents a field in the result table.
 */
public class Field
{
	// data
	private String data;

	// data column
	private Column column;

	public Field(String data)
	{
		this(data, null);
	}

	public Field(int data)
	{
		this(Integer.toString(data), null);
	}

	public Field(boolean data)
	{
		this(Boolean.toString(data), null);
	}

	public Field(long data)
	{
		this(Long.toString(data), null);
	}

	/**
	 * Double.toString may use exponent form, e.g. 10000000.0 becomes "1.0E7". That string's length
	 * is what sizes the column.
	 */
	public Field(double data)
	{
		this(Double.toString(data), null);
	}

	/**
	 * A null value becomes an empty string, so the field sizes as width 0 instead of failing in
	 * getLength.
	 */
	public Field(String data, Column column)
	{
		if (data == null)
			data = new String("");

		this.data = data;
		this.column = column;
	}

	/**
	 * get data
	 * 
	 * @return String String
	 */
	public String getData()
	{
		return data;
	}

	/**
	 * set data
	 * 
	 * @param data String
	 */
	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * get field column
	 * 
	 * @return Column Column
	 */
	public Column getColumn()
	{
		return column;
	}

	/**
	 * set field column
	 * 
	 * @param column Column
	 */
	public void setColumn(Column column)
	{
		this.column = column;
	}

	/**
	 * get field length
	 * 
	 * @return int
	 */
	public int getLength()
	{
		// Character count of the text. TablePrinter uses it to size the column.
		return data.length();
	}

	public String toString()
	{
		return data;
	}
}
