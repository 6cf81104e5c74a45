/*
 * Stand-in for the WSRF container core's fault for a failure that a retry won't mend (host, not served).
 */
package org.cytato.common.core.faults;

public class CYTATOUnrecoverableFault extends CYTATOFault
{
	private static final long serialVersionUID = 1L;

	public CYTATOUnrecoverableFault(String message)
	{
		super(new String[] {message});
	}

	public CYTATOUnrecoverableFault(Throwable cause, String... messages)
	{
		super(messages, cause);
	}
}
