/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the resources of a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPResource
{
	private HADOOPMainResource main;
	private HADOOPJarResource jar;
	private HADOOPOutputResource[] outputs;
	private HADOOPArgumentResource[] arguments;

	public void setMain(HADOOPMainResource main)
	{
		this.main = main;
	}

	public HADOOPJarResource getJar()
	{
		return jar;
	}

	public void setJar(HADOOPJarResource jar)
	{
		this.jar = jar;
	}

	public HADOOPOutputResource[] getOutputs()
	{
		return outputs;
	}

	public void setOutputs(HADOOPOutputResource[] outputs)
	{
		this.outputs = outputs;
	}

	public HADOOPArgumentResource[] getArguments()
	{
		return arguments;
	}

	public void setArguments(HADOOPArgumentResource[] arguments)
	{
		this.arguments = arguments;
	}
}
