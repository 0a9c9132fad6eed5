/*
 * Shows and changes the console utility's screen settings: width, height and paging. Given options
 * are applied in the order width, height, more, and the resulting settings are then printed.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import jeus.util.console.AbstractConsoleUtil;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.Command;
import jeus.util.console.Screen;

public class SetCommand extends Command {
	private ArgumentedOption widthArg;
	private ArgumentedOption heightArg;
	private ArgumentedOption moreArg;
	private Screen screen;

	public SetCommand(AbstractConsoleUtil consoleUtil) {
		super("set", "set console environments");
		screen = consoleUtil.getScreen();
		widthArg = new ArgumentedOption("w", "set console width");
		heightArg = new ArgumentedOption("h", "set console height");
		moreArg = new ArgumentedOption("m", "set more");

		registerArgument(widthArg);
		registerArgument(heightArg);
		registerArgument(moreArg);
	}

	@Override
	public void run(PrintStream out) throws Exception {
		// A width that fails Integer.parseInt, for example -w abc, prints the stack trace and
		// returns before height, more or the summary are handled.
		if (widthArg.isSet()) {
			try {
				int width = Integer.parseInt(widthArg.getValue());
				screen.setWidth(width);
			} catch (Exception e) {
				e.printStackTrace(out);
				return;
			}
		}

		if (heightArg.isSet()) {
			try {
				int height = Integer.parseInt(heightArg.getValue());
				screen.setHeight(height);
			} catch (Exception e) {
				e.printStackTrace(out);
				return;
			}
		}

		if (moreArg.isSet()) {
			try {
				// Boolean.valueOf yields true only for "true" in any case, so any other text, such
				// as yes, turns paging off rather than failing.
				boolean more = Boolean.valueOf(moreArg.getValue());
				screen.setMore(more);
			} catch (Exception e) {
				e.printStackTrace(out);
				return;
			}
		}

		out.println("SCREEN       : (" + screen.getWidth() + ","
				+ screen.getHeight() + ")");
		out.println("MORE         : " + screen.isMore());
		out.println("CLEAR SCREEN : " + screen.isClear());
	}
}
