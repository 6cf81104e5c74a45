/*
 * Holds the state of one refextract job as fourteen named resource properties, each meant to carry
 * one value. initialise fills them position by position from the array the factory passes to the
 * home's create, in the same order as RPNames. getPropertyNames hands that name list to the base
 * class. Every setter clears its property and adds one value, and every getter reads element 0, so
 * after a setter the getter returns exactly what was set. The accessors are synchronized on the
 * instance, so no other accessor sees a property between its clear and its add.
 */
package org.cytato.execution.refextractservice;

import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.globus.wsrf.ResourceProperty;

public class RefextractServiceResource extends GCUBEWSResource {

	private static CYTATOLog logger = new CYTATOLog(RefextractServiceResource.class);
	
	/**
	 * These strings are the keys used to fetch each property from the resource property set.
	 */
	public static final String RP_JOBNAME = "jobName";
	public static final String RP_STATUSDESCRIPTION = "statusDescription";
	public static final String RP_SUBMITDATE = "submitDate";
	public static final String RP_LASTPOLLDATE = "lastPollDate";
	public static final String RP_COMPLETED = "completed";
	public static final String RP_OUTPUTSSID = "outputSSID";
	public static final String RP_JOBOUTSSID = "joboutSSID";
	public static final String RP_JOBERRSSID = "joberrSSID";
	public static final String RP_ERROR = "error";
	public static final String RP_ERRORDETAILS = "errorDetails";
	public static final String RP_EXECUTIONID = "executionId";
	public static final String RP_ENGINEURL = "engineUrl";
	public static final String RP_OWNER = "owner";
	public static final String RP_SUBSCOPE = "subScope"; 
		
	/**
	 * The order here matches the argument positions read by initialise.
	 */
	protected static final String[] RPNames=new String[]{RP_JOBNAME,RP_STATUSDESCRIPTION,RP_SUBMITDATE,RP_LASTPOLLDATE,RP_COMPLETED,RP_OUTPUTSSID,RP_JOBOUTSSID,RP_JOBERRSSID,RP_ERROR,RP_ERRORDETAILS,RP_EXECUTIONID,RP_ENGINEURL,RP_OWNER,RP_SUBSCOPE};
	
	protected void initialise(Object... args) throws Exception {
		try{
			logger.debug("Initialise of Refextract Resource was called");
			// Exactly fourteen arguments are accepted; a null array or any other count fails.
			if (args==null || args.length!=14) throw new Exception("initialise() of RefextractServiceResource must be called with 13 arguments");		
			setJobName((String)args[0]);
			setStatusDescription((String)args[1]);
			setSubmitDate((String)args[2]);
			setLastPollDate((String)args[3]);
			// The Boolean is unboxed for setCompleted, so a null in this position throws
			// NullPointerException.
			setCompleted((Boolean)args[4]);
			setOutputSSID((String)args[5]);
			setJoboutSSID((String)args[6]);
			setJoberrSSID((String)args[7]);
			setError((String)args[8]);
			setErrorDetails((String)args[9]);
			setExecutionId((String)args[10]);
			setEngineUrl((String)args[11]);
			setOwner((String)args[12]);
			setSubScope((String)args[13]);
			
			logger.debug("Initialized ocr resource (submitDate: " + getSubmitDate() + " executionId: " + getExecutionId() + " )");
		}catch(Exception ex){
			logger.error("Error while initializing resource " + ex.getMessage() , ex);
		}
	}

	protected String[] getPropertyNames() {
		return RPNames;
	}
	
		
	/**
	 * Clearing before adding keeps a single value, so a repeated call replaces the old value
	 * rather than appending to it.
	 */
	public synchronized void setJobName(String jobName) {
		ResourceProperty property = getResourcePropertySet().get(RP_JOBNAME);
		property.clear();
		property.add(jobName);
	}
	public synchronized String getJobName() {
		return (String)getResourcePropertySet().get(RP_JOBNAME).get(0);
	}

	public synchronized void setStatusDescription(String statusDescription) {
		ResourceProperty property = getResourcePropertySet().get(RP_STATUSDESCRIPTION);
		property.clear();
		property.add(statusDescription);
	}
	public synchronized String getStatusDescription() {
		return (String)getResourcePropertySet().get(RP_STATUSDESCRIPTION).get(0);
	}
	
	public synchronized void setSubmitDate(String date) {
		ResourceProperty property = getResourcePropertySet().get(RP_SUBMITDATE);
		property.clear();
		property.add(date);
	}
	public synchronized String getSubmitDate() {
		return (String)getResourcePropertySet().get(RP_SUBMITDATE).get(0);
	}
	
	public synchronized void setLastPollDate(String date) {
		ResourceProperty property = getResourcePropertySet().get(RP_LASTPOLLDATE);
		property.clear();
		property.add(date);
	}
	public synchronized String getLastPollDate() {
		return (String)getResourcePropertySet().get(RP_LASTPOLLDATE).get(0);
	}

		
	/**
	 * The flag is stored as text, so true becomes "true".
	 */
	public synchronized void setCompleted(boolean completed) {
		ResourceProperty property = getResourcePropertySet().get(RP_COMPLETED);
		property.clear();
		property.add(Boolean.toString(completed));
	}
	public synchronized boolean getCompleted() {
		// Boolean.parseBoolean yields true only for "true" in any letter case; any other string,
		// including null, yields false.
		return Boolean.parseBoolean((String)getResourcePropertySet().get(RP_COMPLETED).get(0));
	}

	
	public synchronized void setOutputSSID(String ssid) {
		ResourceProperty property = getResourcePropertySet().get(RP_OUTPUTSSID);
		property.clear();
		property.add(ssid);
	}
	public synchronized String getOutputSSID() {
		return (String)getResourcePropertySet().get(RP_OUTPUTSSID).get(0);
	}
	
	public synchronized void setJoboutSSID(String ssid) {
		ResourceProperty property = getResourcePropertySet().get(RP_JOBOUTSSID);
		property.clear();
		property.add(ssid);
	}
	public synchronized String getJoboutSSID() {
		return (String)getResourcePropertySet().get(RP_JOBOUTSSID).get(0);
	}
	
	public synchronized void setJoberrSSID(String ssid) {
		ResourceProperty property = getResourcePropertySet().get(RP_JOBERRSSID);
		property.clear();
		property.add(ssid);
	}
	public synchronized String getJoberrSSID() {
		return (String)getResourcePropertySet().get(RP_JOBERRSSID).get(0);
	}

	
	public synchronized void setError(String error) {
		ResourceProperty property = getResourcePropertySet().get(RP_ERROR);
		property.clear();
		property.add(error);
	}
	public synchronized String getError() {
		return (String)getResourcePropertySet().get(RP_ERROR).get(0);
	}

	
	public synchronized void setErrorDetails(String errorDetails) {
		ResourceProperty property = getResourcePropertySet().get(RP_ERRORDETAILS);
		property.clear();
		property.add(errorDetails);
	}
	public synchronized String getErrorDetails() {
		return (String)getResourcePropertySet().get(RP_ERRORDETAILS).get(0);
	}

	public synchronized void setExecutionId(String execId) {
		ResourceProperty property = getResourcePropertySet().get(RP_EXECUTIONID);
		property.clear();
		property.add(execId);
	}
	public synchronized String getExecutionId() {
		return (String)getResourcePropertySet().get(RP_EXECUTIONID).get(0);
	}
	
	public synchronized void setEngineUrl(String engUrl) {
		ResourceProperty property = getResourcePropertySet().get(RP_ENGINEURL);
		property.clear();
		property.add(engUrl);
	}
	public synchronized String getEngineUrl() {
		return (String)getResourcePropertySet().get(RP_ENGINEURL).get(0);
	}
	
	public synchronized void setOwner(String owner) {
		ResourceProperty property = getResourcePropertySet().get(RP_OWNER);
		property.clear();
		property.add(owner);
	}
	public synchronized String getOwner() {
		return (String)getResourcePropertySet().get(RP_OWNER).get(0);
	}
	
	public synchronized void setSubScope(String scope) {
		ResourceProperty property = getResourcePropertySet().get(RP_SUBSCOPE);
		property.clear();
		property.add(scope);
	}
	public synchronized String getSubScope() {
		return (String)getResourcePropertySet().get(RP_SUBSCOPE).get(0);
	}
	
}
