/*
 * Snapshot of one indexing job returned by the status call. It carries the names and locations
 * from the request, the dates as strings, the completion flag and the IDs under which the job's
 * outputs are stored. Callers poll it by calling status again until completed is true, as the test
 * does up to 100 times at 100 ms apart.
 */
package org.cytato.execution.indexerservice.stubs;

/**
 * The status of a submitted indexing job.
 */
public class StatusResponseType
{
	private String jobName;
	/**
	 * Reads "Indexer Job is running" right after submission and "Indexer Job has completed" once
	 * completed is set, as the test checks.
	 */
	private String statusDescription;
	private String inputLocation;
	private String outputLocation;
	private String submitDate;
	/**
	 * Matches the last poll date kept on the job's resource, so it survives a reload of the
	 * resource home.
	 */
	private String lastPollDate;
	private boolean completed;
	/**
	 * The three IDs are the execution ID followed by /0, /1 and /2, for the output archive,
	 * standard output and standard error in that order.
	 */
	private String outputArchiveStorageSystemId;
	private String stdOutStorageSystemId;
	private String stdErrStorageSystemId;
	private String error;
	private String errorDetails;

	public String getJobName()
	{
		return jobName;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getStatusDescription()
	{
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription)
	{
		this.statusDescription = statusDescription;
	}

	public String getInputLocation()
	{
		return inputLocation;
	}

	public void setInputLocation(String inputLocation)
	{
		this.inputLocation = inputLocation;
	}

	public String getOutputLocation()
	{
		return outputLocation;
	}

	public void setOutputLocation(String outputLocation)
	{
		this.outputLocation = outputLocation;
	}

	public String getSubmitDate()
	{
		return submitDate;
	}

	public void setSubmitDate(String submitDate)
	{
		this.submitDate = submitDate;
	}

	public String getLastPollDate()
	{
		return lastPollDate;
	}

	public void setLastPollDate(String lastPollDate)
	{
		this.lastPollDate = lastPollDate;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}

	public String getOutputArchiveStorageSystemId()
	{
		return outputArchiveStorageSystemId;
	}

	public void setOutputArchiveStorageSystemId(String outputArchiveStorageSystemId)
	{
		this.outputArchiveStorageSystemId = outputArchiveStorageSystemId;
	}

	public String getStdOutStorageSystemId()
	{
		return stdOutStorageSystemId;
	}

	public void setStdOutStorageSystemId(String stdOutStorageSystemId)
	{
		this.stdOutStorageSystemId = stdOutStorageSystemId;
	}

	public String getStdErrStorageSystemId()
	{
		return stdErrStorageSystemId;
	}

	public void setStdErrStorageSystemId(String stdErrStorageSystemId)
	{
		this.stdErrStorageSystemId = stdErrStorageSystemId;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getErrorDetails()
	{
		return errorDetails;
	}

	public void setErrorDetails(String errorDetails)
	{
		this.errorDetails = errorDetails;
	}
}
