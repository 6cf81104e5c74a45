/*
 * Tracks the state of one grid job: a completed flag, submit and last-poll timestamps, a plan
 * string, and an error message with details. It is GWT RPC serializable and sits inside
 * GridJobBean, whose toString inserts this bean's seven-line dump after the Status header.
 */
package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.sql.Timestamp;

public class JobStatusBean implements IsSerializable{
	
	private String jobId;
	private boolean completed;
	private Timestamp submitDate;
	private Timestamp lastPollDate;
	private String plan;
	private String error;
	private String errorDetails;

	/**
	 * Strings start empty but both timestamps start null, so a new status has no submit or poll
	 * time and callers must check them before use.
	 */
	public JobStatusBean(){
		this.jobId         = "";
		this.completed     = false;
		this.submitDate    = null;
		this.lastPollDate  = null;
		this.plan          = "";
		this.error         = "";
		this.errorDetails  = "";
	}
	public JobStatusBean(String      jobId,
			boolean     completed,
			Timestamp   submitDate,
			Timestamp   lastPollDate,
			String      plan,
			String      error,
			String      errorDetails){
		// Some fields go through setters and others are assigned directly; the setters only store
		// the value, so the result is the same either way.
		this.jobId         = jobId;
		this.setCompleted(completed);
		this.setSubmitDate(submitDate);
		this.setLastPollDate(lastPollDate);
		this.plan          = plan;
		this.setError(error);
		this.setErrorDetails(errorDetails);
	}
	
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getPlan() {
		return plan;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	public boolean isCompleted() {
		return completed;
	}
	public void setLastPollDate(Timestamp lastPollDate) {
		this.lastPollDate = lastPollDate;
	}
	public Timestamp getLastPollDate() {
		return lastPollDate;
	}
	public void setSubmitDate(Timestamp submitDate) {
		this.submitDate = submitDate;
	}
	public Timestamp getSubmitDate() {
		return submitDate;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getError() {
		return error;
	}
	public void setErrorDetails(String errorDetails) {
		this.errorDetails = errorDetails;
	}
	public String getErrorDetails() {
		return errorDetails;
	}
	
	@Override
	public String toString(){
		StringBuffer buff=new StringBuffer();
		// Timestamps print through Timestamp.toString in yyyy-mm-dd hh:mm:ss.fffffffff form, or as
		// null when unset.
		buff.append("jobId:        " + this.jobId + "\n")
		    .append("completed:    " + this.completed + "\n")
		    .append("submitDate:   " + this.submitDate + "\n")
		    .append("lastPollDate: " + this.lastPollDate + "\n")
		    .append("plan:         " + this.plan + "\n")
		    .append("error:        " + this.error + "\n")
		    .append("errorDetails: " + this.errorDetails + "\n");
		return buff.toString();
	}
}
