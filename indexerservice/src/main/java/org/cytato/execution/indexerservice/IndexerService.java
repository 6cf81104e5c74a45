/*
 * Answers status and job-info queries for one submitted indexing job by reading the stateful
 * IndexerServiceResource bound to the current call and copying its properties into response
 * objects. Neither query method changes the resource, so both depend entirely on what
 * IndexerServiceFactory.submit stored when it created the resource.
 */
package org.cytato.execution.indexerservice;

import org.cytato.common.core.porttypes.CYTATOPortType;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.execution.indexerservice.stubs.JobInfoResponseType;
import org.cytato.execution.indexerservice.stubs.StatusResponseType;

public class IndexerService extends CYTATOPortType
{
	private static CYTATOLog logger = new CYTATOLog(IndexerService.class);
	
	@SuppressWarnings("deprecation")
	public IndexerService()
	{
		logger.info("IndexerService constructed");
	}
	
	@Override
	protected ServiceContext getServiceContext()
	{
		return ServiceContext.getContext();
	}

	@SuppressWarnings("deprecation")
	public StatusResponseType status() throws Exception
	{
		logger.debug("Asking for status of Indexer job ");
		// The home's find() takes no key, so which job is read depends on the request context
		// rather than on a method argument.
		IndexerServiceResource resource = (IndexerServiceResource) StatefulContext.getPortTypeContext().getWSHome().find();

		StatusResponseType response = new StatusResponseType();
		response.setJobName(resource.getJobName());
		response.setStatusDescription(resource.getStatusDescription());
		response.setInputLocation(resource.getInputLocation());
		response.setOutputLocation(resource.getOutputLocation());
		response.setSubmitDate(resource.getSubmitDate());
		response.setLastPollDate(resource.getLastPollDate());
		response.setCompleted(resource.getCompleted());
		// A storage id held as "" or "not available" is returned as null. submit initialises these
		// ids to the four-letter text "null", which matches neither check, so a fresh job reports
		// the literal string "null".
		response.setOutputArchiveStorageSystemId((resource.getOutputArchiveStorageSystemId().equals("")|| resource.getOutputArchiveStorageSystemId().equals("not available")) ? null : resource.getOutputArchiveStorageSystemId());
		response.setStdOutStorageSystemId((resource.getStdOutStorageSystemId().equals("")|| resource.getStdOutStorageSystemId().equals("not available")) ? null : resource.getStdOutStorageSystemId());
		response.setStdErrStorageSystemId((resource.getStdErrStorageSystemId().equals("")|| resource.getStdErrStorageSystemId().equals("not available")) ? null : resource.getStdErrStorageSystemId());

		response.setError(resource.getError());
		response.setErrorDetails(resource.getErrorDetails());
		return response;
	}

	@SuppressWarnings("deprecation")
	public JobInfoResponseType jobInfo() throws Exception
	{
		logger.debug("Asking for jobInfo of Indexer job info");
		IndexerServiceResource resource = (IndexerServiceResource) StatefulContext.getPortTypeContext().getWSHome().find();
		
		JobInfoResponseType response = new JobInfoResponseType();
		response.setEngineUrl(resource.getEngineUrl());
		response.setExecutionId(resource.getExecutionId());
		response.setOwner(resource.getOwner());
		// The response's scope comes from the subScope property, which submit fills with the
		// caller's scope string.
		response.setScope(resource.getSubScope());
		
		return response;
	}
}
