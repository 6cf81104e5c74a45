/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): a request for the status of an execution.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class StatusRequest
{
	private String executionID;
	private boolean includePlan;

	public String getExecutionID()
	{
		return executionID;
	}

	public void setExecutionID(String executionID)
	{
		this.executionID = executionID;
	}

	public boolean isIncludePlan()
	{
		return includePlan;
	}

	public void setIncludePlan(boolean includePlan)
	{
		this.includePlan = includePlan;
	}
}
