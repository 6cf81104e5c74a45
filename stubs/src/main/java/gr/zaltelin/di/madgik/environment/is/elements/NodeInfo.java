/*
 * Stand-in for the Information System's node description (not served): a registry node's attributes.
 */
package gr.zaltelin.di.madgik.environment.is.elements;

import java.util.Map;

public class NodeInfo
{
	private final Map<String, String> attributes;

	public NodeInfo(Map<String, String> attributes)
	{
		this.attributes = attributes;
	}

	public String getExtension(String name)
	{
		return attributes.get(name);
	}
}
