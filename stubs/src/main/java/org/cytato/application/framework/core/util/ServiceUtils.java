/*
 * Stand-in for the application support layer's service helpers (not served): the first endpoint
 * of a service registered in the session's scope (registry in cytato-local.properties).
 */
package org.cytato.application.framework.core.util;

import org.cytato.application.framework.core.session.ASLSession;
import org.cytato.stubs.LocalSettings;

public class ServiceUtils
{
	public static String getEprAddressOfService(String serviceClass, String serviceName, String type, ASLSession session) throws Exception
	{
		String[] endpoints = LocalSettings.registryEndpoints(session.getScopeName(), serviceClass, serviceName, type);
		if (endpoints.length == 0)
			throw new Exception("No " + serviceClass + "/" + serviceName + " registered in scope " + session.getScopeName());
		return endpoints[0];
	}
}
