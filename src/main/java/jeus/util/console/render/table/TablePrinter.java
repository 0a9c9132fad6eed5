package jeus.util.console.render.table;

import java.io.PrintStream;

/**
 * Prints the result table object to the specified print stream.
 */
public class TablePrinter
{
	// size of free space before and after data from any column
	private static final int FREE_SPACE_SIZE = 1;
	
	private static final String space = " ";

	// to show vertical line characters in the result table
	private static final String seperator = "|";
	
	// to show horizontal line characters in the result table
	private static final String lineElement = "-";
	
	// to show horizontal line characters for the layout of the result table
	private static final String lineElementForLayout = "=";

	/**
	 * Prints tables to the print stream
	 * 
	 * @param resultTable ResultTable
	 * @param out PrintStream
	 */
	public static void print(ResultTable resultTable, PrintStream out)
	{
		// line for row separation
		StringBuilder lineForRowSeparation = new StringBuilder();
		// The leading char stands for the left border. Each column then adds FREE_SPACE + width +
		// FREE_SPACE + 1 for its right border. Widths 2 and 4 give 1 + 5 + 7 = 13, the same length
		// as the header and data lines.
		lineForRowSeparation.append(lineElement);

		// finds maximum row width of fields belonging to each column
		for (int i = 0; i < resultTable.getSizeOfColumns(); i++)
		{
			// Column width starts at the header length and grows to the longest field in that
			// position over all rows. Every row is read at index i for each column.
			int length = resultTable.getColumn(i).getLength();

			for (int j = 0; j < resultTable.getSizeOfListOfFields(); j++)
			{

				Fields fields = resultTable.getFields(j);

				// A separator row holds no fields to measure.
				if (fields instanceof LineSeparatorFields)
					continue;

				if (length < fields.getField(i).getLength())
					length = fields.getField(i).getLength();
			}

			// set maximum length of field belonging to the column
			resultTable.getColumn(i).setMaxLengthOfField(length);

			// add free space
			addCharatersLikeLength(lineForRowSeparation, lineElement, FREE_SPACE_SIZE);

			// add real data
			addCharatersLikeLength(lineForRowSeparation, lineElement, length);

			// add free space
			addCharatersLikeLength(lineForRowSeparation, lineElement, FREE_SPACE_SIZE);

			// add seperator line
			lineForRowSeparation.append(lineElement);
		}

		StringBuilder columnLine = new StringBuilder();

		// add seperator line
		columnLine.append(seperator);

		//		 find each column name and add it to their buffer
		for (int i = 0; i < resultTable.getSizeOfColumns(); i++)
		{

			Column column = resultTable.getColumn(i);

			// Never negative, because the maximum already includes the header length. The padding
			// goes before the name, so headers are right-aligned.
			int spaceLength = column.getMaxLengthOfField() - column.getLength();

			// add free space
			addFreeSpace(columnLine);

			// add space in the column
			addCharatersLikeLength(columnLine, space, spaceLength);
			
			// add field value of column
			columnLine.append(column);

			// add free space
			addFreeSpace(columnLine);

			// add seperator line
			columnLine.append(seperator);
		}

		//		line for layout of result table
		StringBuilder layoutLine = new StringBuilder(lineForRowSeparation.length());
		// The outer '=' line is exactly as wide as the row separator.
		addCharatersLikeLength(layoutLine, lineElementForLayout, lineForRowSeparation.length());

		// Stores the computed table width on the result table.
		resultTable.setLayoutLineLength(lineForRowSeparation.length());

		//		 print layout line
		out.println(layoutLine.toString());

		//		 print title of resultTable if the title is available
		if (resultTable.getTitle() != null)
		{
			out.println(resultTable.getTitle());
			out.println();
		}

		//		 print column
		if (resultTable.getSizeOfColumns() > 0)
		{
			out.println(lineForRowSeparation.toString());
			out.println(columnLine.toString());
			out.println(lineForRowSeparation.toString());

			//			 print row
			for (int i = 0; i < resultTable.getSizeOfListOfFields(); i++)
			{
				StringBuilder fieldsLine = new StringBuilder();
				Fields fields = resultTable.getFields(i);

				// A separator row is a full-width run of '-' in place of cells.
				if (fields instanceof LineSeparatorFields)
					addCharatersLikeLength(fieldsLine, lineElement, lineForRowSeparation.length());
				else
				{
					fieldsLine.append(seperator);

					// Walks the row's own field count, with column j supplying the width. The
					// first pass guarantees spaceLength is not negative.
					for (int j = 0; j < fields.getLength(); j++)
					{
						Column column = resultTable.getColumn(j);

						int spaceLength = column.getMaxLengthOfField() - fields.getField(j).getLength();

						addFreeSpace(fieldsLine);

						// Left align pads after the data. Otherwise the padding comes first, which
						// right-aligns it.
						if (resultTable.isLeftAlign())
						{
							fieldsLine.append(fields.getField(j).getData());
							addCharatersLikeLength(fieldsLine, space, spaceLength);
						}
						else
						{
							addCharatersLikeLength(fieldsLine, space, spaceLength);
							fieldsLine.append(fields.getField(j).getData());
						}

						addFreeSpace(fieldsLine);

						fieldsLine.append(seperator);
					}
				}

				out.println(fieldsLine.toString());
			}
			out.println(lineForRowSeparation.toString());
		}

		//		 print addendum data
		if (resultTable.getAddendum() != null)
		{
			out.println();
			out.println(resultTable.getAddendum());
		}

		//		 print layout line
		out.println(layoutLine.toString());
		// Leaves a blank line after the table.
		out.println("");
	}

	private static void addFreeSpace(StringBuilder buffer)
	{
		for (int i = 0; i < TablePrinter.FREE_SPACE_SIZE; i++)
		{
			buffer.append(space);
		}
	}

	private static void addCharatersLikeLength(StringBuilder buffer, String character, int length)
	{
		for (int i = 0; i < length; i++)
		{
			buffer.append(character);
		}
	}

	/**
	 * main method for test run
	 * 
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		ResultTable resultTable = new ResultTable();

		resultTable.setTitle("Datasource information for container 'temp_container'");

		resultTable.addColumn(new Column("id"));
		resultTable.addColumn(new Column("name"));
		resultTable.addColumn(new Column("min"));
		resultTable.addColumn(new Column("max"));
		resultTable.addColumn(new Column("active"));
		resultTable.addColumn(new Column("idle"));
		resultTable.addColumn(new Column("disp"));
		resultTable.addColumn(new Column("total"));
		resultTable.addColumn(new Column("wating"));
		resultTable.addColumn(new Column("working"));

		Fields fields = new Fields(10);
		fields.addField(new Field("1"));
		fields.addField(new Field("whitebox-1"));
		fields.addField(new Field("0"));
		fields.addField(new Field("50000"));
		fields.addField(new Field("1200"));
		fields.addField(new Field("300"));
		fields.addField(new Field("0"));
		fields.addField(new Field("1500"));
		fields.addField(new Field("true"));
		fields.addField(new Field("false"));

		Fields fields2 = new Fields(10);
		fields2.addField(new Field("2"));
		fields2.addField(new Field("whitebox-33333333"));
		fields2.addField(new Field("0"));
		fields2.addField(new Field("500"));
		fields2.addField(new Field("12"));
		fields2.addField(new Field("100"));
		fields2.addField(new Field("0"));
		fields2.addField(new Field("112"));
		fields2.addField(new Field("true"));
		fields2.addField(new Field("true"));

		resultTable.addFields(fields);
		resultTable.addFields(fields2);

		print(resultTable, System.out);
	}
}
