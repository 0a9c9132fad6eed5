/*
 * Renders key/value pairs as an aligned two-column block framed above and below by full-width
 * lines of outrowchar. Entries keep the order in which addProperty and addSeperator append them.
 * The base render calls concretRender after any clearing and title. concretRender first measures
 * the longest key, then pads each key so that every colchar lands in the same column. A rowchar
 * line is drawn for each separator entry, and also between entries when rowrender is set.
 */
package jeus.util.console.render;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.util.console.AbstractConsoleUtil;

/**
 * Property properties renderer
 * 
 */
public class PropertyRenderer extends AbstractRenderer
{
	private List properties;

	private char outrowchar = '=';

	private char rowchar = '-';

	private char colchar = ':';

	private int colspacing = 1;

	private int leftspacing = 1;

	private boolean rowrender = false;

	/**
	 * Marker entry with a null key and value, so concretRender and getMaxWidth must test for it or
	 * for the null key.
	 */
	private class Seperator extends Property
	{
		public Seperator()
		{
			super(null, null);
		}

	}

	private class Property
	{
		String key;

		String value;

		public Property(String key, String value)
		{
			this.key = key;
			this.value = value;
		}

	}

	public PropertyRenderer(AbstractConsoleUtil console)
	{
		super(console);
		properties = new ArrayList();
	}

	/**
	 * add property
	 * 
	 * @param key
	 * @param value
	 */
	public void addProperty(String key, String value)
	{
		properties.add(new Property(key, value));
	}

	public void addSeperator()
	{
		properties.add(new Seperator());
	}

	/**
	 * set colspacing
	 * 
	 * @param colspacing
	 */
	public void setColspacing(int colspacing)
	{
		this.colspacing = colspacing;
	}

	public void setRowchar(char rowchar)
	{
		this.rowchar = rowchar;
	}

	/**
	 * set colchar
	 * 
	 * @param colchar
	 */
	public void setColchar(char colchar)
	{
		this.colchar = colchar;
	}

	/**
	 * set leftspacing
	 * 
	 * @param leftspacing
	 */
	public void setLeftspacing(int leftspacing)
	{
		this.leftspacing = leftspacing;
	}

	/**
	 * set list of properties
	 * 
	 * @param properties
	 */
	public void setProperties(List properties)
	{
		this.properties = properties;
	}

	/**
	 * set outrowchar
	 * 
	 * @param outrowchar
	 */
	public void setOutrowchar(char outrowchar)
	{
		this.outrowchar = outrowchar;
	}

	/**
	 * set rowrender
	 * 
	 * @param rowrender
	 */
	public void setRowrender(boolean rowrender)
	{
		this.rowrender = rowrender;
	}

	protected void concretRender(PrintStream out)
	{
		if (properties.isEmpty())
			return;

		int maxWidth = getMaxWidth();
		Iterator i = properties.iterator();
		Property property;

		printRowLine(out, outrowchar);

		while (i.hasNext())
		{
			property = (Property)i.next();
			if (property instanceof Seperator)
			{
				printRowLine(out, rowchar);
				continue;
			}

			printSpace(out, leftspacing + colspacing);
			out.print(property.key);
			// Pads short keys up to the longest one; with keys "id" and "name" and colspacing 1,
			// "id" gets 1+2=3 spaces and "name" gets 1, so both colons align.
			printSpace(out, colspacing + (maxWidth - property.key.length()));
			printColLine(out);
			printSpace(out, colspacing);
			out.println(property.value);

			// Skipped after the last entry so the closing outrowchar line is not preceded by a
			// rowchar line.
			if (i.hasNext() && rowrender)
				printRowLine(out, rowchar);
		}

		printRowLine(out, outrowchar);
	}

	private void printColLine(PrintStream out)
	{
		out.print(colchar);
	}

	/**
	 * The line is leftspacing blanks followed by screen-width copies of ch.
	 */
	private void printRowLine(PrintStream out, char ch)
	{
		printSpace(out, leftspacing);

		int width = screen.getWidth();
		for (int i = 0; i < width; i++)
		{
			out.print(ch);
		}

		out.println();
	}

	private int getMaxWidth()
	{
		Iterator i = properties.iterator();
		Property p;
		String key;
		int max = 0;

		while (i.hasNext())
		{
			p = (Property)i.next();
			key = p.key;
			// Separator entries carry a null key and must not be measured.
			if (key != null && key.length() > max)
				max = key.length();
		}

		return max;
	}

}
