/*
 * Stand-in for the WS-Addressing EndpointReference of the Axis addressing library (not served):
 * an endpoint reference as a registry hands it out.
 */
package org.apache.axis.message.addressing;

public class EndpointReference extends EndpointReferenceType
{
	public EndpointReference(Address address)
	{
		setAddress(address);
	}
}
