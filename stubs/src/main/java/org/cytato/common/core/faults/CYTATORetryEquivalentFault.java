/*
 * Stand-in for the WSRF container core's fault for a call that may succeed at an equivalent
 * endpoint (host, not served).
 */
package org.cytato.common.core.faults;

public class CYTATORetryEquivalentFault extends CYTATOFault
{
	private static final long serialVersionUID = 1L;

	public CYTATORetryEquivalentFault(String[] messages, Throwable cause)
	{
		super(messages, cause);
	}
}
