/*
 * Holds the settings for submitting a job: a job id prefix, whether the plan is retrieved, a
 * GRIDConfigBean and an array of GRIDResourceBean, all sent through GWT RPC as IsSerializable. The
 * no-argument constructor fills every field with a non-null default. The full constructor stores
 * its arguments as given.
 */
package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class defines a set of parameters, which is important
 * for submiting a job.
 */
public class GRIDParamsBean implements IsSerializable {
	
	/**
	 * Prefix of the JobId
	 */
	private String prefixOfJobId;
	
	private boolean retrievePlan;
	
	
	private GRIDConfigBean conf;
	
	private GRIDResourceBean[] resources;
	
	/**
	 * This is the default constructor for this class
	 */
	public GRIDParamsBean(){
		
		this.setPrefixOfJobId("");
		this.conf=new GRIDConfigBean();
		// An empty array rather than null lets toString loop over resources with zero iterations.
		this.resources=new GRIDResourceBean[0];
		this.retrievePlan=true;
	}
	
	/**
	 * This constructor sets all parameters of this class
	 */
	public GRIDParamsBean(String pref, boolean retrievePl, GRIDConfigBean conf, GRIDResourceBean[] resources){
		
		this.prefixOfJobId=pref;
		this.retrievePlan=retrievePl;
		// conf and resources are stored as given, so toString needs both to be non-null.
		this.conf=conf;
		this.resources=resources;
	
	}
	

	

	public GRIDConfigBean getConf() {
		return conf;
	}

	public void setConf(GRIDConfigBean conf) {
		this.conf = conf;
	}

	public GRIDResourceBean[] getResources() {
		return resources;
	}

	public void setResources(GRIDResourceBean[] resources) {
		this.resources = resources;
	}

	public void setPrefixOfJobId(String prefixOfJobId) {
		this.prefixOfJobId = prefixOfJobId;
	}


	public String getPrefixOfJobId() {
		return prefixOfJobId;
	}

	public void setRetrievePlan(boolean retrievePlan) {
		this.retrievePlan = retrievePlan;
	}


	public boolean isRetrievePlan() {
		return retrievePlan;
	}
	
	 public String toString(){
		 
		StringBuffer buffer=new StringBuffer();
		buffer.append("GridParamsBean object \n");
		 buffer.append("prefix: "+this.getPrefixOfJobId()+"\n");
		 // No newline follows this value, so the config text from conf.toString begins on the same
		 // line.
		 buffer.append("retrievePlan:"+this.retrievePlan);
		 buffer.append(this.conf.toString());
		 
		 buffer.append("Resources: \n");
		 for(int i=0;i<resources.length;i++){
			
			// Each resource adds its own multi-line toString text, followed by a dashed separator
			// line.
			buffer.append(resources[i]);
			buffer.append("---------------------\n");
			
		 }
		 buffer.append("---------------------------------------\n");
		 
		 return buffer.toString();
	 }
	
	

}
