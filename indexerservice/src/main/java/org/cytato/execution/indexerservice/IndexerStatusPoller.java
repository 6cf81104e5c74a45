package org.cytato.execution.indexerservice;

import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.execution.indexerservice.utils.ServiceUtils;
import org.cytato.execution.workflowengine.service.stubs.JobOutput;
import org.cytato.execution.workflowengine.service.stubs.StatusReport;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;

/**
 * Keeps the Indexer jobs current: every statusPollPeriod milliseconds it asks the Workflow Engine
 * of each job not yet completed for its status, writes it into the job's resource and stores it.
 * An output named as the job's output location is the index archive; "stdout" and "stderr" are
 * the job's console. A job whose status cannot be read is marked completed with the error, so
 * polling it stops.
 */
public class IndexerStatusPoller implements Runnable
{
	private static CYTATOLog logger = new CYTATOLog(IndexerStatusPoller.class);

	public void run()
	{
		// Read once when the thread starts. A missing or non-numeric statusPollPeriod makes
		// parseLong throw, and the thread ends before any job is polled.
		long pollPeriod = Long.parseLong(ServiceContext.getContext().getProperty("statusPollPeriod"));
		while (true)
		{
			for (GCUBEWSResource each : StatefulContext.getPortTypeContext().getWSHome().findAll())
			{
				// Every resource in the home must be an IndexerServiceResource. Any other type
				// throws here and ends the thread.
				IndexerServiceResource resource = (IndexerServiceResource) each;
				// A completed job is never polled again, so setting completed is final as far as
				// this loop is concerned.
				if (!resource.getCompleted())
					poll(resource);
			}
			try
			{
				// The wait starts after a full pass. The time between two polls of a job is
				// therefore the period plus the length of the pass.
				Thread.sleep(pollPeriod);
			}
			catch (InterruptedException e)
			{
				logger.info("Polling of Indexer jobs stops: " + e.getMessage());
				// Interruption is the only way out of the loop.
				return;
			}
		}
	}

	private void poll(IndexerServiceResource resource)
	{
		try
		{
			StatusRequest request = new StatusRequest();
			request.setExecutionID(resource.getExecutionId());
			// Uses the scope and engine URL stored with the job, so each job is asked at the
			// engine that accepted it.
			StatusReport report = ServiceUtils.GetWorkflowEnginePortType(resource.getSubScope(), resource.getEngineUrl()).executionStatus(request);
			resource.setLastPollDate(ServiceUtils.getStringDate());
			if (report.getOutput() != null)
				for (JobOutput output : report.getOutput())
				{
					// Keys are tested in this order, so an output location named "stdout" or
					// "stderr" is taken as the archive. Any other key is ignored.
					if (output.getKey().equals(resource.getOutputLocation()))
						resource.setOutputArchiveStorageSystemId(output.getStorageSystemID());
					else if (output.getKey().equals("stdout"))
						resource.setStdOutStorageSystemId(output.getStorageSystemID());
					else if (output.getKey().equals("stderr"))
						resource.setStdErrStorageSystemId(output.getStorageSystemID());
				}
			// Null error fields are stored as "", so readers see an empty value, not null.
			resource.setError(report.getError() != null ? report.getError() : "");
			resource.setErrorDetails(report.getErrorDetails() != null ? report.getErrorDetails() : "");
			resource.setCompleted(report.isIsCompleted());
			resource.setStatusDescription(report.isIsCompleted() ? "Indexer Job has completed" : "Indexer Job is running");
		}
		catch (Exception e)
		{
			logger.error("Error while polling status of Indexer job " + resource.getExecutionId(), e);
			resource.setLastPollDate(ServiceUtils.getStringDate());
			resource.setError("Stopped polling of job: " + e.getMessage());
			resource.setErrorDetails("Polling of job was terminated with error");
			// Any failure ends polling of this job for good, even a single unreachable engine.
			resource.setCompleted(true);
			resource.setStatusDescription("Indexer Job status is unknown");
		}
		// Runs on both paths, so the failure state is persisted as well.
		resource.store();
	}
}
