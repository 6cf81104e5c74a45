package org.cytato.execution.refextractservice.stubs;

/**
 * An input resource of a job: its key, how it is accessed, and its reference or payload.
 */
public class InputResourceType {

	private String resourceKey;
	private String resourceAccess;
	private String resourceReference;
	private String inMessageStringPayload;
	private byte[] inMessageBytePayload;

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

	public byte[] getInMessageBytePayload() {
		return inMessageBytePayload;
	}

	public void setInMessageBytePayload(byte[] inMessageBytePayload) {
		this.inMessageBytePayload = inMessageBytePayload;
	}
}
