package org.cytato.execution.refextractservice.stubs;

/**
 * A request to submit a refextract job; a grid proxy selects the grid path.
 */
public class Submit {

	private String jobName;
	private String owner;
	private InputResourceType inputResource;
	private byte[] gridProxy;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public InputResourceType getInputResource() {
		return inputResource;
	}

	public void setInputResource(InputResourceType inputResource) {
		this.inputResource = inputResource;
	}

	public byte[] getGridProxy() {
		return gridProxy;
	}

	public void setGridProxy(byte[] gridProxy) {
		this.gridProxy = gridProxy;
	}
}
