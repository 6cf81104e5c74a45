/*
 * Accepts refextract job submissions, hands them to a workflow engine, and creates a stateful
 * resource that tracks the job. submit chooses the grid path when the request carries a non-empty
 * proxy and the JDL path otherwise. Both paths check the input resource and put its key into a job
 * description template. They attach a helper script read from under GLOBUS_LOCATION, a generated
 * job file and the input itself, then pick an engine endpoint for the current scope and submit.
 * Finally they create and store a resource whose fourteen initial values follow the order
 * RefextractServiceResource.initialise reads, and return its endpoint reference for later status
 * and jobInfo calls.
 */
package org.cytato.execution.refextractservice;

import gr.zaltelin.di.madgik.environment.hint.EnvHint;
import gr.zaltelin.di.madgik.environment.hint.EnvHintCollection;
import gr.zaltelin.di.madgik.environment.hint.NamedEnvHint;
import gr.zaltelin.di.madgik.is.InformationSystem;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.porttypes.CYTATOPortType;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.state.GCUBEWSResourceKey;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.execution.refextractservice.stubs.Submit;
import org.cytato.execution.refextractservice.stubs.SubmitResponse;
import org.cytato.execution.refextractservice.utils.ServiceUtils;
import org.cytato.execution.workflowengine.service.stubs.GRIDConfig;
import org.cytato.execution.workflowengine.service.stubs.GRIDParams;
import org.cytato.execution.workflowengine.service.stubs.GRIDResource;
import org.cytato.execution.workflowengine.service.stubs.JDLConfig;
import org.cytato.execution.workflowengine.service.stubs.JDLParams;
import org.cytato.execution.workflowengine.service.stubs.JDLResource;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

public class RefextractServiceFactory extends CYTATOPortType{

	private static CYTATOLog logger = new CYTATOLog(RefextractServiceFactory.class);
	/**
	 * One generator serves the whole class; every successful submission draws a new UUID from it
	 * as the key of its resource.
	 */
	protected static final UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();
	
		
	public  RefextractServiceFactory() {
		logger.debug("RefextractServiceFactory() was called!");
	}

	@Override
	protected void onReady() throws Exception {
		super.onReady();
	}
	
	
	public SubmitResponse submit(Submit request) throws Exception {
		// A null proxy and a zero-length array both select the JDL path, so an empty byte array is
		// treated exactly like no proxy.
		if (request.getGridProxy() != null && request.getGridProxy().length != 0)
			return submitGrid(request);
		else
			return submitJDL(request);
	}
	
	/**
	 * Every failure in this method, including bad parameters and a missing node or script, is
	 * logged and rethrown as an unrecoverable fault whose message carries the input key.
	 */
	public  SubmitResponse submitJDL (Submit request) throws Exception {
		
		try {
			logger.debug("submitJDL() was  called to submit refextract job with jobName='" + request.getJobName() + "'");
			
			// Null job name and owner are replaced with "" so the resource is created with strings
			// rather than null in those positions.
			if (request.getJobName() == null) request.setJobName("");
			if (request.getOwner() == null) request.setOwner("");
			// The key is pasted verbatim into quoted strings of the JDL text and into the job
			// file, so keys holding a double quote, a backslash or a control character are
			// refused. For example, a key like a"b would end the Arguments string early.
			if (request.getInputResource() == null || request.getInputResource().getResourceKey() == null || request.getInputResource().getResourceAccess() == null || !isValidResourceKey(request.getInputResource().getResourceKey()))
				throw new Exception("Wrong parameters of submitJDL call:  (input key:" + (request.getInputResource() == null ? null : request.getInputResource().getResourceKey()) + " access:" + (request.getInputResource() == null ? null : request.getInputResource().getResourceAccess()) + " )");

			//check existence of refextract software in scope
			EnvHintCollection hints = new EnvHintCollection();
			// The lookup receives the current scope as a named hint, and its query string is the
			// same requirement the JDL states below.
			hints.AddHint(new NamedEnvHint("CytaToActionScope", new EnvHint(getServiceContext().getScope().toString())));
			// A null match means no node advertises the software, so the call stops before
			// anything is sent to an engine.
			if (InformationSystem.GetMatchingNode(null, "software.refextract == true ", hints) == null){
				logger.error("Could not find execution node with Refextract software installed in scope");
				throw new Exception("Could not find execution node with Refextract software installed in scope");
			}
			
			//create refextract job and send it to WorkflowEngineService
			JDLParams params = new JDLParams();
			JDLConfig conf = new JDLConfig();
			conf.setChokePerformanceEvents(true);
			conf.setChokeProgressEvents(true);
			params.setConfig(conf);
			
			String inputResourceKey = request.getInputResource().getResourceKey();
			
			// Each '@' stands for the input key. With key "doc.pdf" the job runs with arguments
			// "-x doc.pdf.out.xml 1:doc.pdf", ships doc.pdf in the input sandbox and returns
			// doc.pdf.out.xml along with job.out and job.err.
			String jdlDescription="[\n"+
		                           "    Type = \"Job\";\n" +
		                           "    JobType = \"Normal\";\n"+
		                           "    Executable = \"refextractjob.sh\";\n"+
		                           "    Arguments = \"-x @.out.xml 1:@\";\n"+
		                           "    StdOutput = \"job.out\";\n"+
		                           "    StdError = \"job.err\";\n"+
		                           "    RetryCount=5;\n"+
		                           "    RetryInterval = 5000;\n"+
		                           "    InputSandbox = {\"@\", \"refextractjob.sh\", \"job_refextract.job\" };\n"+
		                           "    OutputSandbox = {\"@.out.xml\", \"job.out\", \"job.err\"};\n"+
		                           "    Requirements = software.refextract == true  ;\n]";
			
			jdlDescription = jdlDescription.replace("@", inputResourceKey);
			logger.debug("-------> Set jdl of Refextract job: \n" + jdlDescription);
			params.setJdlDescription(jdlDescription);
			List<JDLResource> resourceslst =  new ArrayList<JDLResource>();
			JDLResource r = new JDLResource();
			r.setResourceKey("refextractjob.sh");
			// The script path is built from the environment. If GLOBUS_LOCATION is unset, getenv
			// returns null and the path becomes "null/refextractjob.sh", which the existence check
			// then rejects.
			String refextractJobShFileName = System.getenv("GLOBUS_LOCATION") + "/refextractjob.sh";
			if (!ServiceUtils.fileExists(refextractJobShFileName)){
				String errorMessage = "refextractjob.sh script must exist under " + System.getenv("GLOBUS_LOCATION");
				logger.error(errorMessage);
				throw new Exception(errorMessage);
			}
			// With InMessageString access the script text itself travels in the request, under the
			// name the JDL's Executable and InputSandbox use.
			r.setResourceAccess("InMessageString");
			r.setInMessageStringPayload(ServiceUtils.GetStringFilePayload(refextractJobShFileName));
			resourceslst.add(r);
			r = new JDLResource();
			r.setResourceKey("job_refextract.job");
			r.setResourceAccess("InMessageString");
			// In this template '#' marks the input key, and the leading '@' stays as written
			// because only the JDL string had its '@' replaced. With key "doc.pdf" the payload is
			// "@ arguments = -x doc.pdf.out.xml 123:doc.pdf", then "< doc.pdf" and ">
			// doc.pdf.out.xml" on their own lines.
			String jobFile = "@ arguments = -x #.out.xml 123:#\n< #\n> #.out.xml";
			jobFile = jobFile.replaceAll("%", getServiceContext().getScope().toString());
			jobFile = jobFile.replace("#", inputResourceKey);
			logger.debug("-------> Set job file of Refextract job: \n" + jobFile);
			r.setInMessageStringPayload(jobFile);
			resourceslst.add(r);
			r = new JDLResource();
			// The third resource copies every field of the caller's input, so the engine receives
			// it under the same key the InputSandbox names.
			r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
			r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
			r.setResourceAccess(request.getInputResource().getResourceAccess());
			r.setResourceKey(request.getInputResource().getResourceKey());
			r.setResourceReference(request.getInputResource().getResourceReference());
			resourceslst.add(r);
			// The array holds, in order, the script, the job file and the input.
			params.setJdlResources(resourceslst.toArray(new JDLResource[0]));

			logger.info("Locating Workflow Engine to submit Refectract job");
			String Scope = ServiceContext.getContext().getScope().toString();
			// The same scope string selects the engine and is later stored as the resource's
			// subScope.
			String endpoint = ServiceUtils.GetWorkflowEngineEndpoint(Scope);
			logger.info("Selected Workflow Engine for Refextract job: " + endpoint);
			logger.info("Submitting Refextract job to Workflow Engine (scope:" + ServiceContext.getContext().getScope().toString() + " , endpoint:" + endpoint);
			WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope, endpoint);
			// The execution id returned by the engine is kept in the resource so jobInfo can
			// report it together with the endpoint.
			String executionId = wf.adaptJDL(params);
			logger.info("Submitted Refextract job successfully  (ExecutionId: " + executionId + " Scope: " + Scope + " WFE Endpoint: " + endpoint + ")");
			
			//create stateful resource
			CYTATOStatefulPortTypeContext ptcxt = StatefulContext.getPortTypeContext();
			GCUBEWSHome home = ptcxt.getWSHome();
			GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());
						
			String statusDescription = "Refextract job is running in cytato node";
			String submitDate = ServiceUtils.getStringDate();
			String lastPollDate = submitDate;
			Boolean complete = false;
			String ssid = "";
			
			logger.debug("Refextract creating resource now");
			// Positions must match initialise: job name, status text, submit date, last poll date,
			// completed flag, three output identifiers (all ""), error and error details (both
			// ""), execution id, engine endpoint, owner and scope. That makes fourteen in all.
			RefextractServiceResource resource = (RefextractServiceResource)home.create(key, new Object[] {request.getJobName(),statusDescription,submitDate,lastPollDate,complete,ssid,ssid,ssid,"","",executionId,endpoint,request.getOwner(),Scope});
			// Persists the state just set so later lookups see it.
			resource.store();
			logger.debug("Refextract resource was created (submited: " + resource.getSubmitDate() + " , executionId:" + resource.getExecutionId() + resource.getEngineUrl() + ")");
			
			SubmitResponse response = new SubmitResponse();
			// The client uses this endpoint reference to reach the resource for status and
			// jobInfo.
			response.setEndpointReference(resource.getEPR());
			return  response;
		}catch (Exception e) {
			logger.error("Unable to submit job or create resource" ,  e);		
			// The input key is read null-safely here, since the failure being reported may be that
			// the input resource itself is null.
			throw new CYTATOUnrecoverableException(e).toFault(new String[] {"*** Error while submitting Refextract job (input key:" + (request.getInputResource() == null ? null : request.getInputResource().getResourceKey()) +")"});
		}
	}
	
	/**
	 * Unlike submitJDL, only the parameter check is turned into a fault here; any later exception,
	 * including a missing script, propagates as thrown. This path makes no information-system
	 * lookup.
	 */
	public  SubmitResponse submitGrid(Submit request) throws Exception {
		
		logger.debug("submitGrid() was  called to submit refextract job with jobName='" + request.getJobName() + "'");

		if (request.getJobName() == null) request.setJobName("");
		if (request.getOwner() == null) request.setOwner("");
		if (request.getInputResource() == null || request.getInputResource().getResourceKey() == null || request.getInputResource().getResourceAccess() == null || !isValidResourceKey(request.getInputResource().getResourceKey()))
			throw new CYTATOUnrecoverableException(new Exception("Wrong parameters of submit call")).toFault(new String[] {"*** Error while submitting Refextract job (input key:" + (request.getInputResource() == null ? null : request.getInputResource().getResourceKey()) + " access:" + (request.getInputResource() == null ? null : request.getInputResource().getResourceAccess()) + " )"});

		//create refextract job and send it to WorkflowEngineService
		GRIDParams params = new GRIDParams();
		GRIDConfig conf = new GRIDConfig();
		conf.setChokePerformanceEvents(true);
		conf.setChokeProgressEvents(true);
		conf.setTimeout(-1L);
		params.setConfig(conf);
		
		GRIDResource r = null;
		List<GRIDResource> resourceslst =  new ArrayList<GRIDResource>();
		String inputResourceKey = request.getInputResource().getResourceKey();
				
		// This is the same template as the JDL path, but with the grid script and no Requirements
		// line. The text goes to the engine as a resource of type JDL rather than as a field of
		// the parameters.
		String jdlDescription="[\n"+
	                           "    Type = \"Job\";\n" +
	                           "    JobType = \"Normal\";\n"+
	                           "    Executable = \"refextractjob_grid.sh\";\n"+
	                           "    Arguments = \"-x @.out.xml 1:@\";\n"+
	                           "    StdOutput = \"job.out\";\n"+
	                           "    StdError = \"job.err\";\n"+
	                           "    RetryCount=5;\n"+
	                           "    RetryInterval = 5000;\n"+
	                           "    InputSandbox = {\"@\", \"refextractjob_grid.sh\", \"job_refextract.job\" };\n"+
	                           "    OutputSandbox = {\"@.out.xml\", \"job.out\", \"job.err\"};\n"+
	    					   "]";
		jdlDescription = jdlDescription.replace("@", inputResourceKey);
		logger.debug("-------> Set jdl of Refextract job: \n" + jdlDescription);
		r = new GRIDResource();
		r.setResourceKey("refextract.jdl");
		r.setResourceType("JDL");
		r.setResourceAccess("InMessageString");
		r.setInMessageStringPayload(jdlDescription);
		resourceslst.add(r);
		r = new GRIDResource();
		// The caller's proxy bytes travel as a resource of type UserProxy.
		r.setResourceKey("UserProxy");
		r.setResourceType("UserProxy");
		r.setResourceAccess("InMessageBytes");
		r.setInMessageBytePayload(request.getGridProxy());
		resourceslst.add(r);
		r = new GRIDResource();
		r.setResourceKey("refextractjob_grid.sh");
		String refextractJobShFileName = System.getenv("GLOBUS_LOCATION") + "/refextractjob_grid.sh";
		// All remaining resources, the submission and the resource creation happen only when the
		// grid script exists; otherwise the else branch throws.
		if (ServiceUtils.fileExists(refextractJobShFileName)){
			r.setResourceType("InData");
			r.setResourceAccess("InMessageString");
			String refextractLocation = ServiceContext.getRefextractSoftwareDownloadLocation();
			String script = ServiceUtils.GetStringFilePayload(refextractJobShFileName);
			// Every '@' in the script text is replaced with the software download location from
			// the service context before the script is sent inline.
			script = script.replaceAll("@", refextractLocation);
			r.setInMessageStringPayload(script);
			resourceslst.add(r);
			r = new GRIDResource();
			r.setResourceType("InData");
			r.setResourceKey("job_refextract.job");
			r.setResourceAccess("InMessageString");
			String jobFile = "@ arguments = -x #.out.xml 123:#\n< #\n> #.out.xml";
			jobFile = jobFile.replaceAll("%", getServiceContext().getScope().toString());
			jobFile = jobFile.replace("#", inputResourceKey);
			logger.debug("-------> Set job file of Refextract job: \n" + jobFile);
			r.setInMessageStringPayload(jobFile);
			r.setResourceType("InData");
			resourceslst.add(r);
			// An InData copy of the caller's input, with all its fields, under its own key.
			r = new GRIDResource();
			r.setResourceType("InData");
			r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
			r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
			r.setResourceAccess(request.getInputResource().getResourceAccess());
			r.setResourceKey(request.getInputResource().getResourceKey());
			r.setResourceReference(request.getInputResource().getResourceReference());
			resourceslst.add(r);
			r = new GRIDResource();
			// Three OutData resources with Reference access declare the files the OutputSandbox
			// lists: the key plus ".out.xml", job.out and job.err.
			r.setResourceKey(request.getInputResource().getResourceKey() + ".out.xml");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			r = new GRIDResource();
			r.setResourceKey("job.out");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			r = new GRIDResource();
			r.setResourceKey("job.err");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			// Eight resources in all: the JDL, the proxy, the script, the job file, the input and
			// the three outputs.
			params.setGridResources(resourceslst.toArray(new GRIDResource[0]));

			logger.info("Locating Workflow Engine to submit Refectract job");
			String Scope = ServiceContext.getContext().getScope().toString();
			String endpoint = ServiceUtils.GetWorkflowEngineEndpoint(Scope);
			logger.info("Selected Workflow Engine for Refextract job: " + endpoint);
			logger.info("Submitting Refextract job to Workflow Engine (scope:" + ServiceContext.getContext().getScope().toString() + " , endpoint:" + endpoint);
			WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope, endpoint);
			String executionId = wf.adaptGRID(params);
			logger.info("Submitted Refextract job successfully  (ExecutionId: " + executionId + " Scope: " + Scope + " WFE Endpoint: " + endpoint + ")");
			
			//create stateful resource
			CYTATOStatefulPortTypeContext ptcxt = StatefulContext.getPortTypeContext();
			GCUBEWSHome home = ptcxt.getWSHome();
			GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());
						
			// Only this status text differs from the JDL path; the resource is otherwise built the
			// same way.
			String statusDescription = "Refextract job is running in grid";
			String submitDate = ServiceUtils.getStringDate();
			String lastPollDate = submitDate;
			Boolean complete = false;
			String ssid = "";
			
			logger.debug("Refextract creating resource now");
			RefextractServiceResource resource = (RefextractServiceResource)home.create(key, new Object[] {request.getJobName(),statusDescription,submitDate,lastPollDate,complete,ssid,ssid,ssid,"","",executionId,endpoint,request.getOwner(),Scope});
			resource.store();
			logger.debug("Refextract resource was created (submited: " + resource.getSubmitDate() + " , executionId:" + resource.getExecutionId() + resource.getEngineUrl() + ")");
			
			SubmitResponse response = new SubmitResponse();
			response.setEndpointReference(resource.getEPR());
			return  response;

			
		}else{
			// Reached when the grid script is absent; nothing has been submitted at this point.
			String errorMessage = "refextractjob_grid.sh script must exist under " + System.getenv("GLOBUS_LOCATION");
			logger.error(errorMessage);
			throw new Exception(errorMessage);
		}
			
	}
	
	/**
	 * Scans every character and rejects a double quote, a backslash or any ISO control character
	 * (U+0000 to U+001F and U+007F to U+009F). An empty key has no characters to reject and
	 * passes.
	 */
	private static boolean isValidResourceKey(String key) {
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (c == '"' || c == '\\' || Character.isISOControl(c))
				return false;
		}
		return true;
	}
	
	@Override
	protected CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
}
