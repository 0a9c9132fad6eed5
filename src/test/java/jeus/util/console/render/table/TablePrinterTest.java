/*
 * Checks the exact text TablePrinter writes for a titled two-column table with a separator row, an
 * addendum and left alignment.
 */
package jeus.util.console.render.table;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TablePrinterTest {

	/**
	 * Cells are added in column order, so id lands under the first column.
	 */
	private static Fields row(String id, String name) {
		Fields fields = new Fields();
		fields.addField(new Field(id));
		fields.addField(new Field(name));
		return fields;
	}

	@Test
	public void printsTitleRowsSeparatorAndAddendum() {
		ResultTable table = new ResultTable();
		table.setTitle("servers");
		table.addColumn(new Column("id"));
		table.addColumn(new Column("name"));
		table.addFields(row("1", "alpha"));
		table.addFields(new LineSeparatorFields());
		table.addFields(row("22", "b"));
		table.setAddendum("2 servers");
		table.setLeftAlign(true);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		TablePrinter.print(table, new PrintStream(bytes, true));

		// Widths come from the widest cell, so 2 for id and 22 and 5 for alpha, and each rule
		// spans 14 characters; left alignment pads data cells on the right, and the separator row
		// prints as a dashed rule.
		String n = System.lineSeparator();
		assertEquals("==============" + n
				+ "servers" + n
				+ n
				+ "--------------" + n
				+ "| id |  name |" + n
				+ "--------------" + n
				+ "| 1  | alpha |" + n
				+ "--------------" + n
				+ "| 22 | b     |" + n
				+ "--------------" + n
				+ n
				+ "2 servers" + n
				+ "==============" + n
				+ n, bytes.toString());
	}
}
