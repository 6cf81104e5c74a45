/*
 * Stand-in for the WS-Addressing ReferencePropertiesType of the Axis addressing library (not served):
 * the reference properties an endpoint reference carries to its service.
 */
package org.apache.axis.message.addressing;

import java.util.HashMap;
import java.util.Map;

public class ReferencePropertiesType
{
	private final Map<String, String> properties = new HashMap<String, String>();

	public ReferencePropertiesType(String name, String value)
	{
		properties.put(name, value);
	}

	public String get(String name)
	{
		return properties.get(name);
	}
}
