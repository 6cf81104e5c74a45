/*
 * Stand-in for the Workflow Engine service's stub type (a server that commands grid and Hadoop
 * machines, not served): the configuration of a Hadoop job.
 */
package org.cytato.execution.workflowengine.service.stubs;

public class HADOOPConfig
{
	private boolean chokePerformanceEvents;
	private boolean chokeProgressEvents;

	public void setChokePerformanceEvents(boolean chokePerformanceEvents)
	{
		this.chokePerformanceEvents = chokePerformanceEvents;
	}

	public void setChokeProgressEvents(boolean chokeProgressEvents)
	{
		this.chokeProgressEvents = chokeProgressEvents;
	}
}
