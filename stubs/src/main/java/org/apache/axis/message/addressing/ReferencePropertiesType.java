/*
 * Stand-in for the WS-Addressing ReferencePropertiesType of the Axis addressing library (not served):
 * the reference properties an endpoint reference carries to its service.
 */
package org.apache.axis.message.addressing;

public class ReferencePropertiesType
{
}
