/*
 * Stand-in for the Data Transformation Service's stub type: the locator of the transformation report (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

public class TransformDataResponse
{
	private String reportEPR;

	public String getReportEPR()
	{
		return reportEPR;
	}

	public void setReportEPR(String reportEPR)
	{
		this.reportEPR = reportEPR;
	}
}
