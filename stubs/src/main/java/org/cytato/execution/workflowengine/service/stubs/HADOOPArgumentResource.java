/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): an argument of a Hadoop job, by order.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPArgumentResource
{
	private int order;
	private String resourceValue;

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public String getResourceValue()
	{
		return resourceValue;
	}

	public void setResourceValue(String resourceValue)
	{
		this.resourceValue = resourceValue;
	}
}
