/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): a resource of a JDL job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class JDLResource
{
	private String resourceKey;
	private String resourceType;
	private String resourceAccess;
	private String resourceReference;
	private String inMessageStringPayload;
	private byte[] inMessageBytePayload;
	private AccessInfo resourceAccessInfo;

	public String getResourceKey()
	{
		return resourceKey;
	}

	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	public String getResourceType()
	{
		return resourceType;
	}

	public void setResourceType(String resourceType)
	{
		this.resourceType = resourceType;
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

	public String getInMessageStringPayload()
	{
		return inMessageStringPayload;
	}

	public void setInMessageStringPayload(String inMessageStringPayload)
	{
		this.inMessageStringPayload = inMessageStringPayload;
	}

	public void setInMessageBytePayload(byte[] inMessageBytePayload)
	{
		this.inMessageBytePayload = inMessageBytePayload;
	}

	public void setResourceAccessInfo(AccessInfo resourceAccessInfo)
	{
		this.resourceAccessInfo = resourceAccessInfo;
	}
}
