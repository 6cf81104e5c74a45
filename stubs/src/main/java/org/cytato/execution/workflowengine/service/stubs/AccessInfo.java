/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the access to a resource on a remote store.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class AccessInfo
{
	private String userId;
	private String password;
	private String port;

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPort(String port)
	{
		this.port = port;
	}
}
