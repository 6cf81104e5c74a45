/*
 * Describes one output of a grid job by its job id, key, sub-key and storage system id, all
 * strings, in a GWT RPC serializable form; GridJobBean holds a list of these and appends each
 * one's toString to its own.
 */
package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

public class JobOutputBean implements IsSerializable{
	
	private String jobId;
	private String key;
	private String subKey;
	private String storageSystemId;
	
	/**
	 * GWT RPC needs this no-arg constructor, and every field starts empty rather than null.
	 */
	public JobOutputBean(){
		this.jobId           = "";
		this.key             = "";
		this.subKey          = "";
		this.storageSystemId = "";
	}
	/**
	 * Values are stored unchecked, so a null argument prints as null in toString.
	 */
	public JobOutputBean(String jobId, String key, String subKey, String storageSystemId){
		this.jobId           = jobId;
		this.key             = key;
		this.subKey          = subKey;
		this.storageSystemId = storageSystemId;
	}
	
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getSubKey() {
		return subKey;
	}
	public void setSubKey(String subKey) {
		this.subKey = subKey;
	}
	public String getStorageSystemId() {
		return storageSystemId;
	}
	public void setStorageSystemId(String storageSystemId) {
		this.storageSystemId = storageSystemId;
	}
	
	@Override
	public String toString(){
		StringBuffer buff=new StringBuffer();
		buff.append("jobId:           " + this.jobId + "\n")
		    .append("key:             " + this.key + "\n")
		    .append("subKey:          " + this.subKey + "\n")
		    .append("storageSystemId: " + this.storageSystemId + "\n");
		return buff.toString();
	}
}
