package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class defines the information about a resource which is used when
 * java web service and WorkflowEngine are used.
 */
public class GRIDResourceBean implements IsSerializable {
	
	private String resourceType;
	private String resourceKey;
	private String resourceAccess;
	private String resourceReference;
	
	private String inMessageStringPayload;
	
	/**
	 * This constructor sets all the Strings to "" (empty String)
	 */
	public GRIDResourceBean(){
		
		this("","","","","");
	
	}
	
	/**
	 * The String are going to be set to the parameters of this method with
	 * the order of the parameters respecting the order of the private Strings
	 * of the class
	 */
	GRIDResourceBean(String type, String key, String access, String reference, String payload) {
		
		this.resourceType=type;
		this.resourceKey=key;
		this.resourceAccess=access;
		this.resourceReference=reference;
		this.inMessageStringPayload=payload;
		
		
	}
	
	
	public String getResourceType() {
		return resourceType;
	}


	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}


	public String getResourceKey() {
		return resourceKey;
	}


	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}


	public String getResourceAccess() {
		return resourceAccess;
	}


	public void setResourceAccess(String resourceAccess) {
		this.resourceAccess = resourceAccess;
	}


	public String getResourceReference() {
		return resourceReference;
	}


	public void setResourceReference(String resourceReference) {
		this.resourceReference = resourceReference;
	}


	public String getInMessageStringPayload() {
		return inMessageStringPayload;
	}


	public void setInMessageStringPayload(String inMessageStringPayload) {
		this.inMessageStringPayload = inMessageStringPayload;
	}
	
	public String toString(){
		 
		StringBuffer buffer=new StringBuffer();
		buffer.append("GridResourceBean object \n");
		 buffer.append("resourceType:      "+this.getResourceType()+"\n");
		 buffer.append("resourceKey:       "+this.getResourceKey()+"\n");
		 buffer.append("resourceAccess:    "+this.getResourceAccess()+"\n");
		 buffer.append("resourceReference: "+this.getResourceReference()+"\n");
		 // The payload starts on its own line because it may span several lines.
		 buffer.append("inMessageStringPayload: \n"+this.getInMessageStringPayload()+"\n");
		 
		 return buffer.toString();
	 }


}
