/*
 * Stand-in for the application support layer's search exception (not served).
 */
package org.cytato.application.framework.search.library.exception;

public class SearchSystemPortRetrievalException extends Exception
{
	private static final long serialVersionUID = 1L;
}
