/*
 * Stand-in for the WS-Addressing AddressingHeaders of the Axis addressing library (not served):
 * the To and reference-property headers a stub shares with each of its calls.
 */
package org.apache.axis.message.addressing;

public class AddressingHeaders
{
	private AttributedURI to;
	private ReferencePropertiesType referenceProperties;

	public void setTo(AttributedURI to)
	{
		this.to = to;
	}

	public void setReferenceProperties(ReferencePropertiesType referenceProperties)
	{
		this.referenceProperties = referenceProperties;
	}
}
