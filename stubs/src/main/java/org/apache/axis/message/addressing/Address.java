/*
 * Stand-in for the WS-Addressing Address of the Axis addressing library (not served):
 * the address of an endpoint reference.
 */
package org.apache.axis.message.addressing;

public class Address extends AttributedURI
{
	public Address(String uri) throws MalformedURIException
	{
		super(uri);
	}
}
