package org.cytato.execution.refextractservice.stubs;

/**
 * The status of a submitted job.
 */
public class StatusResponseType {

	private String jobName;
	private String statusDescription;
	private String submitDate;
	private String lastPollDate;
	private boolean completed;
	private String outputSSID;
	private String joboutSSID;
	private String joberrSSID;
	private String error;
	private String errorDetails;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public String getLastPollDate() {
		return lastPollDate;
	}

	public void setLastPollDate(String lastPollDate) {
		this.lastPollDate = lastPollDate;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getOutputSSID() {
		return outputSSID;
	}

	public void setOutputSSID(String outputSSID) {
		this.outputSSID = outputSSID;
	}

	public String getJoboutSSID() {
		return joboutSSID;
	}

	public void setJoboutSSID(String joboutSSID) {
		this.joboutSSID = joboutSSID;
	}

	public String getJoberrSSID() {
		return joberrSSID;
	}

	public void setJoberrSSID(String joberrSSID) {
		this.joberrSSID = joberrSSID;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorDetails() {
		return errorDetails;
	}

	public void setErrorDetails(String errorDetails) {
		this.errorDetails = errorDetails;
	}
}
