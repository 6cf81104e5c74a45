/*
 * Stand-in for the Data Transformation Service's stub type: a transformation request (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

public class TransformData
{
	private Input input;
	private Output output;
	private ContentType targetContentType;
	private boolean createReport;

	public Input getInput()
	{
		return input;
	}

	public void setInput(Input input)
	{
		this.input = input;
	}

	public Output getOutput()
	{
		return output;
	}

	public void setOutput(Output output)
	{
		this.output = output;
	}

	public void setTargetContentType(ContentType targetContentType)
	{
		this.targetContentType = targetContentType;
	}

	public void setCreateReport(boolean createReport)
	{
		this.createReport = createReport;
	}
}
