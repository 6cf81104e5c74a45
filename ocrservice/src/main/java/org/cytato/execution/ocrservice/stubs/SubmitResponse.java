/*
 * Returned by submit and submitBulk; its endpoint reference addresses the job's resource and is
 * set as call target before that job's state is read.
 */
package org.cytato.execution.ocrservice.stubs;

/**
 * The endpoint reference of the submitted job's resource.
 */
public class SubmitResponse {

	private org.apache.axis.message.addressing.EndpointReferenceType endpointReference;

	public org.apache.axis.message.addressing.EndpointReferenceType getEndpointReference() {
		return endpointReference;
	}

	public void setEndpointReference(org.apache.axis.message.addressing.EndpointReferenceType endpointReference) {
		this.endpointReference = endpointReference;
	}
}
