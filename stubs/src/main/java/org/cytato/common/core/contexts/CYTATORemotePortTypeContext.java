/*
 * Stand-in for the WSRF container core's remote port-type context (host, not served): binds a port
 * to the scope (and timeout) its calls are made in.
 */
package org.cytato.common.core.contexts;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;

public class CYTATORemotePortTypeContext
{
	public static final String SCOPE_PROPERTY = "cytato.scope";

	public static Object getProxy(Object port, CYTATOScope scope, CYTATOSecurityManager... managers)
	{
		if (port instanceof javax.xml.rpc.Stub)
			((javax.xml.rpc.Stub) port)._setProperty(SCOPE_PROPERTY, scope.toString());
		return port;
	}

	public static Object getProxy(Object port, CYTATOScope scope, int timeout, CYTATOSecurityManager... managers)
	{
		if (port instanceof org.apache.axis.client.Stub)
			((org.apache.axis.client.Stub) port).setTimeout(timeout);
		return getProxy(port, scope, managers);
	}
}
