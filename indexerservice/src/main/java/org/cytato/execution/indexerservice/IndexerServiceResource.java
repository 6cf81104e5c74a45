/*
 * Holds the state of one indexing job as sixteen resource properties, each kept as the only value
 * in its property list. initialise fills them from the positional array that the factory's submit
 * builds. The typed getters and setters read and replace these values, and the persistence
 * delegate writes and reads them in the same order. The completed flag is kept as the text "true"
 * or "false" and parsed back when read. Every accessor is synchronized on the resource, so one
 * synchronized accessor never sees another one's clear-and-add half done.
 */
package org.cytato.execution.indexerservice;

import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.globus.wsrf.ResourceProperty;

/**
 * Represents a IndexerService stateful resource.
 *  
 */
public class IndexerServiceResource extends GCUBEWSResource 
{
	static CYTATOLog logger = new CYTATOLog(IndexerServiceResource.class);
	
	//names of the IndexerService resource properties
	public static final String RP_JOBNAME = "jobName";
	public static final String RP_STATUSDESCRIPTION = "statusDescription";
	public static final String RP_SUBMITDATE = "submitDate";
	public static final String RP_LASTPOLLDATE = "lastPollDate";
	public static final String RP_COMPLETED = "completed";
	public static final String RP_STDOUTSTORAGESYSTEMID = "stdOutStorageSystemId";
	public static final String RP_STDERRSTORAGESYSTEMID = "stdErrStorageSystemId";
	public static final String RP_OUTPUTARCHIVESTORAGESYSTEMID = "outputArchiveStorageSystemId";
	public static final String RP_INPUTLOCATION = "inputLocation";
	public static final String RP_OUTPUTLOCATION = "outputLocation";
	public static final String RP_ERROR = "error";
	public static final String RP_ERRORDETAILS = "errorDetails";	
	public static final String RP_EXECUTIONID = "executionId";
	public static final String RP_ENGINEURL = "engineUrl";
	public static final String RP_OWNER = "owner";	
	public static final String RP_SUBSCOPE = "subScope";	
	
	/**
	 * The order of this array matches the initialise argument positions, for example index 4 is
	 * completed and index 15 is subScope. The debug dump in initialise walks it, and
	 * getPropertyNames returns it.
	 */
	protected static final String [] RPNames = new String [] 
	{
         RP_JOBNAME,
         RP_STATUSDESCRIPTION,
         RP_SUBMITDATE,
         RP_LASTPOLLDATE,
         RP_COMPLETED,
         RP_STDOUTSTORAGESYSTEMID,
         RP_STDERRSTORAGESYSTEMID,
         RP_OUTPUTARCHIVESTORAGESYSTEMID,
         RP_INPUTLOCATION,
         RP_OUTPUTLOCATION,
         RP_ERROR,
         RP_ERRORDETAILS,         
         RP_EXECUTIONID,
         RP_ENGINEURL,
         RP_OWNER,
         RP_SUBSCOPE
	};

	//IndexerService resource initialisation. defines property values for the Resource
	@SuppressWarnings("deprecation")
	protected void initialise(Object...args) throws Exception
	{
		// Exactly sixteen arguments are needed, one per property. A null array or any other count
		// throws before any property is set.
		if(args==null || args.length!=16)
			throw new IllegalArgumentException();

		try
		{
			logger.debug("Initialise() of IndexerServiceResource was called");
			//set the resource properties from the creation arguments
			this.setJobName((String)args[0]);
			this.setStatusDescription((String)args[1]);
			this.setSubmitDate((String)args[2]);
			this.setLastPollDate((String) args[3]);
			// args[4] is cast to Boolean and then unboxed for the boolean setter, so a null at
			// that position throws NullPointerException.
			this.setCompleted((Boolean)args[4]);
			this.setStdOutStorageSystemId((String)args[5]);
			this.setStdErrStorageSystemId((String)args[6]);
			this.setOutputArchiveStorageSystemId((String)args[7]);
			this.setInputLocation((String) args[8]);
			this.setOutputLocation((String) args[9]);
			this.setError((String) args[10]);
			this.setErrorDetails((String) args[11]);
			this.setExecutionId((String)args[12]);
			this.setEngineUrl((String) args[13]);
			this.setOwner((String) args[14]);
			this.setSubScope((String) args[15]);
		}
		catch(Exception ex)
		{
			logger.error("Error in initialize() of IndexerServiceResource" + ex.getMessage());
			throw ex;
		}

		// Builds text such as "(jobName: j statusDescription: Indexer Job is running ... )" by
		// reading back the first value of each property. The text is built even when debug logging
		// is off.
		String details = "(";
		for (int i = 0; i < RPNames.length; i ++)
		{
			details += RPNames[i] + ": " + this.getResourcePropertySet().get(RPNames[i]).get(0) + " ";
		}
		details +=")\n";
		logger.debug("Initialized IndexerService resource " + details);
	}

	//names of the resource properties
	protected String[] getPropertyNames()
	{
		// Returns the shared static array itself, so a caller that changes it changes the names
		// for every resource.
		return RPNames;
	}
	
	/**
	 * Like every setter here, it clears the property and then adds one value, so the list holds
	 * exactly one entry and the getter's get(0) returns the latest value.
	 */
	public synchronized void setJobName(String jobName) 
	{
		ResourceProperty property = getResourcePropertySet().get(RP_JOBNAME);
		property.clear();
		property.add(jobName);
	}
	
	public synchronized String getJobName() 
	{
		return (String)getResourcePropertySet().get(RP_JOBNAME).get(0);
	}
	
	public synchronized void setStatusDescription(String statusDescription) 
	{
		ResourceProperty property = getResourcePropertySet().get(RP_STATUSDESCRIPTION);
		property.clear();
		property.add(statusDescription);
	}
	
	public synchronized String getStatusDescription() 
	{
		return (String)getResourcePropertySet().get(RP_STATUSDESCRIPTION).get(0);
	}
	
	
	public synchronized void setSubmitDate(String date) 
	{
		ResourceProperty property = getResourcePropertySet().get(RP_SUBMITDATE);
		property.clear();
		property.add(date);
	}
	
	public synchronized String getSubmitDate() 
	{
		return (String)getResourcePropertySet().get(RP_SUBMITDATE).get(0);
	}
	
	public synchronized void setLastPollDate(String date) 
	{
		ResourceProperty property = getResourcePropertySet().get(RP_LASTPOLLDATE);
		property.clear();
		property.add(date);
	}
	
	public synchronized String getLastPollDate() 
	{
		return (String)getResourcePropertySet().get(RP_LASTPOLLDATE).get(0);
	}
	
	/**
	 * Stores the flag as the text "true" or "false", because the getter and the persistence
	 * delegate both work with that text.
	 */
	public synchronized void setCompleted(boolean completed)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_COMPLETED);
		property.clear();
		property.add(Boolean.toString(completed));
	}
	
	public synchronized boolean getCompleted() 
	{
		// parseBoolean returns true only for "true" in any letter case. Any other stored text,
		// including "null", reads as false.
		return Boolean.parseBoolean((String)getResourcePropertySet().get(RP_COMPLETED).get(0));
	}
	
	public synchronized void setStdOutStorageSystemId(String stdOutId)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_STDOUTSTORAGESYSTEMID);
		property.clear();
		property.add(stdOutId);
	}
	
	public synchronized String getStdOutStorageSystemId() 
	{
		return (String)getResourcePropertySet().get(RP_STDOUTSTORAGESYSTEMID).get(0);
	}

	public synchronized void setStdErrStorageSystemId(String stdErrId)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_STDERRSTORAGESYSTEMID);
		property.clear();
		property.add(stdErrId);
	}
	
	public synchronized String getStdErrStorageSystemId() 
	{
		return (String)getResourcePropertySet().get(RP_STDERRSTORAGESYSTEMID).get(0);
	}

	public synchronized void setOutputArchiveStorageSystemId(String outputArchiveId)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_OUTPUTARCHIVESTORAGESYSTEMID);
		property.clear();
		property.add(outputArchiveId);
	}
	
	public synchronized String getOutputArchiveStorageSystemId() 
	{
		return (String)getResourcePropertySet().get(RP_OUTPUTARCHIVESTORAGESYSTEMID).get(0);
	}
	
	public synchronized void setInputLocation(String input)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_INPUTLOCATION);
		property.clear();
		property.add(input);
	}
	
	public synchronized String getInputLocation() 
	{
		return (String)getResourcePropertySet().get(RP_INPUTLOCATION).get(0);
	}

	public synchronized void setOutputLocation(String output)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_OUTPUTLOCATION);
		property.clear();
		property.add(output);
	}
	
	public synchronized String getOutputLocation() 
	{
		return (String)getResourcePropertySet().get(RP_OUTPUTLOCATION).get(0);
	}
	
	public synchronized void setError(String error)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_ERROR);
		property.clear();
		property.add(error);
	}
	
	public synchronized String getError() 
	{
		return (String)getResourcePropertySet().get(RP_ERROR).get(0);
	}
	
	public synchronized void setErrorDetails(String errorDetails)
	{
		ResourceProperty property = getResourcePropertySet().get(RP_ERRORDETAILS);
		property.clear();
		property.add(errorDetails);
	}
	
	public synchronized String getErrorDetails() 
	{
		return (String)getResourcePropertySet().get(RP_ERRORDETAILS).get(0);
	}
			
	public synchronized void setExecutionId(String execId)
	{
		ResourceProperty property=getResourcePropertySet().get(RP_EXECUTIONID);
		property.clear();
		property.add(execId);	
	}
	
	public synchronized String getExecutionId()
	{
		return (String) getResourcePropertySet().get(RP_EXECUTIONID).get(0);
	}

	public synchronized void setEngineUrl(String engUrl)
	{
		ResourceProperty property=getResourcePropertySet().get(RP_ENGINEURL);
		property.clear();
		property.add(engUrl);	
	}
	
	public synchronized String getEngineUrl()
	{
		return (String) getResourcePropertySet().get(RP_ENGINEURL).get(0);
	}

	public synchronized void setOwner(String owner)
	{
		ResourceProperty property=getResourcePropertySet().get(RP_OWNER);
		property.clear();
		property.add(owner);	
	}
	
	public synchronized String getOwner()
	{
		return (String) getResourcePropertySet().get(RP_OWNER).get(0);
	}

	public synchronized void setSubScope(String subScope)
	{
		ResourceProperty property=getResourcePropertySet().get(RP_SUBSCOPE);
		property.clear();
		property.add(subScope);	
	}
	
	public synchronized String getSubScope()
	{
		return (String) getResourcePropertySet().get(RP_SUBSCOPE).get(0);
	}

}
