/*
 * Stand-in for the content manager's remote iterator (not served).
 */
package org.cytato.contentmanagement.contentmanager.stubs.calls.iterators;

public interface RemoteIterator<T>
{
	boolean hasNext();

	T next();
}
