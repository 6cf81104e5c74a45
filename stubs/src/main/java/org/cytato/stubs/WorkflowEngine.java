/*
 * Stand-in for the Workflow Engine (a server that commands grid and Hadoop machines, not rebuilt):
 * one engine kept in this process. It records each submission under a new execution id and reports
 * status computed from it: complete once workflowengine.run.millis have passed since submission,
 * with one output per OutData resource, Hadoop output and Hadoop job's stdout and stderr, the
 * events not yet reported, and the plan (the JDL and each submitted resource with its text
 * payload) when asked. An unknown execution id is an error.
 */
package org.cytato.stubs;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.cytato.execution.workflowengine.service.stubs.GRIDParams;
import org.cytato.execution.workflowengine.service.stubs.GRIDResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPArgumentResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPOutputResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPParams;
import org.cytato.execution.workflowengine.service.stubs.JDLParams;
import org.cytato.execution.workflowengine.service.stubs.JDLResource;
import org.cytato.execution.workflowengine.service.stubs.JobOutput;
import org.cytato.execution.workflowengine.service.stubs.StatusReport;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

public class WorkflowEngine implements WorkflowEngineServicePortType
{
	private static final WorkflowEngine INSTANCE = new WorkflowEngine();

	private static class Execution
	{
		final long submitted = System.currentTimeMillis();
		final List<String> outputs = new ArrayList<String>();
		final StringBuilder plan = new StringBuilder();
		final List<String> events = new ArrayList<String>();
		int reportedEvents;
		boolean completionReported;
	}

	private final Map<String, Execution> executions = new ConcurrentHashMap<String, Execution>();

	public static WorkflowEngine getInstance()
	{
		return INSTANCE;
	}

	private String submit(String kind, Execution execution)
	{
		String id = kind + "-" + UUID.randomUUID();
		execution.plan.insert(0, "<plan execution=\"" + id + "\">").append("</plan>");
		execution.events.add("PROGRESS " + kind + " job submitted with " + execution.outputs.size() + " outputs");
		executions.put(id, execution);
		return id;
	}

	private static void plan(Execution execution, String key, String type, String access, String payload)
	{
		execution.plan.append("<resource key=\"").append(escape(key)).append("\" type=\"").append(escape(type)).append("\" access=\"")
				.append(escape(access)).append("\">").append(payload == null ? "" : escape(payload)).append("</resource>");
		if ("OutData".equals(type))
			execution.outputs.add(key);
	}

	private static String escape(String text)
	{
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace(">", "&gt;");
	}

	public String adaptJDL(JDLParams params) throws RemoteException
	{
		Execution execution = new Execution();
		execution.plan.append("<jdl>").append(escape(params.getJdlDescription())).append("</jdl>");
		for (JDLResource resource : params.getJdlResources())
			plan(execution, resource.getResourceKey(), resource.getResourceType(), resource.getResourceAccess(), resource.getInMessageStringPayload());
		return submit("JDL", execution);
	}

	public String adaptGRID(GRIDParams params) throws RemoteException
	{
		Execution execution = new Execution();
		for (GRIDResource resource : params.getGridResources())
			plan(execution, resource.getResourceKey(), resource.getResourceType(), resource.getResourceAccess(), resource.getInMessageStringPayload());
		return submit("GRID", execution);
	}

	public String adaptHADOOP(HADOOPParams params) throws RemoteException
	{
		Execution execution = new Execution();
		plan(execution, params.getHadoopResources().getJar().getResourceKey(), "Jar", params.getHadoopResources().getJar().getResourceAccess(),
				params.getHadoopResources().getJar().getResourceReference());
		for (HADOOPArgumentResource argument : params.getHadoopResources().getArguments())
			plan(execution, String.valueOf(argument.getOrder()), "Argument", "InMessageString", argument.getResourceValue());
		for (HADOOPOutputResource output : params.getHadoopResources().getOutputs())
			plan(execution, output.getResourceKey(), "OutData", "HDFS", null);
		plan(execution, "stdout", "OutData", "Log", null);
		plan(execution, "stderr", "OutData", "Log", null);
		return submit("HADOOP", execution);
	}

	public synchronized StatusReport executionStatus(StatusRequest request) throws RemoteException
	{
		Execution execution = executions.get(request.getExecutionID());
		if (execution == null)
			throw new RemoteException("Unknown execution " + request.getExecutionID());
		StatusReport report = new StatusReport();
		long ran = System.currentTimeMillis() - execution.submitted;
		report.setIsCompleted(ran >= Long.parseLong(LocalSettings.get("workflowengine.run.millis")));
		if (report.isIsCompleted())
		{
			if (!execution.completionReported)
			{
				execution.events.add("PERFORMANCE ran for " + ran + " ms");
				execution.events.add("INFO execution completed");
				execution.completionReported = true;
			}
			JobOutput[] outputs = new JobOutput[execution.outputs.size()];
			for (int i = 0; i < outputs.length; i++)
			{
				outputs[i] = new JobOutput();
				outputs[i].setKey(execution.outputs.get(i));
				outputs[i].setSubKey(String.valueOf(i));
				outputs[i].setStorageSystemID(request.getExecutionID() + "/" + i);
			}
			report.setOutput(outputs);
		}
		List<String> events = execution.events.subList(execution.reportedEvents, execution.events.size());
		report.setEvents(events.toArray(new String[0]));
		execution.reportedEvents = execution.events.size();
		if (request.isIncludePlan())
			report.setPlan(execution.plan.toString());
		return report;
	}
}
