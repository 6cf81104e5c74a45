/*
 * Stand-in for the WSRF container core's checked exception (host, not served).
 */
package org.cytato.common.core.faults;

public class CYTATOException extends Exception
{
	private static final long serialVersionUID = 1L;
}
