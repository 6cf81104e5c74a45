/*
 * Stand-in for the WS-Addressing AttributedURI of the Axis addressing library (not served):
 * a URI value of an addressing header.
 */
package org.apache.axis.message.addressing;

import org.apache.axis.types.URI;

public class AttributedURI extends URI
{
	public AttributedURI(String uri) throws MalformedURIException
	{
		super(uri);
	}
}
