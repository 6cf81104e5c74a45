/*
 * Stand-in for the resource discovery's document description: the object, its reference and the URI discovered for it (not served).
 */
package org.cytato.resource.discovery.api;

public class DocumentInfos
{
	private String inputURI;
	private String referenceURI;
	private String outputURI;

	public String getInputURI()
	{
		return inputURI;
	}

	public void setInputURI(String inputURI)
	{
		this.inputURI = inputURI;
	}

	public String getReferenceURI()
	{
		return referenceURI;
	}

	public void setReferenceURI(String referenceURI)
	{
		this.referenceURI = referenceURI;
	}

	public String getOutputURI()
	{
		return outputURI;
	}

	public void setOutputURI(String outputURI)
	{
		this.outputURI = outputURI;
	}
}
