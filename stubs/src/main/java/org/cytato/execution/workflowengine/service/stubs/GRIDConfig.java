/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the configuration of a grid job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class GRIDConfig
{
	private boolean chokePerformanceEvents;
	private boolean chokeProgressEvents;
	private long timeout;
	private long waitPeriod;
	private long retryOnErrorPeriod;
	private int retryOnErrorTimes;

	public void setChokePerformanceEvents(boolean chokePerformanceEvents)
	{
		this.chokePerformanceEvents = chokePerformanceEvents;
	}

	public void setChokeProgressEvents(boolean chokeProgressEvents)
	{
		this.chokeProgressEvents = chokeProgressEvents;
	}

	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	public void setWaitPeriod(long waitPeriod)
	{
		this.waitPeriod = waitPeriod;
	}

	public void setRetryOnErrorPeriod(long retryOnErrorPeriod)
	{
		this.retryOnErrorPeriod = retryOnErrorPeriod;
	}

	public void setRetryOnErrorTimes(int retryOnErrorTimes)
	{
		this.retryOnErrorTimes = retryOnErrorTimes;
	}
}
