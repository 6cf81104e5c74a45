/*
 * Stand-in for the WSRF container core's resource key (host, not served).
 */
package org.cytato.common.core.state;

public class GCUBEWSResourceKey
{
	private final String value;

	public GCUBEWSResourceKey(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
