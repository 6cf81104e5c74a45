/*
 * Stand-in for the gRS2 result-set library's exception (not served).
 */
package gr.zaltelin.di.madgik.grs.record;

public class GRS2RecordDefinitionException extends Exception
{
	private static final long serialVersionUID = 1L;
}
