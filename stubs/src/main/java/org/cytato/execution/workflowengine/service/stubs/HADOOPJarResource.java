/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the jar of a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPJarResource
{
	private boolean hdfsPresent;
	private String resourceKey;
	private String resourceAccess;
	private String resourceReference;

	public void setHdfsPresent(boolean hdfsPresent)
	{
		this.hdfsPresent = hdfsPresent;
	}

	public String getResourceKey()
	{
		return resourceKey;
	}

	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	public String getResourceAccess()
	{
		return resourceAccess;
	}

	public void setResourceAccess(String resourceAccess)
	{
		this.resourceAccess = resourceAccess;
	}

	public String getResourceReference()
	{
		return resourceReference;
	}

	public void setResourceReference(String resourceReference)
	{
		this.resourceReference = resourceReference;
	}
}
