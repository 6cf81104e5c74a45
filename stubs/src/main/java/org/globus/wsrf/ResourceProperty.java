/*
 * Stand-in for the WSRF core's resource property (host, not served): the values of one property.
 */
package org.globus.wsrf;

import java.util.ArrayList;

public class ResourceProperty extends ArrayList<Object>
{
	private static final long serialVersionUID = 1L;
}
