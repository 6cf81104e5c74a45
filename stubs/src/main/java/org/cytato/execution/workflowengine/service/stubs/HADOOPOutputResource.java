/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): an output location of a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPOutputResource
{
	private String resourceKey;
	private boolean cleanup;

	public String getResourceKey()
	{
		return resourceKey;
	}

	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	public void setCleanup(boolean cleanup)
	{
		this.cleanup = cleanup;
	}
}
