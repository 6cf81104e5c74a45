/*
 * Request to OCR a zip of documents in one job, run by ocrjobbulk.sh, or by ocrjobbulk_grid.sh
 * when gridProxy is set. Its outputs are pdfs.zip, hocrs.zip, job.out and job.err, and unlike
 * Submit it has no FTP or output-shaping options.
 */
package org.cytato.execution.ocrservice.stubs;

/**
 * A request to OCR a zip of documents; a grid proxy selects the grid path.
 */
public class SubmitBulk {

	private String jobName;
	private String owner;
	private InputResourceType inputResource;
	private byte[] gridProxy;
	private LanguageEnumType language;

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

	public LanguageEnumType getLanguage() {
		return language;
	}

	public void setLanguage(LanguageEnumType language) {
		this.language = language;
	}
}
