/*
 * Stand-in for the Data Transformation Service's stub type: a content type (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

public class ContentType
{
	private String mimeType;
	private Parameter[] parameters;

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public void setParameters(Parameter[] parameters)
	{
		this.parameters = parameters;
	}
}
