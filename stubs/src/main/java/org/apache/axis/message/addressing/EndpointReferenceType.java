/*
 * Stand-in for the WS-Addressing EndpointReferenceType of the Axis addressing library (not served):
 * an address and the reference properties sent with each call to it.
 */
package org.apache.axis.message.addressing;

public class EndpointReferenceType
{
	private Address address;
	private ReferencePropertiesType properties;

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	public ReferencePropertiesType getProperties()
	{
		return properties;
	}

	public void setProperties(ReferencePropertiesType properties)
	{
		this.properties = properties;
	}
}
