/*
 * Stand-in for the WSRF container core's unrecoverable exception (host, not served): wraps a cause
 * and turns into the fault a service throws.
 */
package org.cytato.common.core.faults;

public class CYTATOUnrecoverableException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CYTATOUnrecoverableException(Exception cause)
	{
		super(cause);
	}

	public CYTATOUnrecoverableFault toFault(String[] messages)
	{
		String[] all = java.util.Arrays.copyOf(messages, messages.length + 1);
		all[messages.length] = String.valueOf(getCause().getMessage());
		return new CYTATOUnrecoverableFault(getCause(), all);
	}
}
