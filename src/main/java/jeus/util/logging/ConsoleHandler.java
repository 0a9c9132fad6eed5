package jeus.util.logging;

/**
 * Writes log records to the console, as java.util.logging's console handler does.
 */
public class ConsoleHandler extends java.util.logging.ConsoleHandler {
}
