/*
 * initialise fills every property positionally from one argument list. The synchronized getters
 * read the single stored value back as a String, exposing only the submit date, execution ID and
 * engine URL here.
 */
package org.cytato.execution.ocrservice;

import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.globus.wsrf.ResourceProperty;

/**
 * Stateful record of an OCR job: each field is a single-valued resource property, written by the
 * factory.
 */
public class OCRServiceResource extends GCUBEWSResource {

	private static CYTATOLog logger = new CYTATOLog(OCRServiceResource.class);

	public static final String RP_JOBNAME = "jobName";
	public static final String RP_STATUSDESCRIPTION = "statusDescription";
	public static final String RP_SUBMITDATE = "submitDate";
	public static final String RP_LASTPOLLDATE = "lastPollDate";
	public static final String RP_COMPLETED = "completed";
	public static final String RP_BULK = "bulk";
	public static final String RP_PDFSSID = "pdfSSID";
	public static final String RP_HOCRSSID = "hocrSSID";
	public static final String RP_JOBOUTSSID = "joboutSSID";
	public static final String RP_JOBERRSSID = "joberrSSID";
	public static final String RP_ERROR = "error";
	public static final String RP_ERRORDETAILS = "errorDetails";
	public static final String RP_EXECUTIONID = "executionId";
	public static final String RP_ENGINEURL = "engineUrl";
	public static final String RP_OWNER = "owner";
	public static final String RP_SUBSCOPE = "subScope";

	/**
	 * The order of names is the order of the values the factory creates a resource with.
	 */
	protected static final String[] RPNames = new String[] {RP_JOBNAME, RP_STATUSDESCRIPTION, RP_SUBMITDATE, RP_LASTPOLLDATE, RP_COMPLETED, RP_BULK,
			RP_PDFSSID, RP_HOCRSSID, RP_JOBOUTSSID, RP_JOBERRSSID, RP_ERROR, RP_ERRORDETAILS, RP_EXECUTIONID, RP_ENGINEURL, RP_OWNER, RP_SUBSCOPE};

	/**
	 * Needs exactly 16 values, in RPNames order; the two flags are stored as the text "true" or
	 * "false".
	 */
	protected void initialise(Object... args) throws Exception {
		logger.debug("Initialise of OCR Resource was called");
		// Example: 15 or 17 values, or a null array, throw IllegalArgumentException whose message
		// names 16.
		if (args == null || args.length != RPNames.length)
			throw new IllegalArgumentException("initialise() of OCRServiceResource must be called with " + RPNames.length + " arguments");
		for (int i = 0; i < RPNames.length; i++) {
			ResourceProperty property = getResourcePropertySet().get(RPNames[i]);
			// Clearing first keeps each property single-valued, so calling initialise again
			// replaces the values instead of appending to them.
			property.clear();
			// Non-Boolean values are stored as given, so the getters' String casts hold only if
			// Strings are passed for those properties.
			property.add(args[i] instanceof Boolean ? args[i].toString() : args[i]);
		}
	}

	/**
	 * Hands out the shared RPNames array itself, so a caller that modifies it changes the order
	 * initialise relies on.
	 */
	protected String[] getPropertyNames() {
		return RPNames;
	}

	public synchronized String getSubmitDate() {
		// get(0) reads the one value initialise stored.
		return (String) getResourcePropertySet().get(RP_SUBMITDATE).get(0);
	}

	public synchronized String getExecutionId() {
		return (String) getResourcePropertySet().get(RP_EXECUTIONID).get(0);
	}

	public synchronized String getEngineUrl() {
		return (String) getResourcePropertySet().get(RP_ENGINEURL).get(0);
	}
}
