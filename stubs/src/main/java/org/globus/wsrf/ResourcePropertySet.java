/*
 * Stand-in for the WSRF core's resource property set (host, not served): a resource's properties by
 * name.
 */
package org.globus.wsrf;

import java.util.HashMap;
import java.util.Map;

public class ResourcePropertySet
{
	private final Map<String, ResourceProperty> properties = new HashMap<String, ResourceProperty>();

	public ResourcePropertySet(String[] names)
	{
		for (String name : names)
			properties.put(name, new ResourceProperty());
	}

	public ResourceProperty get(String name)
	{
		return properties.get(name);
	}
}
