/*
 * An always-optional argument whose name is shown with a leading hyphen unless it is built with
 * useHypen false, in which case getPrefix returns an empty string.
 */
package jeus.util.console;

public class Option extends Argument {

	private boolean useHypen;

	public Option(String name, String comment) {
		this(name, comment, true);
	}

	public Option(String name, String comment, boolean useHypen) {
		super(name, comment);
		this.useHypen = useHypen;
	}

	public String getPrefix() {
		if (useHypen) {
            return "-";
        }

		return "";
	}

	public boolean isOptional() {
		return true;
	}
}
