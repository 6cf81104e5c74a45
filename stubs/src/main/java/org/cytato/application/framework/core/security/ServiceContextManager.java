/*
 * Stand-in for the application support layer's security (not served): binds a port to the scope its
 * calls are made in; calls on this machine carry no credentials.
 */
package org.cytato.application.framework.core.security;

import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;

public class ServiceContextManager
{
	public static Object applySecurity(Object port, CYTATOScope scope, Object credential)
	{
		return CYTATORemotePortTypeContext.getProxy(port, scope);
	}
}
