/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): an output of an execution and where it is stored.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class JobOutput
{
	private String key;
	private String subKey;
	private String storageSystemID;

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getSubKey()
	{
		return subKey;
	}

	public void setSubKey(String subKey)
	{
		this.subKey = subKey;
	}

	public String getStorageSystemID()
	{
		return storageSystemID;
	}

	public void setStorageSystemID(String storageSystemID)
	{
		this.storageSystemID = storageSystemID;
	}
}
