/*
 * An Option that also takes a value, carrying the value's display name for usage text, its own
 * default-value comment, and whether the value is written joined to the option. Shorter
 * constructors delegate to the full one, set useHypen to true when it is not given, always set the
 * joined form to false, and leave omitted comments null.
 */
package jeus.util.console;

public class ArgumentedOption extends Option {
	private String defaultValueComment;
	private String argumentName;
	private boolean concatenatedOptionAndValue;

	public ArgumentedOption(String name, String argumentName, String comment, String defaultValueComment, boolean useHypen, boolean concatenatedOptionAndValue) {
		super(name, comment, useHypen);
		this.defaultValueComment = defaultValueComment;
		this.argumentName = argumentName;
		this.concatenatedOptionAndValue = concatenatedOptionAndValue;
	}

	public ArgumentedOption(String name, String argumentName, String comment, String defaultValueComment, boolean useHypen) {
		this(name, argumentName, comment, defaultValueComment, useHypen, false);
	}

	public ArgumentedOption(String name, String argumentName, String comment, String defaultValueComment) {
		this(name, argumentName, comment, defaultValueComment, true, false);
	}

	public ArgumentedOption(String name, String argumentName, String comment) {
		this(name, argumentName, comment, null, true, false);
	}

	public ArgumentedOption(String name, String argumentName) {
		this(name, argumentName, null, null, true, false);
	}

	public String getArgumentName() {
		return argumentName;
	}

	/**
	 * Replaces the inherited default comment with the one given at construction, which
	 * getArgumentCommentPrint prints for optional arguments.
	 */
	@Override
	public String getDefaultComment() {
		return defaultValueComment;
	}

	public boolean isConcatednatedOptionAndValue() {
		return concatenatedOptionAndValue;
	}
}
