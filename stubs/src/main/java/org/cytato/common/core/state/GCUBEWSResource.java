/*
 * Stand-in for the WSRF container core's stateful resource (host, not served): a key, a property set
 * named by the resource's property names, storage through its home, and an endpoint reference that
 * carries the key.
 */
package org.cytato.common.core.state;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.globus.wsrf.ResourcePropertySet;

public abstract class GCUBEWSResource
{
	private GCUBEWSHome home;
	private GCUBEWSResourceKey key;
	private ResourcePropertySet properties;

	void bind(GCUBEWSHome home, GCUBEWSResourceKey key)
	{
		this.home = home;
		this.key = key;
		this.properties = new ResourcePropertySet(getPropertyNames());
	}

	protected abstract void initialise(Object... args) throws Exception;

	protected abstract String[] getPropertyNames();

	public ResourcePropertySet getResourcePropertySet()
	{
		return properties;
	}

	public GCUBEWSResourceKey getID()
	{
		return key;
	}

	public void store()
	{
		home.store(this);
	}

	public EndpointReferenceType getEPR()
	{
		EndpointReferenceType epr = new EndpointReferenceType();
		try
		{
			epr.setAddress(new Address(home.getPortTypeContextAddress()));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		epr.setProperties(new ReferencePropertiesType(CYTATOStatefulPortTypeContext.KEY_NAME, key.getValue()));
		return epr;
	}
}
