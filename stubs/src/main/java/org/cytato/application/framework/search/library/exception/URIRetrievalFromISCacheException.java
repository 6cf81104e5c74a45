/*
 * Stand-in for the application support layer's search exception (not served).
 */
package org.cytato.application.framework.search.library.exception;

public class URIRetrievalFromISCacheException extends Exception
{
	private static final long serialVersionUID = 1L;

	public URIRetrievalFromISCacheException(Throwable cause)
	{
		super(cause);
	}
}
