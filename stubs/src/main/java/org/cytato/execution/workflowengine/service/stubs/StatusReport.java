/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the status of an execution: completion, the events since the last report ("PROGRESS ...", "PERFORMANCE ..." or "INFO ..."), outputs, error and plan.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class StatusReport
{
	private boolean isCompleted;
	private String[] events;
	private JobOutput[] output;
	private String error;
	private String errorDetails;
	private String plan;

	public boolean isIsCompleted()
	{
		return isCompleted;
	}

	public void setIsCompleted(boolean isCompleted)
	{
		this.isCompleted = isCompleted;
	}

	public String[] getEvents()
	{
		return events;
	}

	public void setEvents(String[] events)
	{
		this.events = events;
	}

	public JobOutput[] getOutput()
	{
		return output;
	}

	public void setOutput(JobOutput[] output)
	{
		this.output = output;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getErrorDetails()
	{
		return errorDetails;
	}

	public void setErrorDetails(String errorDetails)
	{
		this.errorDetails = errorDetails;
	}

	public String getPlan()
	{
		return plan;
	}

	public void setPlan(String plan)
	{
		this.plan = plan;
	}
}
