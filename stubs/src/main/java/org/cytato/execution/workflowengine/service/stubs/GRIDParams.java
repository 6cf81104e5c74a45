/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): a grid job: its resources, the JDL among them.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class GRIDParams
{
	private GRIDConfig config;
	private GRIDResource[] gridResources;

	public void setConfig(GRIDConfig config)
	{
		this.config = config;
	}

	public GRIDResource[] getGridResources()
	{
		return gridResources;
	}

	public void setGridResources(GRIDResource[] gridResources)
	{
		this.gridResources = gridResources;
	}
}
