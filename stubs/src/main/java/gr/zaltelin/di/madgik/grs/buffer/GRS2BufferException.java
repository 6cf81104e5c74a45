/*
 * Stand-in for the gRS2 result-set library's exception (not served).
 */
package gr.zaltelin.di.madgik.grs.buffer;

public class GRS2BufferException extends Exception
{
	private static final long serialVersionUID = 1L;
}
