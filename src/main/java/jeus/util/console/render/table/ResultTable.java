package jeus.util.console.render.table;

import java.util.ArrayList;

/**
 * Holds the title, columns, rows and addendum of a table that TablePrinter prints.
 */
public class ResultTable
{
	private String title;

	private String addendum;

	private boolean leftAlign;

	private int layoutLineLength;

	private ArrayList<Column> columns = new ArrayList<Column>();

	private ArrayList<Fields> listOfFields = new ArrayList<Fields>();

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void addColumn(Column column)
	{
		columns.add(column);
	}

	public Column getColumn(int index)
	{
		return columns.get(index);
	}

	public int getSizeOfColumns()
	{
		return columns.size();
	}

	public void addFields(Fields fields)
	{
		listOfFields.add(fields);
	}

	public Fields getFields(int index)
	{
		return listOfFields.get(index);
	}

	public int getSizeOfListOfFields()
	{
		return listOfFields.size();
	}

	/**
	 * Text printed below the rows, or null for none.
	 */
	public String getAddendum()
	{
		return addendum;
	}

	public void setAddendum(String addendum)
	{
		this.addendum = addendum;
	}

	/**
	 * Fields are right-aligned unless this is set.
	 */
	public boolean isLeftAlign()
	{
		return leftAlign;
	}

	public void setLeftAlign(boolean leftAlign)
	{
		this.leftAlign = leftAlign;
	}

	/**
	 * set width of the printed table
	 * 
	 * @param layoutLineLength int
	 */
	public void setLayoutLineLength(int layoutLineLength)
	{
		this.layoutLineLength = layoutLineLength;
	}
}
