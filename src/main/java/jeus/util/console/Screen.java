/*
 * Holds the terminal size and paging settings and, while paging is on, wraps an output stream so
 * that long output pauses each page until a key is read. Only the println overloads count lines,
 * so print calls and text that wraps on screen do not advance the count. Each new paging stream
 * clears the console first.
 */
package jeus.util.console;

import java.io.IOException;
import java.io.PrintStream;

import jeus.util.console.command.ClearCommand;

public class Screen {
	private int width;
	private int height;
	private boolean more = true; // do you want to use more screen
	private boolean clear = false;

	public Screen(int width, int height) {
		this.height = height;
		this.width = width;
	}
	
	public Screen() {
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void clean(PrintStream out) {
		// ANSI escape sequences: move the cursor to the top-left corner, then erase the whole
		// screen.
		out.print("\033[H\033[2J");
	}
	
	public void setClear(boolean clear) {
		this.clear = clear;
	}
	
	public boolean isClear() {
		return this.clear;
	}
	
	public PrintStream createPrintStream(PrintStream out) {
		if ( more ) 
			return new MorePrintStream(out);
		else
			return out;
	}
	
	private class MorePrintStream extends PrintStream {
		private int lines = 0;
		
		public MorePrintStream(PrintStream out) {
			super(out);
			ClearCommand.clearConsole();
		}
		
		public void println(String x) {
			super.println(x);
			checkLines();
		}

		public void println(Object x) {
			super.println(x);
			checkLines();
		}

		public void println(long x) {
			super.println(x);
			checkLines();
		}

		public void println(int x) {
			super.println(x);
			checkLines();
		}

		public void println(float x) {
			super.println(x);
			checkLines();
		}
		
		public void println(double x) {
			super.println(x);
			checkLines();
		}

		public void println(char[] x) {
			super.println(x);
			checkLines();
		}

		public void println(char x) {
			super.println(x);
			checkLines();
		}

		public void println(boolean x) {
			super.println(x);
			checkLines();
		}

		public void println() {
			super.println();
			checkLines();
		}

		private void checkLines() {
			lines++;

			// Pauses at height-1 lines per page; with height 25, at lines 24, 49 and so on. A
			// height of 0, as the no-argument constructor leaves it, never pauses.
			if (height > 0 && (lines % height) == (height - 1)) {
				String msg = "[ PRESS ENTER KEY FOR MORE ]";
				// Right-aligns the prompt to the screen width; a width shorter than the prompt, or
				// 0, prints no padding.
				int space = width - msg.length();
				for (int i = 0; i < space; i++) {
					super.print(" ");
				}
	
				super.print(msg);
	
				try {
					int c = System.in.read();
	
					// Reads one character, then drains any input already waiting so that leftover
					// keys do not skip the next pause; if the first character was not a newline, a
					// line break is printed so output resumes on a fresh line.
					while (System.in.available() > 0)
	                    System.in.read();
	
					if (c != '\n') {
						super.println();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
