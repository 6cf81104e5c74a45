/*
 * GWT RPC servlet behind the grid job pages. submitGridJob turns the client bean into workflow
 * engine stubs and inlines uploaded file contents. It submits through a scoped proxy, records the
 * job in the DAO, writes a placeholder plan file and starts a poller. Status, delete and plan
 * calls check ownership against the ASL session's username through getJobStatus. The ASL session
 * is found per request from the HTTP session id and its "username" attribute, and the DAO sits in
 * a static field set by the constructor.
 */
package org.cytato.execution.gridjobsmanagement.gwt.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.log4j.Logger;
import org.cytato.application.framework.core.session.ASLSession;
import org.cytato.application.framework.core.session.SessionManager;
import org.cytato.application.framework.core.util.ServiceUtils;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.execution.gridjobsmanagement.gwt.client.GridJobManagerService;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.Utils;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.statuspoller.GridJobsPoller;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDParamsBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.EventsInfoBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobOutputBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobStatusBean;
import org.cytato.execution.workflowengine.service.stubs.GRIDConfig;
import org.cytato.execution.workflowengine.service.stubs.GRIDParams;
import org.cytato.execution.workflowengine.service.stubs.GRIDResource;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;
import org.cytato.execution.workflowengine.service.stubs.service.WorkflowEngineServiceAddressingLocator;

public class GridJobManagerServiceImpl extends RemoteServiceServlet implements GridJobManagerService {
	private static Logger logger = Logger.getLogger(GridJobManagerServiceImpl.class);

	private static final long serialVersionUID = -6498183735356114561L;
	
	/**
	 * 10*60*1000 = 600000 ms, ten minutes, used as the invocation timeout of every engine proxy.
	 */
	private static final int DefaultInvocationTimeout=10*60*1000;
	/**
	 * Shared by all instances and reassigned on each construction; it stays null if getInstance
	 * throws, since the constructor only logs.
	 */
	private static GridJobsDAO dao = null;
	
	public GridJobManagerServiceImpl(){
		try{
			dao = GridJobsDAO.getInstance();
		}catch (Exception e){
			logger.error("Error gettin dao to db: ", e);
		}
	}
	
	/**
	 * Returns input names prefixed "I", then output names prefixed "O", in the order found. Each
	 * match runs from the word InputSandbox or OutputSandbox to the next ';'. For example,
	 * InputSandbox = {"a.sh", "b.txt"}; yields Ia.sh and Ib.txt. Entries not wrapped in double
	 * quotes are dropped, and any exception yields an empty list.
	 */
	@Override
	public List<String> getResourcesFromJDL(String jdl) {
		
		try{
			List<String> set = new ArrayList<String>();
			
			// INPUTS
			Pattern pattern = Pattern.compile("\\bInputSandbox[^;]*;");
			Matcher matcher = pattern.matcher(jdl);
			while(matcher.find()) {	
				String subString = jdl.substring(matcher.start(), matcher.end());			
				// A sandbox of a single name may be given without braces, e.g. InputSandbox = "run.sh";
				String res = subString.indexOf('{')<0 || subString.lastIndexOf('}')<subString.indexOf('{') ? subString.substring(subString.indexOf('=')+1,subString.length()-1)
						: subString.substring(subString.indexOf('{')+1,subString.lastIndexOf('}'));
				
				String [] splitted = res.split(",");
				
				for (int i=0;i<splitted.length;i++){
					splitted[i]=splitted[i].trim();
					// The two-character minimum keeps a lone quote from being treated as both
					// opening and closing quote.
					if (splitted[i].length()>=2 && splitted[i].charAt(0)=='"' && splitted[i].charAt(splitted[i].length()-1)=='"'){ // STRIP " AND ADD PRECEDING I
						splitted[i]=splitted[i].substring(1,splitted[i].length()-1);
						splitted[i]="I"+splitted[i];
						set.add(splitted[i]);
					}
				}
			}
			
			// OUTPUTS
			pattern = Pattern.compile("\\bOutputSandbox[^;]*;");
			// Same parsing as the input block, applied to OutputSandbox and tagged "O".
			matcher = pattern.matcher(jdl);
			while(matcher.find()) {	
				String subString = jdl.substring(matcher.start(), matcher.end());			
				// A sandbox of a single name may be given without braces, e.g. InputSandbox = "run.sh";
				String res = subString.indexOf('{')<0 || subString.lastIndexOf('}')<subString.indexOf('{') ? subString.substring(subString.indexOf('=')+1,subString.length()-1)
						: subString.substring(subString.indexOf('{')+1,subString.lastIndexOf('}'));
				
				String [] splitted = res.split(",");
				
				for (int i=0;i<splitted.length;i++){
					splitted[i]=splitted[i].trim();
					if (splitted[i].length()>=2 && splitted[i].charAt(0)=='"' && splitted[i].charAt(splitted[i].length()-1)=='"'){ // STRIP " AND ADD PRECEDING O
						splitted[i]=splitted[i].substring(1,splitted[i].length()-1);
						splitted[i]="O"+splitted[i];
						set.add(splitted[i]);
					}
				}
			}
			
			return set;
		
		}catch (Exception ex){
			return new ArrayList<String>();
		}
	}
	
	
	/**
	 * Every resource is resolved and validated before anything is submitted, so a missing or
	 * misplaced upload aborts with no engine call. The DAO record, plan file and poller are
	 * created only after the engine returns an id.
	 */
	@Override
	public String submitGridJob(GRIDParamsBean p) throws Exception{
		
		logger.debug("Logger: Submitting grid job with parameters:"+p.toString());
		
		GRIDParams params = new GRIDParams();
		GRIDConfig conf = new GRIDConfig();
		
		conf.setChokePerformanceEvents(p.getConf().isChokePerformanceEvents());
		conf.setChokeProgressEvents(p.getConf().isChokeProgressEvents());
		conf.setRetryOnErrorPeriod(p.getConf().getRetryOnErrorPeriod());
		conf.setRetryOnErrorTimes(p.getConf().getRetryOnErrorTimes());
		conf.setTimeout(p.getConf().getTimeout());
		conf.setWaitPeriod(p.getConf().getWaitPeriod());
		
		params.setConfig(conf);
		
		// One stub resource per client resource, kept at the same index.
		GRIDResource[] resources = new GRIDResource[p.getResources().length];
		
		for (int i=0;i<p.getResources().length;i++){
			GRIDResource res = new GRIDResource();
			res.setInMessageStringPayload(p.getResources()[i].getInMessageStringPayload());
			res.setResourceAccess(p.getResources()[i].getResourceAccess());
			res.setResourceKey(p.getResources()[i].getResourceKey());
			res.setResourceReference(p.getResources()[i].getResourceReference());
			res.setResourceType(p.getResources()[i].getResourceType());
			
			// In this case and the UserProxy case, the payload field holds the path of an uploaded
			// file. The path must resolve inside the DAO's uploaded-files folder, and it is then
			// replaced by the file's text, so the engine receives content rather than a path.
			// Other resources pass through unchanged.
			if ((res.getResourceAccess().equals("InMessageString")) && (res.getResourceType().equals("InData"))){ // GET FILE PAYLOAD
				if (res.getInMessageStringPayload()==null || res.getInMessageStringPayload().equals("")){
					throw new Exception("You must upload file of resource with key:"+res.getResourceKey());
				}
				if (!isInsideFolder(dao.getUploadedFilesLocation(), res.getInMessageStringPayload()))
					throw new Exception("No uploaded file " + res.getInMessageStringPayload());
				String filePayload = Utils.getStringFilePayload(res.getInMessageStringPayload());
				res.setInMessageStringPayload(filePayload);
			}else if (res.getResourceType().equals("UserProxy")){ // GET FILE PAYLOAD
				if (res.getInMessageStringPayload()==null || res.getInMessageStringPayload().equals("")){
					throw new Exception("You must upload file of proxy");
				}
				if (!isInsideFolder(dao.getUploadedFilesLocation(), res.getInMessageStringPayload()))
					throw new Exception("No uploaded file " + res.getInMessageStringPayload());
				String filePayload = Utils.getStringFilePayload(res.getInMessageStringPayload());
				res.setInMessageStringPayload(filePayload);
			}
			
			resources[i] = res;
		}
		
		params.setGridResources(resources);
		
		
		
		// SUBMIT TO WE
		String jobId = null;
		
		// getASLSession throws when no session matches, so a missing session fails here, before
		// any engine call.
		String scope = getASLSession().getScopeName();
		String endpoint = this.getWorkflowEngineEndpoint();
		
		WorkflowEngineServicePortType wf = this.getPortTypeFromEndpoint(scope, endpoint);
		try{
			jobId = wf.adaptGRID(params);
		}catch (Exception e){
			logger.error("Error while submitting job to WFE with endpoint:" + endpoint + " scope:" + scope,e);
			throw new Exception("Error occured and grid job was not submitted",e);
		}
		
		// The prefix is cut to its first 30 characters and joined with ':'; an empty prefix adds
		// nothing. For example, prefix "run" and engine id "42" give "run:42". This combined id is
		// the one stored, used to name the plan file, handed to the poller and returned.
		if (p.getPrefixOfJobId().length()>30){
			jobId=p.getPrefixOfJobId().substring(0,30)+(((!p.getPrefixOfJobId().equals(""))?":":""))+jobId;
		}else{
			jobId=p.getPrefixOfJobId()+(((!p.getPrefixOfJobId().equals(""))?":":""))+jobId;
		}
		
		logger.debug("GridJob was submitted with jobId='"+jobId+"'");
		
		
		// NEED TO STORE IT DB
	
		dao.storeNewGridJob(new GridJobBean(getASLSession().getUsername(),jobId,endpoint,getASLSession().getScopeName(),
							p.getConf().getThreadPollPeriod(),
							new EventsInfoBean(jobId,""),
							new ArrayList<JobOutputBean>(),
							new JobStatusBean(jobId,false,new Timestamp(new Date().getTime()),new Timestamp(new Date().getTime()),"","","")
							)
							);
		
		// Writes a "No plan" placeholder under the job id, so the plan file named after this id
		// exists from submission on.
		Utils.writeStringFilePayload(dao.getPlansLocation()+"/"+jobId+".plan.xml", "No plan");
		
		logger.debug("Starting polling thread for gridjob with jobId='"+jobId+"'");
		// The poller gets the same proxy and scope, both choke flags, the plan flag and the poll
		// period chosen by the client.
		GridJobsPoller.startPollerForJob(jobId, wf, scope, p.getConf().isChokePerformanceEvents(), p.getConf().isChokeProgressEvents(), p.isRetrievePlan(), p.getConf().getThreadPollPeriod());
		
		return jobId;	
	}
	
	@Override
	public List<String> getJobIdsOfUser() throws Exception{
		String userName = null;
		String scope = null;
		try{
			userName = getASLSession().getUsername();
			scope = getASLSession().getScopeName();
		}catch (Exception ex){
			logger.error("Could not get username/scope of user"+ ex.getMessage());
			throw ex;
		}
		// The DAO lookup is filtered by both username and scope, so jobs from another scope are
		// not listed.
		return dao.getGridJobIdsOfUser(userName,scope);
	}
	
	@Override
	public GridJobBean getJobStatus(String jobId) throws Exception{
		// An unknown id is returned as null without error; only a known job owned by someone else
		// throws.
		GridJobBean job = dao.getGridJob(jobId);
		if (job != null && !job.getUserName().equals(getUsername()))
			throw new Exception("Job " + jobId + " is not a job of user " + getUsername());
		return job;
	
	}
	
	@Override
	public void deleteJobInfo(String jobId) throws Exception{
		getJobStatus(jobId); // refuses another user's job
		// Runs only after the ownership check passes; a job the DAO does not report as completed
		// is refused, so its record stays.
		if (!dao.isGridJobCompleted(jobId)){
			throw new Exception(" job is still running");
		}
		dao.deleteGridJob(jobId);
	}
	
	/**
	 * Uses the same session lookup as getASLSession but with a different error message.
	 */
	private String getWorkflowEngineEndpoint() throws Exception { // retrieve WorkflowEngineService endpoint through the ASL session
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		String username = httpSession.getAttribute("username").toString();
		
		ASLSession session = SessionManager.getInstance().getASLSession(httpSession.getId(), username);
    	if(session == null)
		  throw new Exception("ASLSession could not be found");
    	// Looks up the WorkflowEngineService address in the "Execution" service class through the
    	// ASL session, passing "SIMPLE" as given.
    	String endpoint = ServiceUtils.getEprAddressOfService("Execution","WorkflowEngineService","SIMPLE",session);
		
		return endpoint;
	}
	
	private WorkflowEngineServicePortType getPortTypeFromEndpoint(String scope,String endpoint) throws Exception{
		try{
			EndpointReferenceType endpointT = new EndpointReferenceType();
			endpointT.setAddress(new Address(endpoint));
			WorkflowEngineServiceAddressingLocator wflocator = new WorkflowEngineServiceAddressingLocator();
			WorkflowEngineServicePortType wf = wflocator.getWorkflowEngineServicePortTypePort(endpointT);
			// Wraps the stub in a proxy bound to the caller's scope with the ten-minute timeout
			// and an empty security manager array. Both adaptGRID and the poller use this proxy.
			wf = (WorkflowEngineServicePortType) CYTATORemotePortTypeContext.getProxy(wf,CYTATOScope.getScope(scope),DefaultInvocationTimeout,new CYTATOSecurityManager[0]);
		
			return wf;
		}catch (Exception e){
			// Any failure while building the proxy is wrapped with its cause kept.
			throw new Exception(e);
		}	
	}
	
	// accessor method for session manager
	private ASLSession getASLSession() throws Exception {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		// A missing "username" attribute makes toString throw a NullPointerException before the
		// null check below is reached.
		String username = httpSession.getAttribute("username").toString();
		ASLSession session = SessionManager.getInstance().getASLSession(httpSession.getId(), username);
	    
		if (session == null){
			logger.error("Could not get ASLSession");
			throw new Exception("D4Session could not be found");
		}
	    
		return session;
	}


	@Override
	public String retrievePlan(String jobId) throws Exception {
		
		try {
		
			// Any failure here or below, including an ownership refusal, is replaced by the
			// generic message at the catch, and its cause is dropped.
			getJobStatus(jobId); // refuses another user's job
			String plansLocation = GridJobsDAO.getInstance().getPlansLocation();
			String planFilename = plansLocation+"/"+jobId+".plan.xml";
			
			if (!isInsideFolder(plansLocation, planFilename))
				throw new Exception("Invalid jobId " + jobId);
			
			logger.debug("Getting file with name:"+planFilename);
		
			return (Utils.getStringFilePayload(planFilename));
			
		}catch (Exception e){
			throw new Exception("Could not retrieve plan from filesystem");
		}
	}
	
	/**
	 * Same canonical-prefix test as in FileDownloadServlet; it is used both for plan files and for
	 * uploaded-file paths during submission.
	 */
	private static boolean isInsideFolder(String folder, String filename) throws IOException {
		String base = new File(folder + "/").getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separator;
		return new File(filename).getCanonicalPath().startsWith(base);
	}


	@Override
	public String getContentLink(String uri) throws Exception { // builds a link to the ContentViewer of the application support layer

		String link = null;
		
		try {
			HttpServletRequest request = this.getThreadLocalRequest();
		
			// URLEncoder uses form encoding, so a space in the URI becomes "+". Scheme, host and
			// port come from the current request, and the width and height are fixed at 500.
			link = request.getScheme() + "://" + request.getServerName() +":" + request.getServerPort()+"/applicationSupportLayerHttp/ContentViewer?documentURI="+URLEncoder.encode(uri,"UTF-8")+"&username="+URLEncoder.encode(getUsername(),"UTF-8")+"&width=500&height=500&options=EQUAL";
			
			logger.debug("Created content link -> "+link);
			
		}catch (Exception ex){
			throw new Exception("Could not create content link:"+ex.getMessage());
		}
		return link;
	}


	@Override
	public String getUsername() throws Exception {
		return (this.getASLSession().getUsername());
	}
	
	@Override
	public String getScope() throws Exception {
		// Returns the scope object's toString form, whereas submission records getScopeName.
		return (this.getASLSession().getScope().toString());
	}

	
}
