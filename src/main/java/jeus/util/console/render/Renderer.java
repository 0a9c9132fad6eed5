package jeus.util.console.render;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Renderer interface
 */
public interface Renderer
{
	/**
	 * render something
	 * 
	 * @param out
	 * @throws IOException
	 */
	public void render(PrintStream out) throws IOException;
}
