/*
 * Turns OCR requests into workflow-engine jobs and returns a handle for tracking each one. Single
 * and bulk requests are routed by whether a grid proxy is supplied: without one they take the JDL
 * path (adaptJDL), with one the grid path (adaptGRID). Each path builds a job description plus an
 * ordered list of input and output resources, and reads its helper script from the directory in
 * the GLOBUS_LOCATION environment variable, failing if the script is missing. The JDL paths first
 * ask the information system for a node in the service scope that already has ocropus; otherwise
 * they look up the ocropus archive in content management and ship a reference to it. After the
 * engine returns an execution id, every path creates and stores a stateful OCR resource under a
 * fresh UUID key and returns its endpoint reference.
 */
package org.cytato.execution.ocrservice;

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
import org.cytato.common.core.porttypes.CYTATOPortType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.state.GCUBEWSResourceKey;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentReader;
import org.cytato.execution.ocrservice.stubs.LanguageEnumType;
import org.cytato.execution.ocrservice.stubs.OCRServiceFactoryPortType;
import org.cytato.execution.ocrservice.stubs.Submit;
import org.cytato.execution.ocrservice.stubs.SubmitBulk;
import org.cytato.execution.ocrservice.stubs.SubmitResponse;
import org.cytato.execution.ocrservice.utils.CMUtils;
import org.cytato.execution.ocrservice.utils.ServiceUtils;
import org.cytato.execution.workflowengine.service.stubs.AccessInfo;
import org.cytato.execution.workflowengine.service.stubs.GRIDConfig;
import org.cytato.execution.workflowengine.service.stubs.GRIDParams;
import org.cytato.execution.workflowengine.service.stubs.GRIDResource;
import org.cytato.execution.workflowengine.service.stubs.JDLConfig;
import org.cytato.execution.workflowengine.service.stubs.JDLParams;
import org.cytato.execution.workflowengine.service.stubs.JDLResource;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

/**
 * This is the main class of the OCR service. It is the implementation
 * of the web service that provides the methods to OCR. It includes the 
 * factory-like WSRF PortType stuff, providing single and bulk OCR job
 * submission to a cytaTo node or to the grid
 * 
 */

public class OCRServiceFactory extends CYTATOPortType implements OCRServiceFactoryPortType {
	/**
	 * Static, so one logger is shared by every instance and every request.
	 */
	private static CYTATOLog logger = new CYTATOLog(OCRServiceFactory.class);
	
	/**
	 * Shared by all instances; each successful submission draws one UUID from it to key the new
	 * OCR resource, so each job gets its own resource.
	 */
	protected final static UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();
	
	
	/**
	 * Only logs; all request work happens in the submit methods, and readiness handling is left to
	 * the superclass.
	 */
	public   OCRServiceFactory() {
		logger.debug("OCRServiceFactory() was called!");
	}


	/**
	 * Adds nothing to the superclass behaviour; it exists only as a hook for start-up work.
	 */
	@Override
	protected void onReady() throws Exception 
	{
		super.onReady();		
	}
	
	/**
	 * Escapes a value so that it can be placed inside a quoted JDL string literal
	 * @param value the value to escape
	 * @return the escaped value
	 */
	private static String jdlString(String value)
	{
		// Backslashes must be doubled before quotes are escaped. For a"b\c the first step gives
		// a"b\\c and the second gives a\"b\\c. In the reverse order the backslash added for the
		// quote would itself be doubled, producing a\\"b\\c, which leaves the quote unescaped and
		// ends the literal early.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Checks that a value fits on a single line of an OCR job options file
	 * @param value the value to check
	 * @return the value
	 * @throws Exception if the value contains a line break
	 */
	private static String jobFileEntry(String value) throws Exception
	{
		// Each resource key becomes one line of an options file, so a CR or LF in it would start a
		// new line that could be read as an extra "@ key = value" option. A null value passes
		// through unchanged, and string concatenation then writes it as the text null.
		if(value!=null && (value.indexOf('\n')>=0 || value.indexOf('\r')>=0))
			throw new Exception("Resource key must not contain line breaks");
		return value;
	}
	
	/**
	 * Search in scope ocrOcropusCollection and return the CMSReference of ocropus.tar.gz.gz 
	 * @return the CMS reference of ocropus.tar.gz.gz, or null if ocrOcropusCollection was not found
	 * @throws Exception
	 */				
	private String getOcropusCMReference() throws Exception
	{
		//first find ocrOcropusCollection
		CYTATOScope scope=ServiceContext.getContext().getScope();
		logger.debug("Searching for ocrOcropusCollection in scope:" +scope);
		// A null id means the scope has no such collection; this method then returns null rather
		// than throwing, and submitJDL and submitJDLBulk turn that null into an error that
		// explains how to proceed.
		String ocrOcropusCollectionId= CMUtils.getOCROcropusCollection(scope);
		if(ocrOcropusCollectionId==null)
		{
			logger.debug("Did not find ocrOcropusCollection in scope "+scope+", we can't perform OCR ");
			return null;
		}
				
		logger.debug("Found OCRCollection id: "+ocrOcropusCollectionId +" scope:"+scope);
		
		//find ocropus.tar.gz.gz		
		logger.debug("Getting reader on ocropus document by collectionId:"+ocrOcropusCollectionId+" scope:"+scope);
		// The reader covers only the collection found above, and the document is then matched by
		// its exact name. Whatever reference comes back is returned as is, and the callers reject
		// a null result.
		DocumentReader reader=CMUtils.getDocumentReaderByID(ocrOcropusCollectionId, scope);
		logger.debug("Searching for document with name \"ocropus.tar.gz.gz\"");
		String ocropusCMReference= CMUtils.findDocumentCMReferenceFromName(reader,"ocropus.tar.gz.gz",scope);
										
		return ocropusCMReference;
	}
	
	
	/**
	 * Single-document entry point. A null or zero-length grid proxy routes the job to a cytaTo node
	 * through JDL; any non-empty proxy routes it to the grid.
	 */
	public SubmitResponse submit(Submit request) throws Exception{
		logger.debug("submit() was called");

		if(request.getGridProxy()==null || request.getGridProxy().length==0)
			return submitJDL(request);
		else return submitGrid(request);
	}
	
	/**
	 * Uses the same routing rule as submit: a null or zero-length proxy sends the bulk request to
	 * submitJDLBulk, and anything else sends it to submitGridBulk.
	 */
	public SubmitResponse submitBulk(SubmitBulk request) throws Exception{
		logger.debug("submitBulk() was called");

		if(request.getGridProxy()==null || request.getGridProxy().length==0)
			return submitJDLBulk(request);
		else return submitGridBulk(request);		
	}
	
	/**
	 * Builds and submits a single-document JDL job. The job description, its shipped inputs and
	 * its declared outputs must name the same files, because the engine pairs sandbox entries with
	 * resources by key.
	 */
	public SubmitResponse submitJDL(Submit request) throws Exception{
		// The username is read null-safely here because the FTP access block may be absent when
		// FTP storage was not requested.
		logger.debug("submitJDL() was  called with inputResource (username='"+(request.getFtpAccess()!=null?request.getFtpAccess().getUserName():null)+"'");
		
		//configure ftp access info
		AccessInfo ftpAccess=new AccessInfo();
		// By default outputs go to content management with an empty reference; FTP storage
		// switches them to plain Reference access at the FTP location, with the credentials filled
		// in below.
		String outAccess="CMSReference";
		String outReference="";
		if(request.isStoreFTP())
		{
			ftpAccess.setPassword(request.getFtpAccess().getPassword().trim());
			// A null or empty port is replaced by the literal string -1; any other port string is
			// passed on unchanged.
			if(request.getFtpAccess().getPort()==null || request.getFtpAccess().getPort().equals(""))
				ftpAccess.setPort("-1");
			else
				ftpAccess.setPort(request.getFtpAccess().getPort());
			ftpAccess.setUserId(request.getFtpAccess().getUserName().trim());
			outAccess="Reference";
			outReference=request.getFtpAccess().getLocation();
			// The password is masked in this log line, while the username, port and location are
			// logged in clear.
			logger.debug( "We set ftp credentials: username:"+request.getFtpAccess().getUserName()+" password:****"+" port:" +request.getFtpAccess().getPort()+" location:"+request.getFtpAccess().getLocation());
		}
		
		// Defaults are written back into the request, so every later read of the job name and
		// language sees an empty name and English rather than null.
		if(request.getJobName()==null)
			request.setJobName("");
		if(request.getLanguage()==null)
			request.setLanguage(LanguageEnumType.eng);
		//FTP Access must have credentials
		if(request.isStoreFTP() && (request.getFtpAccess()==null  || request.getFtpAccess().getUserName()==null || request.getFtpAccess().getPassword()==null))
			throw new Exception("You asked for ftp storage but OCR service did not give ftp access credentials");
		
		JDLParams params= new JDLParams();
		JDLConfig conf=new JDLConfig();
		conf.setChokePerformanceEvents(true);
		conf.setChokeProgressEvents(true);
		params.setConfig(conf);
		
		JDLResource r=null;
		List<JDLResource> resourceslst=null;
		String pdfOutputKey="";
		// When PDF output is not choked, an "@" entry and a comma are put at the head of the
		// OutputSandbox, so the input file itself is returned. For key doc.pdf the sandbox becomes
		// {"doc.pdf" , "doc.pdf.hocr", "job.out", "job.err"}; when choked it is { "doc.pdf.hocr",
		// "job.out", "job.err"}.
		if(!request.isChokePDFOutput())
			pdfOutputKey="\"@\" ,";
		
		//if SL5 node with ocropus exists don't send the tar.gz file
		EnvHintCollection hints = new EnvHintCollection();
		// The matching-node query is restricted to this service's scope through the
		// CytaToActionScope hint.
		hints.AddHint(new NamedEnvHint("CytaToActionScope",new EnvHint((getServiceContext().getScope()).toString())));
		// Any non-null matching node selects the branch that relies on ocropus being installed; a
		// null result falls through to shipping the archive from content management.
		if( InformationSystem.GetMatchingNode(null, "other.GlueHostOperatingSystemName == ScientificSL && other.GlueHostOperatingSystemRelease == 5.0  && software.ocropus == true ", hints)!=null )
		{
			logger.debug("A node with ocropus was found in scope "+getServiceContext().getScope().toString()+" and we will not send it" );
			String inputResourceKey=request.getInputResource().getResourceKey();
			
			
			// Every @ in this template stands for the input resource key. There is no Arguments
			// line, so the script is not given an archive name, and Requirements asks only for the
			// ocropus software flag.
			String jdlDescription ="[\n" +
					"Type = \"Job\";\n"+
					"JobType = \"Normal\";\n"+
					"Executable = \"ocrjob.sh\";\n" +
					"StdOutput = \"job.out\";\n"+
					"StdError = \"job.err\";\n" +
					"VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n"+
					"InputSandbox = { \"@\" , \"ocrjob.sh\", \"ocr_options.job\"};\n"+
					"OutputSandbox = {"+pdfOutputKey+" \"@.hocr\", \"job.out\", \"job.err\"};\n"+ 
					"Requirements = software.ocropus == true  ;\n"+
					"]\n";
				
			// String.replace is literal and single-pass, so an @ inside the key is not replaced
			// again. The replacement also reaches the @ in pdfOutputKey, because that text was
			// concatenated into the template first.
			jdlDescription=jdlDescription.replace("@", jdlString(inputResourceKey));
			logger.debug("-------> Set jdl of OCR job: \n"+jdlDescription);
			params.setJdlDescription(jdlDescription);
			
			resourceslst=new ArrayList<JDLResource>();

			// The path comes from the environment at call time; if GLOBUS_LOCATION is unset,
			// getenv yields null and the path becomes null/ocrjob.sh, which then fails the
			// existence check.
			String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjob.sh";
			if(ServiceUtils.fileExists(ocrJobShFileName)==false)
			{
				logger.error("ocrjob.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
				throw new Exception("ocrjob.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
			}				
			// The script travels inline as a string payload, and its key must equal the ocrjob.sh
			// name listed in the InputSandbox.
			r=new JDLResource();
			
			r.setResourceKey("ocrjob.sh");
			r.setResourceType("InData");						
			r.setResourceAccess("InMessageString");
			r.setInMessageStringPayload(ServiceUtils.GetStringFilePayload(ocrJobShFileName));
			r.setResourceReference("");
			resourceslst.add(r);
			
		
		}
		
		//...else, obtain ocropus tar out of here
		else
		{
			logger.debug("A node with ocropus installed was not found in scope "+getServiceContext().getScope().toString()+" and we will try to find it in CMS" );
			
			//get target reference from CM 
			String ocropusCMSReference=null; 
			// Any failure during the lookup is rethrown with the scope in its message and the
			// original exception as its cause.
			try{
				ocropusCMSReference=getOcropusCMReference();
			}catch(Exception ex)
			{
				logger.error("Could not find Collection with ocropus.tar.gz.gz in scope "+getServiceContext().getScope() ,ex );
				throw new Exception("Could not find ocropus.tar.gz.gz in Content Management System in scope "+getServiceContext().getScope() ,ex);				
			}
			logger.debug("Found ocropus.tar.gz.gz with CMS Reference: "+ocropusCMSReference);
			// A null reference means the collection was not found; the error names both ways to
			// make OCR possible in this scope.
			if(ocropusCMSReference==null)
				throw new Exception("We can't perform OCR, you must either set up a SL5 node with ocropus installed or use org.cytato.execution.ocrservice.tests.UploadOcropusClient client to upload ocropus.tar.gz.gz in Content Managegement System in scope "+ServiceContext.getContext().getScope().toString() );
				
			String inputResourceKey=request.getInputResource().getResourceKey();
											
			// Unlike the first branch, this template passes the archive name to the script as its
			// argument, adds the archive to the InputSandbox, and requires the operating-system
			// name and release instead of the ocropus software flag.
			String jdlDescription ="[\n"+ 
					"Type = \"Job\";\n"+
					"JobType = \"Normal\";\n"+
					"Executable = \"ocrjob.sh\";\n" +
					"Arguments = \"ocropus.tar.gz.gz\";\n"+
					"StdOutput = \"job.out\";\n"+
					"StdError = \"job.err\";\n" +
					"VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n"+					
					"InputSandbox = { \"@\" , \"ocrjob.sh\", \"ocr_options.job\", \"ocropus.tar.gz.gz\"};\n"+
					"OutputSandbox = {"+pdfOutputKey+" \"@.hocr\", \"job.out\", \"job.err\"};\n"+ 
					"Requirements = other.GlueHostOperatingSystemName == ScientificSL && other.GlueHostOperatingSystemRelease == 5.0;\n" +
					"]\n";
			// This uses the same placeholder rule as the other branch. The Arguments entry names
			// the tar, which is listed in the InputSandbox and shipped as a separate InData resource.
			jdlDescription=jdlDescription.replace("@", jdlString(inputResourceKey));
			
			params.setJdlDescription(jdlDescription);
			resourceslst=new ArrayList<JDLResource>();
			r=new JDLResource();
				
				
			r.setResourceKey("ocrjob.sh");
			r.setResourceType("InData");
			
			String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjob.sh";
			if(ServiceUtils.fileExists(ocrJobShFileName)==false)
			{
				logger.error("ocrjob.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
				throw new Exception("ocrjob.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
			}
			// Here the script is sent as bytes, while the other branch sends the same script as a
			// string payload.
			r.setResourceAccess("InMessageBytes");
			r.setInMessageBytePayload(ServiceUtils.GetByteFilePayload(ocrJobShFileName));
			resourceslst.add(r);
	
			//insert this as ResourceRef
			r=new JDLResource();	
			// The archive is not embedded in the message; the engine receives only its
			// content-management reference, under a key that matches both the sandbox entry and
			// the script argument.
			r.setResourceKey("ocropus.tar.gz.gz");
			r.setResourceType("InData");
			r.setResourceAccess("CMSReference");
			r.setResourceReference(ocropusCMSReference);
			resourceslst.add(r);
				
		}
			
		//set ocr_options.job
		r=new JDLResource();		
		//set lang and job options
		String jobFile="@lang = "+request.getLanguage().getValue()+"\n";
		// The options file is built one line at a time. The language line written just before this
		// one has no space after the @, while the later option lines use the "@ name = value"
		// form.
		jobFile+="@ jobgroup = ocr \n";
		jobFile+="@ grid = d4science_jdl \n";
		jobFile+="@ scope = "+getServiceContext().getScope()+"\n";
		jobFile+="@ vo = d4science.research-infrastructures.eu \n";
		//no proxy
		
		//PART where ocr job is mentioned
		jobFile+=jobFileEntry(request.getInputResource().getResourceKey())+"\n";
		jobFile+="> "+jobFileEntry(request.getInputResource().getResourceKey())+".hocr "+"\n\n";

		
		// It is shipped inline as ocr_options.job, the name listed in both InputSandbox templates.
		r.setInMessageStringPayload(jobFile);
		r.setResourceKey("ocr_options.job");
		r.setResourceType("InData");
		r.setResourceAccess("InMessageString");
		resourceslst.add(r);
		
		
		//set pdf file
		r=new JDLResource();
		// The input is copied field by field, so the caller's chosen access mode (byte payload,
		// string payload or reference) is kept; only the type is forced to InData.
		r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
		r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
		r.setResourceAccess(request.getInputResource().getResourceAccess());
		r.setResourceKey(request.getInputResource().getResourceKey());
		r.setResourceType("InData");				
		r.setResourceReference(request.getInputResource().getResourceReference());		
		resourceslst.add(r);
		
		//set output
		//first set pdf file, if this is allowed
		if(!request.isChokePDFOutput())
		{
			// This entry exists only when PDF output is not choked, which matches whether the
			// input key was placed in the OutputSandbox.
			r=new JDLResource();
			r.setResourceType("OutData");
			r.setResourceAccess(outAccess);
			r.setResourceReference(outReference);
			r.setResourceKey(request.getInputResource().getResourceKey());			
			r.setResourceAccessInfo(ftpAccess);
			resourceslst.add(r);
		}
		//then set hocr, stdout and stderr
		r=new JDLResource();
		r.setResourceType("OutData");
		r.setResourceAccess(outAccess);
		r.setResourceReference(outReference);
		r.setResourceKey(request.getInputResource().getResourceKey()+".hocr");
		r.setResourceAccessInfo(ftpAccess);
		resourceslst.add(r);
		
		r=new JDLResource();
		r.setResourceType("OutData");
		r.setResourceAccess(outAccess);
		r.setResourceReference(outReference);
		r.setResourceKey("job.out");
		r.setResourceAccessInfo(ftpAccess);
		resourceslst.add(r);
		
		r=new JDLResource();
		r.setResourceType("OutData");
		r.setResourceAccess(outAccess);
		r.setResourceReference(outReference);
		r.setResourceKey("job.err");
		r.setResourceAccessInfo(ftpAccess);
		resourceslst.add(r);
		
		// The order is scripts, then options, then input, then outputs. For example, the
		// installed-node branch yields 6 resources with PDF output choked and 7 without; the
		// content-management branch adds the archive, giving 7 or 8.
		params.setJdlResources(resourceslst.toArray(new JDLResource[0]));
		
		
		//for debugging, print the resources sent to the engine
		for(int i=0;i<params.getJdlResources().length;i++) 		
			logger.debug(" Resource "+i+" Key:"+params.getJdlResources()[i].getResourceKey()+"Type: "+params.getJdlResources()[i].getResourceType()+" Access:"+params.getJdlResources()[i].getResourceAccess()+" Reference:"+params.getJdlResources()[i].getResourceReference()+" String:"+params.getJdlResources()[i].getInMessageStringPayload());
		
		
		logger.info("Locating Workflow Engine to submit OCR job");
		// The same scope string selects the engine endpoint, obtains the port type and is stored
		// in the resource, so all three refer to one scope.
		String Scope= ServiceContext.getContext().getScope().toString();
		String endpoint= ServiceUtils.GetWorkflowEngineEndpoint(Scope);
		logger.info("Selected Workflow Engine for OCR job: "+endpoint);		
		logger.info("Submitting OCR job to Workflow Engine (scope:"+ServiceContext.getContext().getScope().toString() +" , endpoint:"+endpoint);
		
		//let's submit to workflow engine
		WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope,endpoint );			
		// The resource is created only after adaptJDL returns an execution id, so a failed
		// submission throws without leaving a resource behind.
		String executionId = wf.adaptJDL(params);
		logger.info("Submitted OCR job successfully  (ExecutionId: "+executionId+" Scope: "+Scope+" WFE Endpoint: "+endpoint+")");

		
		//now, create an OCR resource to represent this service 
		CYTATOStatefulPortTypeContext ptcxt= StatefulContext.getPortTypeContext();
		GCUBEWSHome home=ptcxt.getWSHome();
		GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());		
		String jobName=request.getJobName();
		String statusDescription="OCR single job is running in cytato node";
		String submitDate=ServiceUtils.getStringDate();
		String lastPollDate=submitDate;
		Boolean complete=false;
		Boolean bulk=false;
		
		String ssid="";
		String owner=request.getOwner();
		logger.debug("OCR creating resource now");
		// The create arguments are positional: job name, status text, submit date, last poll date
		// (equal to the submit date at start), complete, bulk, six empty strings, execution id,
		// engine endpoint, owner and scope. All four submit methods use this layout and differ
		// only in the status text and the bulk flag.
		OCRServiceResource resource =  (OCRServiceResource) home.create(key, 	new Object[] {jobName, statusDescription, submitDate, lastPollDate ,complete, bulk, ssid, ssid, ssid, ssid, "", "" , executionId, endpoint, owner, Scope});	
		// The resource is stored before its endpoint reference is handed back, so the caller can
		// reach it at once.
		resource.store();		
		logger.debug("OCR resource was created (submited: "+resource.getSubmitDate()+" , executionId:" + resource.getExecutionId()+  resource.getEngineUrl()+ ")");
		 										
		SubmitResponse response=new SubmitResponse();
		// The endpoint reference is the only content of the response; the caller uses it to follow
		// the job.
		response.setEndpointReference(resource.getEPR());
		return response;
	}
				
	
	/**
	 * Builds and submits a single-document grid job; the user's proxy travels with it, and ocropus
	 * is downloaded on the grid node instead of being shipped.
	 */
	public SubmitResponse submitGrid(Submit request) throws Exception{	
		logger.debug("submitGrid() was  called with inputResource: " );
		//set default jobname
		if(request.getJobName()==null)
			request.setJobName("");
		//set default language
		if(request.getLanguage()==null)
			request.setLanguage(LanguageEnumType.eng);
				
		
		// The download location becomes the script argument in the JDL, so the grid node fetches
		// ocropus itself.
		String ocropusLocation=ServiceContext.getOcropusSoftwareDownloadLocation();
		logger.debug("Will download ocropus from: "+ocropusLocation);
		
		
		GRIDParams params= new GRIDParams();
		
		GRIDConfig conf=new GRIDConfig();
		conf.setChokePerformanceEvents(true);
		conf.setChokeProgressEvents(true);
		conf.setTimeout(-1);
		params.setConfig(conf);
		
		GRIDResource r=null;
		List<GRIDResource> resourceslst=new ArrayList<GRIDResource>();
		
		// This text is appended verbatim after the release test with no operator added, so it
		// completes the Requirements expression as it stands.
		String additionalGridRequirement=ServiceContext.getUniqueCEGridRequirement();

		//grid jdl job
		String jdlDescription =
				"[\n"+
				"    Type = \"Job\";\n"+
				"    JobType = \"Normal\";\n"+
				"    Executable = \"ocrjob_grid.sh\";\n"+
				"    Arguments = \""+ocropusLocation+"\";\n"+
				"    StdOutput = \"job.out\";\n"+
				"    StdError = \"job.err\";\n"+
				"    VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n\n"+
				"    InputSandbox = {\"@\", \"ocrjob_grid.sh\", \"ocr.job\"  };\n"+
				"    OutputSandbox = {\"@\", \"@.hocr\", \"job.out\", \"job.err\"};\n"+ 
				" \n"+
				"    Requirements = other.GlueHostOperatingSystemName == \"ScientificSL\" && other.GlueHostOperatingSystemRelease >= 5.0 "+additionalGridRequirement+" \n" +				
				"]";

		// Replacement runs after the download location and extra requirement have been
		// concatenated in, so an @ in either of them would also be replaced by the escaped key.
		jdlDescription=jdlDescription.replace("@", jdlString(request.getInputResource().getResourceKey()));
		logger.debug("JDL is: \n"+jdlDescription);		
		r=new GRIDResource();
		// On the grid path the JDL travels as a resource of type JDL, whereas the JDL path sets it
		// on the parameters object.
		r.setResourceKey("ocr.jdl");
		r.setResourceType("JDL");
		r.setResourceAccess("InMessageString");
		r.setInMessageStringPayload(jdlDescription);
		resourceslst.add(r);
		
		//proxy
		r=new GRIDResource();
		// The proxy bytes from the request are passed on unchanged as the UserProxy resource.
		r.setResourceKey("userProxy");
		r.setResourceType("UserProxy");
		r.setResourceAccess("InMessageBytes");
		r.setInMessageBytePayload(request.getGridProxy());
		resourceslst.add(r);
		
		//input pdf file
		r=new GRIDResource();
		
		r.setResourceKey(request.getInputResource().getResourceKey());
		r.setResourceAccess(request.getInputResource().getResourceAccess());
		r.setResourceReference(request.getInputResource().getResourceReference());
		r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
		r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
		r.setResourceType("InData");
		resourceslst.add(r);
			
		
		String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjob_grid.sh";
		// The rest of the submission sits inside this check; if the script is missing, the
		// resources built so far are dropped and the else branch throws.
		if( ServiceUtils.fileExists(ocrJobShFileName))
		{
			//object of RESOURCETYPE INDATA, ACCESS TYPE byte
			r=new GRIDResource();
			r.setResourceKey("ocrjob_grid.sh");
			r.setResourceType("InData");						
			r.setResourceAccess("InMessageBytes");
			r.setInMessageBytePayload(ServiceUtils.GetByteFilePayload(ocrJobShFileName));
			resourceslst.add(r);
			
				
			//ocr.job	
			r=new GRIDResource();
			// The options file is named ocr.job here to match the grid InputSandbox, unlike the
			// ocr_options.job name on the JDL path.
			r.setResourceKey("ocr.job");
			r.setResourceType("InData");
			r.setResourceAccess("InMessageString");
			
			//set lang and job options
			String jobFile="@ lang = "+request.getLanguage().getValue()+"\n";
			jobFile+="@ grid = d4science_grid \n";
			jobFile+="@ scope = "+getServiceContext().getScope()+"\n";
			jobFile+="@ vo = d4science.research-infrastructures.eu \n";
			// A fixed proxy path is written into the options file, and the input line below uses
			// the same fixed directory as a prefix.
			jobFile+="@ proxy = "+"/home/unused/proxy"+" \n";
			
			//input to ocr binary
			jobFile+=""+"/home/unused/"+jobFileEntry(request.getInputResource().getResourceKey())+"\n";
			
			//where to write ocr output
			jobFile+="> "+jobFileEntry(request.getInputResource().getResourceKey())+".hocr "+"\n\n";
					
			// For key doc.pdf and the default language the payload starts with "@ lang = eng" and
			// ends with /home/unused/doc.pdf and then > doc.pdf.hocr.
			r.setInMessageStringPayload(jobFile);
			resourceslst.add(r);			
						
			//output
			r=new GRIDResource();
			// Outputs use Reference access with no reference set. The input file is always
			// returned here, because the grid OutputSandbox always lists "@" and there is no choke
			// check on this path.
			r.setResourceKey(request.getInputResource().getResourceKey());
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey(request.getInputResource().getResourceKey()+".hocr");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey("job.out");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey("job.err");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");						
			resourceslst.add(r);
			
			
			//Print the resources send to engine
			for(int i=0;i < resourceslst.size();i++)
			{
				logger.debug("Resource "+i+": Key:"+ resourceslst.get(i).getResourceKey() +" Type:"+ resourceslst.get(i).getResourceType()+" Access: "+resourceslst.get(i).getResourceAccess() );
			}
						
			// This path sends nine resources in order: JDL, proxy, input, script, options, and the
			// four outputs.
			params.setGridResources(resourceslst.toArray(new GRIDResource[0]));
		
		
		logger.info("Locating Workflow Engine to submit OCR job");
		String Scope= ServiceContext.getContext().getScope().toString();
		String endpoint= ServiceUtils.GetWorkflowEngineEndpoint(Scope);
		logger.info("Selected Workflow Engine for OCR job: "+endpoint);		
		logger.info("Submitting OCR job to Workflow Engine (scope:"+ServiceContext.getContext().getScope().toString() +" , endpoint:"+endpoint);
		
		//let's submit to workflow engine
		WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope,endpoint );			
		// The grid submission also returns an execution id, and the resource is created only after
		// it succeeds.
		String executionId = wf.adaptGRID(params);
		logger.info("Submitted OCR job successfully  (ExecutionId: "+executionId+" Scope: "+Scope+" WFE Endpoint: "+endpoint+")");

		
		
		//now, create an OCR resource to represent this service 
		CYTATOStatefulPortTypeContext ptcxt= StatefulContext.getPortTypeContext();
		GCUBEWSHome home=ptcxt.getWSHome();
		GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());
		
		String jobName=request.getJobName();
		String statusDescription="OCR single job is running in grid";
		String submitDate=ServiceUtils.getStringDate();
		String lastPollDate=submitDate;
		Boolean complete=false;
		Boolean bulk=false;
		
		String ssid="";
		String owner=request.getOwner();
		logger.debug("OCR creating resource now");
		// The same positional layout as in submitJDL; only the status text differs, and bulk stays
		// false.
		OCRServiceResource resource =  (OCRServiceResource) home.create(key, 	new Object[] {jobName, statusDescription, submitDate, lastPollDate ,complete, bulk, ssid, ssid, ssid, ssid, "", "" , executionId, endpoint, owner, Scope});	
		resource.store();		
		logger.debug("OCR resource was created (submited: "+resource.getSubmitDate()+" , executionId:" + resource.getExecutionId()+  resource.getEngineUrl()+ ")");
		 										
		SubmitResponse response=new SubmitResponse();
		response.setEndpointReference(resource.getEPR());
		return response;
		
	
		
		}
		else
		{
			// Reached only when the grid script is missing, so no engine call is made.
			logger.error("ocrjob_grid.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
			throw new Exception("ocrjob_grid.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));			
		}
		
	}
		
	

	/**
	 * Builds and submits a bulk JDL job, with the user's input sent as one zip of PDFs and outputs
	 * returned as fixed-name zips.
	 */
	public SubmitResponse submitJDLBulk(SubmitBulk request) throws Exception{
		logger.debug("submitJDLBulk() was  called with inputResource: " );
		
		//set default jobname
		if(request.getJobName()==null)
			request.setJobName("");
		//set default language
		if(request.getLanguage()==null)
			request.setLanguage(LanguageEnumType.eng);
		
		
		JDLParams params= new JDLParams();
		JDLConfig conf=new JDLConfig();
		conf.setChokePerformanceEvents(true);
		conf.setChokeProgressEvents(true);
		params.setConfig(conf);
		
		JDLResource r=null;
		List<JDLResource> resourceslst=null;		
		
		//if SL5 node with ocropus exists don't send the tar.gz file
		EnvHintCollection hints = new EnvHintCollection();
		// The scope hint and node query match submitJDL, so both single and bulk jobs choose
		// between an installed node and a shipped archive in the same way.
		hints.AddHint(new NamedEnvHint("CytaToActionScope",new EnvHint((getServiceContext().getScope()).toString())));
		// The same node query and branch rule as submitJDL.
		if( InformationSystem.GetMatchingNode(null, "other.GlueHostOperatingSystemName == ScientificSL && other.GlueHostOperatingSystemRelease == 5.0  && software.ocropus == true ", hints)!=null )
		{
			logger.debug("A node with ocropus was found in scope "+getServiceContext().getScope().toString()+" and we will not send it" );
			
			// The bulk template has no @ placeholders: the input is always input_pdfs.zip and the
			// outputs are always pdfs.zip and hocrs.zip, and no options file is listed.
			String jdlDescription =
					"[\n"+
					"Type = \"Job\";\n"+
					"JobType = \"Normal\";\n"+
					"Executable = \"ocrjobbulk.sh\";\n"+
					"StdOutput = \"job.out\";\n"+
					"StdError = \"job.err\";\n"+
					"VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n"+
					"InputSandbox = { \"input_pdfs.zip\" , \"ocrjobbulk.sh\"  };\n"+					
					"OutputSandbox = { \"pdfs.zip\" , \"hocrs.zip\" , \"job.out\", \"job.err\"};\n"+ 
					"Requirements = software.ocropus == true  ;\n"+
					"]\n";
			
				logger.debug("-------> Set jdl of OCR job: \n"+jdlDescription);
				params.setJdlDescription(jdlDescription);
				
				resourceslst=new ArrayList<JDLResource>();

				String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjobbulk.sh";
				if(ServiceUtils.fileExists(ocrJobShFileName)==false)
				{
					logger.error("ocrjobbulk.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
					throw new Exception("ocrjobbulk.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
				}				
				
				r=new JDLResource();
				// As in the single job's installed-node branch, the script is sent inline as a
				// string payload.
				r.setResourceKey("ocrjobbulk.sh");
				r.setResourceType("InData");
				r.setResourceAccess("InMessageString");
				r.setInMessageStringPayload(ServiceUtils.GetStringFilePayload(ocrJobShFileName));
				r.setResourceReference("");
				resourceslst.add(r);
				
			}
			
			//...else, obtain ocropus tar out of here
			else
			{
				logger.debug("A node with ocropus installed was not found in scope "+getServiceContext().getScope().toString()+" and we will try to find it in CMS" );
				
				//get target reference from CM 
				String ocropusCMSReference=null; 
				try{
					ocropusCMSReference=getOcropusCMReference();
				}catch(Exception ex)
				{
					logger.error("Could not find Collection with ocropus.tar.gz.gz in scope "+getServiceContext().getScope() ,ex );
					throw new Exception("Could not find ocropus.tar.gz.gz in Content Management System in scope "+getServiceContext().getScope() ,ex);				
				}
				logger.debug("Found ocropus.tar.gz.gz with CMS Reference: "+ocropusCMSReference);
				if(ocropusCMSReference==null)
					throw new Exception("We can't perform OCR, you must either set up a SL5 node with ocropus installed or use org.cytato.execution.ocrservice.tests.UploadOcropusClient client to upload ocropus.tar.gz.gz in Content Managegement System in scope "+ServiceContext.getContext().getScope().toString() );
					
											
				// This template adds the archive as the script argument and as a sandbox entry,
				// and it requires the operating-system name and release instead of the software
				// flag.
				String jdlDescription = "[\n"+			
						"Type = \"Job\";\n"+
						"JobType = \"Normal\";\n"+
						"Executable = \"ocrjobbulk.sh\";\n"+
						"Arguments = \"ocropus.tar.gz.gz\";\n"+
						"StdOutput = \"job.out\";\n"+
						"StdError = \"job.err\";\n"+
						"VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n"+
						"InputSandbox = {  \"input_pdfs.zip\" , \"ocrjobbulk.sh\", \"ocropus.tar.gz.gz\"  };\n"+
						"OutputSandbox = { \"pdfs.zip\", \"hocrs.zip\" , \"job.out\", \"job.err\"};\n"+ 
						"Requirements = other.GlueHostOperatingSystemName == ScientificSL && other.GlueHostOperatingSystemRelease == 5.0;\n" +
						"]\n";
				
				params.setJdlDescription(jdlDescription);
				resourceslst=new ArrayList<JDLResource>();
				r=new JDLResource();
				r.setResourceKey("ocrjobbulk.sh");
				r.setResourceType("InData");
				
				String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjobbulk.sh";
				if(ServiceUtils.fileExists(ocrJobShFileName)==false)
				{
					logger.error("ocrjobbulk.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
					throw new Exception("ocrjobbulk.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
				}
				// In this branch the script is sent as bytes, as in the matching branch of
				// submitJDL.
				r.setResourceAccess("InMessageBytes");
				r.setInMessageBytePayload(ServiceUtils.GetByteFilePayload(ocrJobShFileName));
				resourceslst.add(r);
		
				// The archive travels only as its content-management reference, under the key
				// named in the sandbox and the argument.
				r=new JDLResource();
				//insert ocr tar as ResourceRef
				r.setResourceKey("ocropus.tar.gz.gz");
				r.setResourceType("InData");
				r.setResourceAccess("CMSReference");
				r.setResourceReference(ocropusCMSReference);
				resourceslst.add(r);
					
			}		
		 	
		//insert input pdfs zip, 
		//this is given by user
		r=new JDLResource();
		// Whatever key the caller gave, the input is renamed input_pdfs.zip so that it matches the
		// InputSandbox; its payloads, access mode and reference are copied as given.
		r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
		r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
		r.setResourceAccess(request.getInputResource().getResourceAccess());
		r.setResourceKey("input_pdfs.zip");
		r.setResourceType("InData");
		r.setResourceReference(request.getInputResource().getResourceReference());		
		resourceslst.add(r);
		
		//set outputs: pdfs, hocrs, stdout and stderr, stored to CMS
		for(String outputKey : new String[] {"pdfs.zip", "hocrs.zip", "job.out", "job.err"})
		{
			// All four bulk outputs go to content management with an empty reference; unlike
			// submitJDL there is no FTP option and no PDF choke on this path.
			r=new JDLResource();
			r.setResourceType("OutData");
			r.setResourceAccess("CMSReference");
			r.setResourceReference("");
			r.setResourceKey(outputKey);
			resourceslst.add(r);
		}
		
		// The installed-node branch yields 6 resources (script, input and four outputs); the
		// content-management branch adds the archive, giving 7.
		params.setJdlResources(resourceslst.toArray(new JDLResource[0]));
		
		
		for(int i=0;i<params.getJdlResources().length;i++) 		
			logger.debug(" Resource "+i+" Key:"+params.getJdlResources()[i].getResourceKey()+" Access:"+params.getJdlResources()[i].getResourceAccess()+" Ref:"+params.getJdlResources()[i].getResourceReference()+" String:"+params.getJdlResources()[i].getInMessageStringPayload());
		
		
		logger.info("Locating Workflow Engine to submit OCR job");
		String Scope= ServiceContext.getContext().getScope().toString();
		String endpoint= ServiceUtils.GetWorkflowEngineEndpoint(Scope);
		logger.info("Selected Workflow Engine for OCR job: "+endpoint);		
		logger.info("Submitting OCR job to Workflow Engine (scope:"+ServiceContext.getContext().getScope().toString() +" , endpoint:"+endpoint);
		
		//let's submit to workflow engine
		WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope,endpoint );			
		// Bulk jobs use the same adaptJDL call as single jobs; only the description and the
		// resources differ.
		String executionId = wf.adaptJDL(params);
		logger.info("Submitted OCR job successfully  (ExecutionId: "+executionId+" Scope: "+Scope+" WFE Endpoint: "+endpoint+")");

		
		//now, create an OCR resource to represent this service 
		CYTATOStatefulPortTypeContext ptcxt= StatefulContext.getPortTypeContext();
		GCUBEWSHome home=ptcxt.getWSHome();
		GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());		
		String jobName=request.getJobName();
		String statusDescription="OCR bulk job is running in cytato node";
		String submitDate=ServiceUtils.getStringDate();
		String lastPollDate=submitDate;
		Boolean complete=false;
		Boolean bulk=true;
		
		String ssid="";
		String owner=request.getOwner();
		logger.debug("OCR creating resource now");
		// The same layout as the single-job resource, but with the bulk flag set to true and a
		// bulk status text.
		OCRServiceResource resource =  (OCRServiceResource) home.create(key, 	new Object[] {jobName, statusDescription, submitDate, lastPollDate ,complete, bulk, ssid, ssid, ssid, ssid, "", ""  , executionId, endpoint,owner, Scope});	
		resource.store();		
		logger.debug("OCR resource was created (submited: "+resource.getSubmitDate()+" , executionId:" + resource.getExecutionId()+  resource.getEngineUrl()+ ")");
		 										
		SubmitResponse response=new SubmitResponse();
		response.setEndpointReference(resource.getEPR());
		
		return response;
	}
	
	
	/**
	 * Builds and submits a bulk grid job: the proxy, the PDF zip and the script are sent, and
	 * ocropus is downloaded on the node from the configured location.
	 */
	public SubmitResponse submitGridBulk(SubmitBulk request) throws Exception{
		logger.debug("submitGridBulk() was  called " );
		//set default jobname
		if(request.getJobName()==null)
			request.setJobName("");
		//set default language
		if(request.getLanguage()==null)
			request.setLanguage(LanguageEnumType.eng);
		
		String ocropusLocation=ServiceContext.getOcropusSoftwareDownloadLocation();
		logger.debug("Will download ocropus from: "+ocropusLocation);
		
		GRIDParams params= new GRIDParams();
		GRIDConfig conf=new GRIDConfig();
		conf.setChokePerformanceEvents(true);
		conf.setChokeProgressEvents(true);
		conf.setTimeout(-1);
		params.setConfig(conf);
		
		GRIDResource r=null;
		List<GRIDResource> resourceslst=new ArrayList<GRIDResource>();
		
		String additionalGridRequirement=ServiceContext.getUniqueCEGridRequirement();
				
		// The sandbox names are fixed and there is no options file; the download location and the
		// extra requirement are put in as in submitGrid.
		String jdlDescription ="[\n"+
			"    Type = \"Job\";\n"+
			"    JobType = \"Normal\";\n"+
			"    Executable = \"ocrjobbulk_grid.sh\";\n"+
			"    Arguments = \""+ocropusLocation+"\";\n"+
			"    StdOutput = \"job.out\";\n"+
			"    StdError = \"job.err\";\n"+
			"    VirtualOrganisation = \"d4science.research-infrastructures.eu\";\n\n"+
			"    InputSandbox = { \"input_pdfs.zip\", \"ocrjobbulk_grid.sh\" };\n"+
			"    OutputSandbox = { \"pdfs.zip\", \"hocrs.zip\" , \"job.out\", \"job.err\"};\n"+
			" \n"+
			"    Requirements = other.GlueHostOperatingSystemName == \"ScientificSL\" && other.GlueHostOperatingSystemRelease >= 5.0 "+additionalGridRequirement+" \n" +
			" \n"+
			"]";

		jdlDescription=jdlDescription.replaceAll("@", request.getInputResource().getResourceKey());
		logger.debug("JDL is: \n"+jdlDescription);		
		r=new GRIDResource();
		// As in submitGrid, the JDL is sent as a JDL-typed resource named ocr.jdl.
		r.setResourceKey("ocr.jdl");
		r.setResourceType("JDL");
		r.setResourceAccess("InMessageString");
		r.setInMessageStringPayload(jdlDescription);
		resourceslst.add(r);
		
		//proxy
		r=new GRIDResource();
		r.setResourceKey("userProxy");
		r.setResourceType("UserProxy");
		r.setResourceAccess("InMessageBytes");
		r.setInMessageBytePayload(request.getGridProxy());
		resourceslst.add(r);
		
		//input pdfs zip file
		r=new GRIDResource();
				
		// The input is renamed input_pdfs.zip to match the InputSandbox, whatever its original
		// key.
		r.setResourceKey("input_pdfs.zip");
		r.setResourceAccess(request.getInputResource().getResourceAccess());
		r.setResourceReference(request.getInputResource().getResourceReference());
		r.setInMessageBytePayload(request.getInputResource().getInMessageBytePayload());
		r.setInMessageStringPayload(request.getInputResource().getInMessageStringPayload());
		r.setResourceType("InData");
		resourceslst.add(r);
			
		
		String ocrJobShFileName=System.getenv("GLOBUS_LOCATION")+"/ocrjobbulk_grid.sh";
		// The rest of the method depends on this check; a missing script skips the engine call and
		// throws in the else branch.
		if( ServiceUtils.fileExists(ocrJobShFileName))
		{
			//object of RESOURCETYPE INDATA, ACCESS TYPE byte
			r=new GRIDResource();
			r.setResourceKey("ocrjobbulk_grid.sh");
			r.setResourceType("InData");						
			r.setResourceAccess("InMessageBytes");
			r.setInMessageBytePayload(ServiceUtils.GetByteFilePayload(ocrJobShFileName));
			resourceslst.add(r);
			
				
			//there is no ocr options job file for this ocr job
			
			//output
			r=new GRIDResource();
			// The four outputs use Reference access with no reference set, as in the single grid
			// job.
			r.setResourceKey("pdfs.zip");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey("hocrs.zip");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey("job.out");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");
			resourceslst.add(r);
			
			r=new GRIDResource();
			r.setResourceKey("job.err");
			r.setResourceType("OutData");
			r.setResourceAccess("Reference");						
			resourceslst.add(r);
			
			
			//Print the resources send to engine
			for(int i=0;i < resourceslst.size();i++)
			{
				logger.debug("Resource "+i+": Key:"+ resourceslst.get(i).getResourceKey() +" Type:"+ resourceslst.get(i).getResourceType()+" Access: "+resourceslst.get(i).getResourceAccess() );
			}
						
			// This path sends eight resources: JDL, proxy, input zip, script and the four outputs.
			params.setGridResources(resourceslst.toArray(new GRIDResource[0]));
		
		
		logger.info("Locating Workflow Engine to submit OCR grid bulk job");
		String Scope= ServiceContext.getContext().getScope().toString();
		String endpoint= ServiceUtils.GetWorkflowEngineEndpoint(Scope);
		logger.info("Selected Workflow Engine for OCR grid bulk job: "+endpoint);		
		logger.info("Submitting OCR bulk job in grid to Workflow Engine (scope:"+ServiceContext.getContext().getScope().toString() +" , endpoint:"+endpoint);
		
		//let's submit to workflow engine
		WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope,endpoint );			
		// The resource is created only after adaptGRID returns an execution id.
		String executionId = wf.adaptGRID(params);
		logger.info("Submitted OCR bulk job in grid successfully  (ExecutionId: "+executionId+" Scope: "+Scope+" WFE Endpoint: "+endpoint+")");

		
		//now, create an OCR resource to represent this service
		CYTATOStatefulPortTypeContext ptcxt= StatefulContext.getPortTypeContext();
		GCUBEWSHome home=ptcxt.getWSHome();
		GCUBEWSResourceKey key = ptcxt.makeKey(uuidGen.nextUUID());
				
		String jobName=request.getJobName();
		String statusDescription="OCR bulk job is running in grid";
		String submitDate=ServiceUtils.getStringDate();
		String lastPollDate=submitDate;
		Boolean complete=false;
		Boolean bulk=true;
		String ssid="";
		String owner=request.getOwner();
	
		logger.debug("OCR creating resource for OCR bulk grid job now");
		// The same positional layout as in the other paths, with a grid bulk status text and the
		// bulk flag set to true.
		OCRServiceResource resource =  (OCRServiceResource) home.create(key, 	new Object[] {jobName, statusDescription, submitDate, lastPollDate ,complete, bulk, ssid, ssid, ssid, ssid, "", "" , executionId, endpoint,owner, Scope});	
		resource.store();		
		logger.debug("OCR resource was created (submited: "+resource.getSubmitDate()+" , executionId:" + resource.getExecutionId()+  resource.getEngineUrl()+ ")");
		 										
		SubmitResponse response=new SubmitResponse();
		response.setEndpointReference(resource.getEPR());
		return response;
		
		}
		else
		{
			// Reached only when the bulk grid script is missing from the GLOBUS_LOCATION
			// directory.
			logger.error("ocrjobbulk_grid.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));
			throw new Exception("ocrjobbulk_grid.sh script must exist under "+System.getenv("GLOBUS_LOCATION"));			
		}
	}
	
	//get the service context
	@Override
	protected CYTATOServiceContext getServiceContext() {
		// Returns the same service context that the submit methods use directly, so scope values
		// from both sources agree.
		return ServiceContext.getContext();
	}

}
