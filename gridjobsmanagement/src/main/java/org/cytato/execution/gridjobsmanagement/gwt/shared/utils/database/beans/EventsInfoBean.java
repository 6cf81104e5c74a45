/*
 * Carries a job id paired with a single free-text events string in a form GWT RPC can serialize;
 * GridJobBean embeds one and prints its toString.
 */
package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

public class EventsInfoBean implements IsSerializable{

	private String jobId;
	private String eventsInfo;
	
	/**
	 * GWT RPC rebuilds the bean through this no-arg constructor, and both fields start empty
	 * rather than null.
	 */
	public EventsInfoBean(){
		this.jobId      = "";
		this.eventsInfo = "";
	}
	public EventsInfoBean(String jobId, String eventsInfo){
		this.jobId      = jobId;
		this.eventsInfo = eventsInfo;
	}
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getEventsInfo() {
		return eventsInfo;
	}
	public void setEventsInfo(String eventInfo) {
		this.eventsInfo = eventInfo;
	}
	
	@Override
	public String toString(){
		StringBuffer buff=new StringBuffer();
		buff.append("jobId:     " + this.jobId + "\n")
		    .append("eventInfo: " + this.eventsInfo + "\n");
		return buff.toString();
	}
}
