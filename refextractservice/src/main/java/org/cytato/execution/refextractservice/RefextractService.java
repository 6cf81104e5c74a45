/*
 * Answers read-only queries about one submitted refextract job. Each call takes the stateful
 * resource that the port-type context's home resolves for the current request, casts it to
 * RefextractServiceResource, and copies selected properties into a fresh response. Nothing is
 * written back. status reports progress, dates, error fields and output identifiers, while jobInfo
 * reports the engine endpoint, owner, execution id and scope recorded at submission.
 */
package org.cytato.execution.refextractservice;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.porttypes.CYTATOPortType;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.execution.refextractservice.stubs.JobInfoResponseType;
import org.cytato.execution.refextractservice.stubs.StatusResponseType;

public class RefextractService extends CYTATOPortType{

	private static CYTATOLog logger = new CYTATOLog(RefextractService.class);
	
	public RefextractService() {
		logger.info("RefextractService constructed");
	}
	
	@Override
	protected ServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
	
	public  StatusResponseType status() throws Exception {
		logger.debug("Asking for status of refextract job ");
		CYTATOStatefulPortTypeContext pctx = StatefulContext.getPortTypeContext();
		GCUBEWSHome wsHome = pctx.getWSHome();
		RefextractServiceResource resource = (RefextractServiceResource) wsHome.find();
		StatusResponseType response = new StatusResponseType();
		response.setJobName(resource.getJobName());
		response.setStatusDescription(resource.getStatusDescription());
		response.setSubmitDate(resource.getSubmitDate());
		response.setLastPollDate(resource.getLastPollDate());
		response.setCompleted(resource.getCompleted());
		// Both the empty string and "not available" become null in the response, so clients see
		// one absent marker. The factory stores "" in all three identifiers at creation, so they
		// read as null until something sets them.
		response.setOutputSSID((resource.getOutputSSID().equals("") || resource.getOutputSSID().equals("not available")) ? null : resource.getOutputSSID()); 
		response.setJoboutSSID((resource.getJoboutSSID().equals("") || resource.getJoboutSSID().equals("not available"))? null : resource.getJoboutSSID());
		response.setJoberrSSID((resource.getJoberrSSID().equals("") || resource.getJoberrSSID().equals("not available"))? null : resource.getJoberrSSID());
		response.setError(resource.getError());
		response.setErrorDetails(resource.getErrorDetails());
		return response;
	}
	
	public JobInfoResponseType jobInfo() throws Exception {
		logger.debug("Asking for jobInfo of Indexer job info");
		CYTATOStatefulPortTypeContext pctx = StatefulContext.getPortTypeContext() ;
		GCUBEWSHome wsHome = pctx.getWSHome();
		RefextractServiceResource resource = (RefextractServiceResource) wsHome.find();
		
		JobInfoResponseType response = new JobInfoResponseType();
		response.setEngineUrl(resource.getEngineUrl());
		response.setOwner(resource.getOwner());
		response.setExecutionId(resource.getExecutionId());
		// The scope comes from the subScope property, which the factory fills with the service
		// scope string at submit time.
		response.setScope(resource.getSubScope());
		return response;
	}
}
