/*
 * Stand-in for the WSRF container core's resource home (host, not served): creates resources of the
 * class named in the service's deployment settings, keeps them, finds the one the current call
 * addresses, and hands storing to the persistence delegate the settings name, if any, which also
 * loads the stored resources when the home is readied.
 */
package org.cytato.common.core.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.persistence.GCUBEWSFilePersistenceDelegate;
import org.cytato.common.core.utils.logging.CYTATOLog;

public class GCUBEWSHome
{
	protected CYTATOLog logger = new CYTATOLog(getClass());
	private final Map<String, GCUBEWSResource> resources = new LinkedHashMap<String, GCUBEWSResource>();
	private CYTATOStatefulPortTypeContext context;
	private Class<?> resourceClass;
	@SuppressWarnings("rawtypes")
	private GCUBEWSFilePersistenceDelegate delegate;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initialise(CYTATOStatefulPortTypeContext context) throws Exception
	{
		this.context = context;
		resourceClass = Class.forName(context.getServiceContext().getProperty("resource"));
		String persistence = context.getServiceContext().getProperty("persistence");
		if (persistence != null)
		{
			delegate = (GCUBEWSFilePersistenceDelegate) Class.forName(persistence).newInstance();
			for (String key : GCUBEWSFilePersistenceDelegate.storedKeys(resourceClass))
			{
				GCUBEWSResource resource = newResource(new GCUBEWSResourceKey(key));
				delegate.load(resource);
				resources.put(key, resource);
			}
		}
		onReady();
	}

	protected void onReady() throws Exception
	{
	}

	private GCUBEWSResource newResource(GCUBEWSResourceKey key) throws Exception
	{
		GCUBEWSResource resource = (GCUBEWSResource) resourceClass.newInstance();
		resource.bind(this, key);
		return resource;
	}

	public synchronized GCUBEWSResource create(GCUBEWSResourceKey key, Object... args) throws Exception
	{
		GCUBEWSResource resource = newResource(key);
		resource.initialise(args);
		resources.put(key.getValue(), resource);
		return resource;
	}

	public GCUBEWSResource find() throws Exception
	{
		return find(CYTATOStatefulPortTypeContext.getCallTarget());
	}

	public synchronized GCUBEWSResource find(GCUBEWSResourceKey key) throws Exception
	{
		GCUBEWSResource resource = key == null ? null : resources.get(key.getValue());
		if (resource == null)
			throw new Exception("No resource with key " + key);
		return resource;
	}

	public synchronized List<GCUBEWSResource> findAll()
	{
		return new ArrayList<GCUBEWSResource>(resources.values());
	}

	@SuppressWarnings("unchecked")
	void store(GCUBEWSResource resource)
	{
		if (delegate != null)
			try
			{
				delegate.store(resource);
			}
			catch (Exception e)
			{
				throw new IllegalStateException("Cannot store resource " + resource.getID(), e);
			}
	}

	String getPortTypeContextAddress()
	{
		return context.getServiceContext().getProperty("address");
	}
}
