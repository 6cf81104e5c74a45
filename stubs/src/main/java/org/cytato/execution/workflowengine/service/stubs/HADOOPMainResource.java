/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the main class of a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPMainResource
{
	private String resourceValue;

	public void setResourceValue(String resourceValue)
	{
		this.resourceValue = resourceValue;
	}
}
