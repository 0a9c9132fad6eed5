package jeus.util.console.render.table;

/**
 * This class represents separator line presentation in the result table.
 * You can use this only for the separator between two {@link Fields}. 
 */
public class LineSeparatorFields extends Fields
{
}
