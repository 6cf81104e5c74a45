/*
 * Stand-in for the gRS2 result-set library's exception (not served).
 */
package gr.zaltelin.di.madgik.grs.reader;

public class GRS2ReaderInvalidArgumentException extends Exception
{
	private static final long serialVersionUID = 1L;
}
