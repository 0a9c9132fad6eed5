/*
 * Prints a caller-set string verbatim after the base render's optional clearing and title, adding
 * no trailing newline of its own.
 */
package jeus.util.console.render;

import java.io.PrintStream;

import jeus.util.console.AbstractConsoleUtil;

/**
 * Raw string renderer
 * 
 */
public class RawRenderer extends AbstractRenderer
{
	private String content;

	public RawRenderer(AbstractConsoleUtil console)
	{
		super(console);
	}

	/**
	 * set string contents
	 * 
	 * @param content
	 */
	public void setContent(String content)
	{
		this.content = content;
	}

	protected void concretRender(PrintStream out)
	{
		out.print(content);
	}
}
