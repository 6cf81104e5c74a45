/*
 * Stand-in for the WSRF container core's fault for a failure that a retry won't mend (host, not served).
 */
package org.cytato.common.core.faults;

public class CYTATOUnrecoverableFault extends CYTATOFault
{
	private static final long serialVersionUID = 1L;

	public CYTATOUnrecoverableFault(String[] messages, Throwable cause)
	{
		super(messages, cause);
	}
}
