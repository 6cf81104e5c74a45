/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): a JDL job: its description and resources.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class JDLParams
{
	private JDLConfig config;
	private String jdlDescription;
	private JDLResource[] jdlResources;

	public void setConfig(JDLConfig config)
	{
		this.config = config;
	}

	public String getJdlDescription()
	{
		return jdlDescription;
	}

	public void setJdlDescription(String jdlDescription)
	{
		this.jdlDescription = jdlDescription;
	}

	public JDLResource[] getJdlResources()
	{
		return jdlResources;
	}

	public void setJdlResources(JDLResource[] jdlResources)
	{
		this.jdlResources = jdlResources;
	}
}
