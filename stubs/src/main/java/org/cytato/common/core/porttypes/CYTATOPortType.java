/*
 * Stand-in for the WSRF container core's port type (host, not served): a service's port type with
 * its context.
 */
package org.cytato.common.core.porttypes;

import org.cytato.common.core.contexts.CYTATOServiceContext;

public abstract class CYTATOPortType
{
	protected void onReady() throws Exception
	{
	}

	protected abstract CYTATOServiceContext getServiceContext();
}
