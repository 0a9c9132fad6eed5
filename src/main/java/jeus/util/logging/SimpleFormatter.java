package jeus.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import jeus.util.StringUtil;

/**
 * Formats a record as its level and message, followed by the stack trace of its throwable.
 */
public class SimpleFormatter extends Formatter {
	private Map property;

	public void setProperty(Map property) {
		this.property = property;
	}

	public String format(LogRecord record) {
		StringWriter buf = new StringWriter();
		buf.write("[" + record.getLevel() + "] " + formatMessage(record) + StringUtil.lineSeparator);

		if (record.getThrown() != null) {
			PrintWriter writer = new PrintWriter(buf);
			record.getThrown().printStackTrace(writer);
			writer.flush();
		}
		return buf.toString();
	}
}
