/*
 * Stand-in for the application support layer's Information System cache manager (not served): each
 * scope's cache answers the service endpoints registered in the registry (cytato-local.properties).
 */
package org.cytato.application.framework.core.cache;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReference;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.stubs.LocalSettings;

public class RIsManager
{
	private static final RIsManager INSTANCE = new RIsManager();

	public static class ISCache
	{
		private final CYTATOScope scope;

		ISCache(CYTATOScope scope)
		{
			this.scope = scope;
		}

		public EndpointReference[] getEPRsFor(String serviceClass, String serviceName, String type) throws Exception
		{
			String[] addresses = LocalSettings.registryEndpoints(scope.toString(), serviceClass, serviceName, type);
			EndpointReference[] references = new EndpointReference[addresses.length];
			for (int i = 0; i < addresses.length; i++)
				references[i] = new EndpointReference(new Address(addresses[i]));
			return references;
		}
	}

	public static RIsManager getInstance()
	{
		return INSTANCE;
	}

	public ISCache getISCache(CYTATOScope scope)
	{
		return new ISCache(scope);
	}
}
