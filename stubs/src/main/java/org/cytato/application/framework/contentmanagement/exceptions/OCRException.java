/*
 * Stand-in for the application support layer's content-management exception (not served).
 */
package org.cytato.application.framework.contentmanagement.exceptions;

public class OCRException extends Exception
{
	private static final long serialVersionUID = 1L;
}
