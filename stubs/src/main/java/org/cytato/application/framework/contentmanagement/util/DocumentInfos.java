/*
 * Stand-in for the application support layer's document description (not served).
 */
package org.cytato.application.framework.contentmanagement.util;

public class DocumentInfos
{
	private String documentId;
	private String name;
	private String pdfURI;
	private String referenceId;

	public void setDocumentId(String documentId)
	{
		this.documentId = documentId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPdfURI()
	{
		return pdfURI;
	}

	public void setPdfURI(String pdfURI)
	{
		this.pdfURI = pdfURI;
	}

	public String getReferenceId()
	{
		return referenceId;
	}

	public void setReferenceId(String referenceId)
	{
		this.referenceId = referenceId;
	}
}
