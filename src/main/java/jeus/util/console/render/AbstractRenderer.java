package jeus.util.console.render;

import java.io.IOException;
import java.io.PrintStream;

import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.Screen;

/**
 * Abstract renderer, template method.
 */
public abstract class AbstractRenderer implements Renderer
{
	/**
	 * the screen
	 */
	protected Screen screen;

	private boolean cleanBeforeRender;

	private String title;

	public AbstractRenderer(AbstractConsoleUtil console)
	{
		this.screen = console.getScreen();
	}

	/**
	 * whether the screen is cleaned before render.
	 * 
	 * @return boolean
	 */
	public boolean isCleanBeforeRender()
	{
		return cleanBeforeRender;
	}

	/**
	 * set whether clean before render
	 * 
	 * @param cleanBeforeRender
	 */
	public void setCleanBeforeRender(boolean cleanBeforeRender)
	{
		this.cleanBeforeRender = cleanBeforeRender;
	}

	/**
	 * set title
	 * 
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * render the specified output.
	 * 
	 * @param out
	 * @throws IOException
	 */
	public void render(PrintStream out) throws IOException
	{
		// Clearing uses the caller's stream before it is wrapped. Order is fixed: clear, then
		// title, then the subclass body.
		if (cleanBeforeRender)
			screen.clean(out);
		out = screen.createPrintStream(out);

		if (title != null)
		{
			out.println();
			printCenter(out, title);
			out.println();
		}

		concretRender(out);
	}

	protected void printCenter(PrintStream out, String value)
	{
		// Integer division rounds the left margin down, e.g. width 80 and a 21-char title give 29
		// spaces. A value wider than the screen gets no margin.
		printSpace(out, (screen.getWidth() - value.length()) / 2);
		out.println(value);
	}

	protected void printRight(PrintStream out, String value)
	{
		// Pads so the value ends at the screen width. A value wider than the screen gets no
		// padding.
		int space = screen.getWidth() - value.length();
		printSpace(out, space);
		out.println(value);
	}

	protected void printSpace(PrintStream out, int size)
	{
		for (int i = 0; i < size; i++)
			out.print(" ");
	}

	protected abstract void concretRender(PrintStream out);
}
