/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPParams
{
	private HADOOPConfig config;
	private HADOOPResource hadoopResources;

	public void setConfig(HADOOPConfig config)
	{
		this.config = config;
	}

	public HADOOPResource getHadoopResources()
	{
		return hadoopResources;
	}

	public void setHadoopResources(HADOOPResource hadoopResources)
	{
		this.hadoopResources = hadoopResources;
	}
}
