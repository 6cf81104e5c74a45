/*
 * Gathers what is known about one grid job: owner, endpoint, scope and poll interval, with its
 * events, status and outputs held as nested beans. Because it is IsSerializable and has a no-arg
 * constructor, GWT RPC can carry the whole tree in one piece. Getters return the stored objects
 * and list themselves, so changes made through them alter this bean.
 */
package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class GridJobBean implements IsSerializable{
	
	private String userName;
	private String jobId;
	private String endpoint;
	private String scope;
	/**
	 * Poll interval as a long, in milliseconds going by the default set below.
	 */
	private long pollPeriod;
	private EventsInfoBean events;
	private List<JobOutputBean> outputs;
	private JobStatusBean status;
	
	
	/**
	 * Fills every field, including an empty outputs list and fresh nested beans, so getters on a
	 * new instance return no null.
	 */
	public GridJobBean(){
		this.userName   = "";
		this.jobId      = "";
		this.endpoint   = "";
		this.scope      = "";
		this.pollPeriod = 5000; //5 seconds is the default
		this.events     = new EventsInfoBean();
		this.outputs    = new ArrayList<JobOutputBean>();
		this.status     = new JobStatusBean();
	}
	/**
	 * Arguments are stored as given, with no null checks or copies, so the caller's list and beans
	 * stay shared with this bean.
	 */
	public GridJobBean(String user,
			           String id,
			           String end,
			           String scope,
			           long pollPeriod,
			           EventsInfoBean events,
			           List<JobOutputBean> outputs,
			           JobStatusBean status){
		this.userName   = user;
		this.jobId      = id;
		this.scope      = scope;
		this.endpoint   = end;
		this.pollPeriod = pollPeriod;
		this.events     = events;
		this.outputs    = outputs;
		this.status     = status;
	}

	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String executionId) {
		this.jobId = executionId;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public EventsInfoBean getEvents() {
		return events;
	}
	public void setEvents(EventsInfoBean events) {
		this.events = events;
	}
	public JobStatusBean getStatus() {
		return status;
	}
	public void setStatus(JobStatusBean status) {
		this.status = status;
	}
	public List<JobOutputBean> getOutputs() {
		return outputs;
	}
	public void setOutputs(List<JobOutputBean> outputs) {
		this.outputs = outputs;
	}
	public void setPollPeriod(long pollPeriod){
		this.pollPeriod = pollPeriod;
	}
	public long getPollPeriod(){
		return this.pollPeriod;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	@Override
	public String toString(){
		StringBuffer buff=new StringBuffer();
		buff.append("jobId:      " + this.jobId + "\n")
		    .append("userName:   " + this.userName + "\n")
		    .append("endpoint:   " + this.endpoint + "\n")
		    .append("pollPeriod: " + this.pollPeriod + "\n")
		    .append("Events: \n").append(this.getEvents() + "\n")
		    .append("Status: \n").append(this.getStatus())
		    .append("Outputs: \n").append("-----------------------------------");
		// Only the full constructor or setOutputs can leave outputs null, and then this section
		// holds just the two runs of dashes.
		if(this.getOutputs() != null){
			for(JobOutputBean out : this.getOutputs()){
				// Each output adds its four lines and then a short divider, so two outputs give
				// two line blocks, each followed by nine dashes.
				buff.append(out);
				buff.append("---------");
			}
		}
		buff.append("-----------------------------------");
		return buff.toString();
	}
}
