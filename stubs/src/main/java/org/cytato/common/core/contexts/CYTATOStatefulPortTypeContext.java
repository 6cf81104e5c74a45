/*
 * Stand-in for the WSRF container core's stateful port-type context (host, not served): creates and
 * readies the home named in the service's deployment settings, makes resource keys, and holds the
 * resource that the current call addresses, which the container's part sets.
 */
package org.cytato.common.core.contexts;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.state.GCUBEWSResourceKey;

public abstract class CYTATOStatefulPortTypeContext
{
	public static final String KEY_NAME = "ResourceKey";
	private static final InheritableThreadLocal<GCUBEWSResourceKey> TARGET = new InheritableThreadLocal<GCUBEWSResourceKey>();
	private GCUBEWSHome home;

	public abstract CYTATOServiceContext getServiceContext();

	public synchronized GCUBEWSHome getWSHome()
	{
		if (home == null)
			try
			{
				GCUBEWSHome created = (GCUBEWSHome) Class.forName(getServiceContext().getProperty("home")).newInstance();
				created.initialise(this);
				home = created;
			}
			catch (Exception e)
			{
				throw new IllegalStateException("Cannot ready the home of " + getClass().getName(), e);
			}
		return home;
	}

	public GCUBEWSResourceKey makeKey(String value)
	{
		return new GCUBEWSResourceKey(value);
	}

	public static void setCallTarget(EndpointReferenceType epr)
	{
		TARGET.set(new GCUBEWSResourceKey(epr.getProperties().get(KEY_NAME)));
	}

	public static GCUBEWSResourceKey getCallTarget()
	{
		return TARGET.get();
	}
}
