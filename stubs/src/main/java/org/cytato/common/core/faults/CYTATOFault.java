/*
 * Stand-in for the WSRF container core's fault (host, not served): a remote fault carrying its
 * messages.
 */
package org.cytato.common.core.faults;

import java.rmi.RemoteException;

public class CYTATOFault extends RemoteException
{
	private static final long serialVersionUID = 1L;

	public CYTATOFault(String[] messages)
	{
		this(messages, null);
	}

	public CYTATOFault(String[] messages, Throwable cause)
	{
		super(String.join(" ", messages), cause);
	}
}
