/*
 * Stand-in for the gRS2 result-set library's buffer (not served): the states of a result set.
 */
package gr.zaltelin.di.madgik.grs.buffer;

public interface IBuffer
{
	enum Status
	{
		Open, Close, Dispose
	}
}
